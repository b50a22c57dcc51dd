/*
 * Connects SpeedSetup's speed spinner to the matching view in the source view, and nulls it again
 * in unbind, which may be called only once.
 */
package ve.org.yamamotors.jactracker.activities.alarms;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public class SpeedSetup_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private SpeedSetup target;

    public SpeedSetup_ViewBinding(SpeedSetup target, View source) {
        this.target = target;

        target.speedSpinner = Utils.findRequiredViewAsType(source, R.id.speedSpinner, "field 'speedSpinner'", AppCompatSpinner.class);
    }

    @Override
    public void unbind() {
        SpeedSetup target = this.target;
        if (target == null) {
            // Reached on a repeated unbind call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.speedSpinner = null;
    }
}
