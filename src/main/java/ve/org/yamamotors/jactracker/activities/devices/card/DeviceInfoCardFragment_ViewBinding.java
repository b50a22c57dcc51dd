/*
 * Connects DeviceInfoCardFragment's container field to the matching view in the source view, and
 * nulls it in unbind, which may be called only once.
 */
package ve.org.yamamotors.jactracker.activities.devices.card;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class DeviceInfoCardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, and null marks the bindings as cleared.
     */
    private DeviceInfoCardFragment target;

    public DeviceInfoCardFragment_ViewBinding(DeviceInfoCardFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DeviceInfoCardFragment target = this.target;
        if (target == null) {
            // Thrown when unbind is called a second time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.container = null;
    }
}
