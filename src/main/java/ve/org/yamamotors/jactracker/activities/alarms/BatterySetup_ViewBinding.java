/*
 * Binds BatterySetup's spinner from the view passed to AlarmSetup and clears it on unbind, which
 * may run only once before it throws IllegalStateException.
 */
package ve.org.yamamotors.jactracker.activities.alarms;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class BatterySetup_ViewBinding implements Unbinder {
  private BatterySetup target;

  public BatterySetup_ViewBinding(BatterySetup target, View source) {
    this.target = target;

    // The spinner must exist in the inflated battery layout, or the lookup fails.
    target.batterySpinner = Utils.findRequiredViewAsType(source, R.id.batterySpinner, "field 'batterySpinner'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    BatterySetup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batterySpinner = null;
  }
}
