/*
 * Shows the logged-in user's settings as a switch, two checkboxes and four spinners, and writes
 * any changed values back when the user presses back. Spinner positions map to integers through
 * three resource arrays. onCreate builds the adapters from those arrays, SettingsHandler then
 * passes the stored UserSettings to onSettingsLoaded to select matching positions, and
 * onBackPressed reads the positions back through the same arrays. The two animation spinners share
 * one array, so both of them index the same values.
 */
package ve.org.yamamotors.jactracker.activities.settings;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.LinkedList;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.handlers.settings.UserSettings;
import ve.org.yamamotors.jactracker.view.GlobalConfig;
import ve.org.yamamotors.utils.utils.ArrayUtils;
import ve.org.yamamotors.utils.utils.TimeDecoder;
import ve.org.yamamotors.utils.view.components.NonPaddingAdapter;

public final class SettingsActivity extends BaseActivity<SettingsHandler> implements SettingsHandler.SettingsListener {

    /**
     * Item i of each array matches spinner item i, and both onSettingsLoaded and onBackPressed
     * rely on that.
     */
    private int[] updateFrequencyValues;

    private int[] defaultZoomValues;

    private int[] animationValues;

    @BindView(R.id.notificationStatusSwitch)
    SwitchCompat notificationStatusSwitch;

    @BindView(R.id.updateFrequencySpinner)
    AppCompatSpinner updateFrequencySpinner;

    @BindView(R.id.defaultZoom)
    AppCompatSpinner defaultZoom;

    @BindView(R.id.animDuration)
    AppCompatSpinner animDuration;

    @BindView(R.id.animInterval)
    AppCompatSpinner animInterval;

    @BindView(R.id.lastDeviceCheckBox)
    AppCompatCheckBox lastDeviceCheckBox;

    @BindView(R.id.followRadarCheckBox)
    AppCompatCheckBox followRadarCheckBox;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected SettingsHandler onCreateHandler() {
        return new SettingsHandler(this);
    }

