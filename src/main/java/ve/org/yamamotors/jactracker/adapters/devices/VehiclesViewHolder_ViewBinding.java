/*
 * Binding for VehiclesViewHolder: the parent binding wires the shared card views, then this one
 * binds the odometer and speed text views.
 */
package ve.org.yamamotors.jactracker.adapters.devices;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public class VehiclesViewHolder_ViewBinding extends DevicesViewHolder_ViewBinding {
  private VehiclesViewHolder target;

  /**
   * Both item_vehicle and item_motorcycle are bound through here, so each must hold the odometer
   * and currentSpeed ids as well as the parent's, or the lookup throws.
   */
  public VehiclesViewHolder_ViewBinding(VehiclesViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.odometer = Utils.findRequiredViewAsType(source, R.id.odometer, "field 'odometer'", AppCompatTextView.class);
    target.currentSpeed = Utils.findRequiredViewAsType(source, R.id.currentSpeed, "field 'currentSpeed'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    VehiclesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.odometer = null;
    target.currentSpeed = null;

    super.unbind();
  }
}
