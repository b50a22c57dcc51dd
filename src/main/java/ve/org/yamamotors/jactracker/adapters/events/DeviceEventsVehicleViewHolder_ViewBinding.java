/*
 * Looks up the four vehicle text views on top of the shared card bindings. On unbind it clears
 * them before the parent clears its own views and listeners.
 */
package ve.org.yamamotors.jactracker.adapters.events;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class DeviceEventsVehicleViewHolder_ViewBinding extends DeviceEventsViewHolder_ViewBinding {
    private DeviceEventsVehicleViewHolder target;

    public DeviceEventsVehicleViewHolder_ViewBinding(final DeviceEventsVehicleViewHolder target, View source) {
        // The parent binding runs first, so the shared views are in place before these fields are
        // set.
        super(target, source);

        this.target = target;

        // Each lookup throws if its id is absent from the layout, so any layout used with the
        // vehicle holder, the motorcycle one included, needs all four ids.
        target.ignition = Utils.findRequiredViewAsType(source, R.id.ignitionContent, "field 'ignition'", AppCompatTextView.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.speedContent, "field 'speed'", AppCompatTextView.class);
        target.maintenance = Utils.findRequiredViewAsType(source, R.id.maintenanceContent, "field 'maintenance'", AppCompatTextView.class);
        target.insurance = Utils.findRequiredViewAsType(source, R.id.insuranceContent, "field 'insurance'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        DeviceEventsVehicleViewHolder target = this.target;
        // A second call throws; target is nulled first so that later calls hit this guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ignition = null;
        target.speed = null;
        target.maintenance = null;
        target.insurance = null;

        super.unbind();
    }
}
