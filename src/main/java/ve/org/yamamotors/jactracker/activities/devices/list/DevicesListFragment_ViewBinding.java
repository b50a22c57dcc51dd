/*
 * Binds a DevicesListFragment to its layout. The constructor finds each annotated view under
 * source, stores it in the fragment's field and attaches click listeners that call onExpand,
 * onSelectAllStateChanged and onAddDevice. The views that carry listeners are also kept in this
 * object's own fields, so unbind can detach them after clearing the fragment's fields. One object
 * serves one bind, and unbinding twice throws.
 */
package ve.org.yamamotors.jactracker.activities.devices.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ve.org.yamamotors.jactracker.R;

public final class DevicesListFragment_ViewBinding implements Unbinder {
  private DevicesListFragment target;

  /**
   * These views are held only so unbind can remove their listeners; the add button has no field on
   * the fragment and is reached only through addDeviceView.
   */
  private View dragZoneView;

  private View addDeviceView;

  private View selectAllView;

  public DevicesListFragment_ViewBinding(final DevicesListFragment target, View source) {
    this.target = target;

    View view;
    target.devicesList = Utils.findRequiredViewAsType(source, R.id.devicesList, "field 'devicesList'", RecyclerView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.barLayout, "field 'barLayout'", AppBarLayout.class);
    target.offset = Utils.findRequiredView(source, R.id.offset, "field 'offset'");
    // The description names both the field and the method, so an error for a missing id reports
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.dragZone, "field 'dragZone' and method 'onExpand'");
    target.dragZone = view;
    dragZoneView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a quick double tap runs onExpand once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpand();
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.noItemsMessage = Utils.findRequiredViewAsType(source, R.id.noItemsMessage, "field 'noItemsMessage'", TextView.class);
    target.bottomSheetContainer = Utils.findRequiredViewAsType(source, R.id.bottomSheetContainer, "field 'bottomSheetContainer'", CoordinatorLayout.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.selectAll, "field 'selectAll' and method 'onSelectAllStateChanged'");
    // selectAll is looked up as a plain View for the listener and cast separately to
    // AppCompatCheckBox for the field; castView throws if the view has another type.
    target.selectAll = Utils.castView(view, R.id.selectAll, "field 'selectAll'", AppCompatCheckBox.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllStateChanged();
      }
    });
    // The add button is bound only for its click method and gets no field on the fragment.
    view = Utils.findRequiredView(source, R.id.addDeviceButton, "method 'onAddDevice'");
    addDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDevice();
      }
    });
  }

  @Override
  public void unbind() {
    DevicesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first and the listeners are detached afterwards, so the views no
    // longer hold callbacks into the fragment.
    target.devicesList = null;
    target.barLayout = null;
    target.offset = null;
    target.dragZone = null;
    target.tabs = null;
    target.toolbar = null;
    target.noItemsMessage = null;
    target.bottomSheetContainer = null;
    target.swipeContainer = null;
    target.selectAll = null;

    dragZoneView.setOnClickListener(null);
    dragZoneView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
  }
}
