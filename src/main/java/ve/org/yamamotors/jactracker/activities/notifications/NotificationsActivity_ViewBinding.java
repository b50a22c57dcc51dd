/*
 * Connects NotificationsActivity's four view fields to the views in its layout and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; unbind may be
 * called once, and a second call throws IllegalStateException.
 */
package ve.org.yamamotors.jactracker.activities.notifications;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public class NotificationsActivity_ViewBinding implements Unbinder {
  private NotificationsActivity target;

  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, so a layout change shows up here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.notificationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.notificationsRecyclerView, "field 'notificationsRecyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.noItemsMessage = Utils.findRequiredViewAsType(source, R.id.noItemsMessage, "field 'noItemsMessage'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    NotificationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails the check above.
    this.target = null;

    target.toolbar = null;
    target.notificationsRecyclerView = null;
    target.swipeContainer = null;
    target.noItemsMessage = null;
  }
}
