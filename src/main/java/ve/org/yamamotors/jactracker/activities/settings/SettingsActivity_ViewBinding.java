/*
 * Connects SettingsActivity to its layout. The constructor finds each required view by id, assigns
 * it to the activity's bound switch, spinner, checkbox and toolbar fields, and sends taps on the
 * change-password text to onChangePassword. unbind clears the same fields and removes that
 * listener.
 */
package ve.org.yamamotors.jactracker.activities.settings;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class SettingsActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SettingsActivity target;

    /**
     * Kept only so that unbind can remove the click listener attached below.
     */
    private View changePasswordTextView;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's layout
        // must already be set as its content.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent from the layout or the view is not of
        // the expected type.
        target.notificationStatusSwitch = Utils.findRequiredViewAsType(source, R.id.notificationStatusSwitch, "field 'notificationStatusSwitch'", SwitchCompat.class);
        target.updateFrequencySpinner = Utils.findRequiredViewAsType(source, R.id.updateFrequencySpinner, "field 'updateFrequencySpinner'", AppCompatSpinner.class);
        target.defaultZoom = Utils.findRequiredViewAsType(source, R.id.defaultZoom, "field 'defaultZoom'", AppCompatSpinner.class);
        target.animDuration = Utils.findRequiredViewAsType(source, R.id.animDuration, "field 'animDuration'", AppCompatSpinner.class);
        target.animInterval = Utils.findRequiredViewAsType(source, R.id.animInterval, "field 'animInterval'", AppCompatSpinner.class);
        target.lastDeviceCheckBox = Utils.findRequiredViewAsType(source, R.id.lastDeviceCheckBox, "field 'lastDeviceCheckBox'", AppCompatCheckBox.class);
        target.followRadarCheckBox = Utils.findRequiredViewAsType(source, R.id.followRadarCheckBox, "field 'followRadarCheckBox'", AppCompatCheckBox.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.changePasswordTextView, "method 'onChangePassword'");
        changePasswordTextView = view;
        // A debouncing listener, so a quick double tap does not start the password screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangePassword();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call throws instead of doing nothing, since the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.notificationStatusSwitch = null;
        target.updateFrequencySpinner = null;
        target.defaultZoom = null;
        target.animDuration = null;
        target.animInterval = null;
        target.lastDeviceCheckBox = null;
        target.followRadarCheckBox = null;
        target.toolbar = null;
        // The listener is detached before the reference is dropped, so the text view no longer
        // calls back into the activity.
        changePasswordTextView.setOnClickListener(null);
        changePasswordTextView = null;
    }
}
