/*
 * Connects a BottomSheetAnimator to its views. The constructor looks up each bound id under the
 * given root and stores the view in the matching field, and unbind clears those fields again.
 * ButterKnife.bind in the animator's constructor creates this object.
 */
package ve.org.yamamotors.jactracker.activities.devices.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import ve.org.yamamotors.jactracker.R;

public final class BottomSheetAnimator_ViewBinding implements Unbinder {
  private BottomSheetAnimator target;

  public BottomSheetAnimator_ViewBinding(BottomSheetAnimator target, View source) {
    this.target = target;

    // findRequiredView throws if an id is missing under source, so a layout that lacks any of the
    // five views fails here rather than later.
    target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.barLayout, "field 'bottomBarLayout'", AppBarLayout.class);
    target.bottomDragZone = Utils.findRequiredView(source, R.id.dragZone, "field 'bottomDragZone'");
    target.bottomToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'bottomToolbar'", Toolbar.class);
    target.bottomOffset = Utils.findRequiredView(source, R.id.offset, "field 'bottomOffset'");
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.selectAll, "field 'selectAll'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    BottomSheetAnimator target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBarLayout = null;
    target.bottomDragZone = null;
    target.bottomToolbar = null;
    target.bottomOffset = null;
    target.selectAll = null;
  }
}
