/*
 * Looks up the battery text view of a person card on top of the parent's shared card bindings, and
 * clears it on unbind before the parent clears its own.
 */
package ve.org.yamamotors.jactracker.adapters.events;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class DeviceEventsPeopleViewHolder_ViewBinding extends DeviceEventsViewHolder_ViewBinding {
    private DeviceEventsPeopleViewHolder target;

    public DeviceEventsPeopleViewHolder_ViewBinding(DeviceEventsPeopleViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is absent or the view is not an AppCompatTextView, and the error names
        // the field.
        target.battery = Utils.findRequiredViewAsType(source, R.id.batteryContent, "field 'battery'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        DeviceEventsPeopleViewHolder target = this.target;
        // A second call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.battery = null;

        super.unbind();
    }
}
