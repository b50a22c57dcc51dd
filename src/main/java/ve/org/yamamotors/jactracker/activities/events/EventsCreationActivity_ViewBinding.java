/*
 * Binds the events screen to its layout. It finds the toolbar, event list, tabs, swipe container
 * and empty-list message by id and stores them in the activity's fields. It sets no click
 * listeners, so unbind only clears those fields. unbind throws if called a second time.
 */
package ve.org.yamamotors.jactracker.activities.events;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ve.org.yamamotors.jactracker.R;

public final class EventsCreationActivity_ViewBinding implements Unbinder {
  private EventsCreationActivity target;

  public EventsCreationActivity_ViewBinding(EventsCreationActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public EventsCreationActivity_ViewBinding(EventsCreationActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or the view has the wrong
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.eventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.eventsRecyclerView, "field 'eventsRecyclerView'", RecyclerView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.noItemsMessage = Utils.findRequiredViewAsType(source, R.id.noItemsMessage, "field 'noItemsMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    EventsCreationActivity target = this.target;
    // A second call fails, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.eventsRecyclerView = null;
    target.tabs = null;
    target.swipeContainer = null;
    target.noItemsMessage = null;
  }
}
