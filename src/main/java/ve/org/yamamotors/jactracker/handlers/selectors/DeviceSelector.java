/*
 * Device selection dialog: it reuses the generic multi-choice Selector over Device objects and
 * only styles the dialog's title with a fixed text, a 20sp bold face, centered text and vertical
 * padding.
 */
package ve.org.yamamotors.jactracker.handlers.selectors;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collection;
import java.util.Set;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Device;

public final class DeviceSelector extends Selector<Device> {
    public DeviceSelector(View trigger, Collection<? extends Device> deviceList, Set<? extends Device> selectedDevices) {
        super(trigger, deviceList, selectedDevices);
        // The title TextView already exists here, because the Selector constructor builds it
        // before this body runs.
        TextView title = getTitle();
        title.setText(R.string.message_select_devices);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(0, 20, 0, 20);
    }
}
