/*
 * Checks that SettingsActivity saves its choices when Back is pressed and that the map then uses
 * them. Also checks that ChangePasswordActivity validates its fields in turn before the change is
 * accepted. Saved values are read back through a new UserSettings for the demo user, so the test
 * sees what was stored rather than what the screen holds.
 */
package ve.org.yamamotors.jactracker.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.handlers.settings.UserSettings;

/** J19 settings, saved on Back and used by the map; J20 change password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsAreSavedOnBackAndUsed() throws Exception {
        MainActivity main = TestHost.main();
        Activity settings = TestHost.start(new Intent(main, SettingsActivity.class));
        ((SwitchCompat) settings.findViewById(R.id.notificationStatusSwitch)).setChecked(false);
        ((Spinner) settings.findViewById(R.id.updateFrequencySpinner)).setSelection(0);
        ((Spinner) settings.findViewById(R.id.defaultZoom)).setSelection(4);
        ((CheckBox) settings.findViewById(R.id.followRadarCheckBox)).setChecked(false);
        // Saving happens on Back, and a toast confirms it.
        settings.onBackPressed();
        assertEquals(settings.getString(R.string.message_settings_saved), ShadowToast.getTextOfLatestToast());

        UserSettings stored = new UserSettings(StubServer.DEMO_USER);
        assertFalse(stored.getPushNotificationsEnabled());
        // Frequency spinner position 0 reads back as 15000, and zoom position 4 as level 19.
        assertEquals(15000, stored.getSyncFrequency());
        assertEquals(19, stored.getDefaultZoomLevel());
        assertFalse(stored.getFollowRadarEnabled());

        // Returning to the main screen is expected to move the map camera to zoom 19.
        TestHost.returnTo(main); // the map takes the new zoom
        TestHost.idleUntil(() -> TestHost.map(main).getCameraPosition().zoom == 19);
    }

    @Test
    public void passwordChangeChecksFieldsAndKeepsTheNewOne() throws Exception {
        MainActivity main = TestHost.main();
        Activity change = TestHost.start(new Intent(main, ChangePasswordActivity.class));
        EditText old = change.findViewById(R.id.oldPassword), next = change.findViewById(R.id.newPassword),
                confirmation = change.findViewById(R.id.confirmation);
        // With every field empty, the old password is the field that gets the empty-field error.
        TestHost.click(change.findViewById(R.id.button));
        assertEquals(change.getString(R.string.input_empty_error), String.valueOf(old.getError()));

        old.setText(StubServer.DEMO_PASSWORD);
        // A two-character new password fails the length check while the confirmation is still
        // empty.
        next.setText("ab");
        TestHost.click(change.findViewById(R.id.button));
        assertEquals(change.getString(R.string.input_password_too_short), String.valueOf(next.getError()));

        next.setText("nueva5678");
        confirmation.setText("otra5678");
        TestHost.click(change.findViewById(R.id.button));
        assertEquals(change.getString(R.string.input_password_does_not_match_error), String.valueOf(confirmation.getError()));

        confirmation.setText("nueva5678");
        // With the fields valid but the old password wrong, the error comes back asynchronously,
        // so the test waits for it on the old password field.
        old.setText("equivocada1");
        TestHost.click(change.findViewById(R.id.button));
        TestHost.idleUntil(() -> change.getString(R.string.dialog_password_error).equals(String.valueOf(old.getError())));

        old.setText(StubServer.DEMO_PASSWORD);
        TestHost.click(change.findViewById(R.id.button));
        TestHost.idleUntil(() -> change.getString(R.string.message_password_updated).equals(TestHost.dialogMessage()));
        // Success keeps the new password as the logged password; the dialog's OK then opens
        // SettingsActivity.
        assertEquals("nueva5678", AppSettings.getInstance().getLoggedPassword());
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SettingsActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        TestHost.resetServer(); // the demo password is back for the other tests
    }
}