    public SettingsActivity() {
        super(R.layout.activity_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalConfig.toolbarBackSetup(this, toolbar, R.string.title_activity_settings);

        // The arrays are loaded before the adapters below, because the spinner labels are built
        // from them.
        if(updateFrequencyValues == null) updateFrequencyValues = getResources().getIntArray(R.array.pref_sync_frequency_values);

        if(defaultZoomValues == null) defaultZoomValues = getResources().getIntArray(R.array.pref_default_zoom_values);

        if(animationValues == null) animationValues = getResources().getIntArray(R.array.pref_anim_values);

        // Adapters are built only when none is set yet, keeping list order equal to array order.
        if(updateFrequencySpinner.getAdapter() == null) {
            LinkedList<String> data = new LinkedList<>();
            // Each value is divided by 1000 using integer division before formatting, so it is
            // treated as milliseconds. For example, 90000 becomes 90 and 1500 becomes 1.
            // TimeDecoder then formats that number with the hour, minute and second plurals,
            // joined by ", ".
            for(int option : updateFrequencyValues) data.add(new TimeDecoder(option / 1000).formatQuantity(this, R.plurals.format_time_hours, R.plurals.format_time_minutes, R.plurals.format_time_seconds, ", "));
            NonPaddingAdapter<String> adapter = new NonPaddingAdapter<>(this, data);
            updateFrequencySpinner.setAdapter(adapter);
        }

        if(defaultZoom.getAdapter() == null) {
            LinkedList<String> data = new LinkedList<>();
            // Each zoom value is inserted into a format string, so the label at position i
            // describes defaultZoomValues[i].
            for(int option : defaultZoomValues) data.add(getString(R.string.pref_default_zoom_format, option));
            NonPaddingAdapter<String> adapter = new NonPaddingAdapter<>(this, data);
            defaultZoom.setAdapter(adapter);
        }

        if(animDuration.getAdapter() == null) {
            LinkedList<String> data = new LinkedList<>();
            for(int option : animationValues) data.add(getString(R.string.pref_milliseconds_format, option));
            NonPaddingAdapter<String> adapter = new NonPaddingAdapter<>(this, data);
            animDuration.setAdapter(adapter);
        }

        if(animInterval.getAdapter() == null) {
            LinkedList<String> data = new LinkedList<>();
            // Built from the same animationValues as animDuration, so both spinners offer the same
            // options.
            for(int option : animationValues) data.add(getString(R.string.pref_milliseconds_format, option));
            NonPaddingAdapter<String> adapter = new NonPaddingAdapter<>(this, data);
            animInterval.setAdapter(adapter);
        }

    }

    @Override
    public void onSettingsLoaded(final UserSettings settings) {
        notificationStatusSwitch.setChecked(settings.getPushNotificationsEnabled());
        // Each spinner is selected at the index of the stored value in its array. A sync frequency
        // equal to updateFrequencyValues[2] selects the third item.
        updateFrequencySpinner.setSelection(ArrayUtils.indexOf(updateFrequencyValues, settings.getSyncFrequency()));
        // An initial camera of 0 checks the box; any other value leaves it unchecked.
        lastDeviceCheckBox.setChecked(settings.getInitialCamera() == 0);
        followRadarCheckBox.setChecked(settings.getFollowRadarEnabled());
        defaultZoom.setSelection(ArrayUtils.indexOf(defaultZoomValues, settings.getDefaultZoomLevel()));
        animDuration.setSelection(ArrayUtils.indexOf(animationValues, settings.getAnimationDuration()));
        animInterval.setSelection(ArrayUtils.indexOf(animationValues, settings.getAnimationInterval()));
    }

    @OnClick(R.id.changePasswordTextView)
    void onChangePassword(){
        // This screen finishes before password change opens, and ChangePasswordActivity starts a
        // new SettingsActivity when it goes back.
        startActivity(ChangePasswordActivity.class);
        finish();
    }

    /**
     * Each setter is called only when the value on screen differs from the stored one, so settings
     * the user did not change are left alone before hasUnsavedChanges is checked.
     */
    @Override
    public void onBackPressed() {

        UserSettings settings = handler.getLoggedUser().getSettings();

        if(settings.getPushNotificationsEnabled() != notificationStatusSwitch.isChecked()) settings.setPushNotificationsEnabled(notificationStatusSwitch.isChecked());

        // The selected position is turned back into a value through the same array that built the
        // spinner.
        final int syncFrequency = updateFrequencyValues[updateFrequencySpinner.getSelectedItemPosition()];
        if(settings.getSyncFrequency() != syncFrequency) settings.setSyncFrequency(syncFrequency);

        // Checked writes 0 and unchecked writes 1. A stored 2 shows as unchecked, matches the
        // unchecked box and is not rewritten.
        if((settings.getInitialCamera() == 0) != lastDeviceCheckBox.isChecked()) settings.setInitialCamera(lastDeviceCheckBox.isChecked() ? 0:1);

        if(settings.getFollowRadarEnabled() != followRadarCheckBox.isChecked()) settings.setFollowRadarEnabled(followRadarCheckBox.isChecked());

        final int defaultZoomLevel = defaultZoomValues[defaultZoom.getSelectedItemPosition()];
        if(defaultZoomLevel != settings.getDefaultZoomLevel()) settings.setDefaultZoomLevel(defaultZoomLevel);

        final int animationDuration = animationValues[animDuration.getSelectedItemPosition()];
        if(animationDuration != settings.getAnimationDuration()) settings.setAnimationDuration(animationDuration);

        final int animationInterval = animationValues[animInterval.getSelectedItemPosition()];
        if(animationInterval != settings.getAnimationInterval()) settings.setAnimationInterval(animationInterval);

        // Saving and the confirmation toast happen only when the settings report unsaved changes;
        // leaving without edits skips both.
        if(settings.hasUnsavedChanges()) {
            settings.save();
            Toast.makeText(this, R.string.message_settings_saved, Toast.LENGTH_SHORT).show();
        }

        // The screen finishes here without calling the superclass back handling.
        finish();
    }

}
