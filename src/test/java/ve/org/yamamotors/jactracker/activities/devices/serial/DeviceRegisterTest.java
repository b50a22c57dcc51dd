/*
 * Robolectric test of device registration. The type screen passes the chosen type in the intent
 * that starts the serial screen. A serial is registered once, the same serial is refused on a
 * second try, and the map shows the new device after the next update.
 */
package ve.org.yamamotors.jactracker.activities.devices.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.devices.type_selection.DeviceTypeSelectionActivity;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;

/** J12: type, then serial; the new device comes with the next update; a repeated serial is refused. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegisterTest {

    @After
    public void tearDown() {
        TestHost.resetServer(); // the new device stays out of other tests
    }

    @Test
    public void serialRegistersDeviceOnceAndItAppearsOnTheMap() throws Exception {
        MainActivity main = TestHost.main();
        Activity types = TestHost.start(new Intent(main, DeviceTypeSelectionActivity.class));
        TestHost.click(types.findViewById(R.id.motorcycleType));
        Intent serialIntent = shadowOf(types).getNextStartedActivity();
        // The motorcycle choice must put type 6 in DEVICE_TYPE; 0 is only the default returned
        // when the extra is absent.
        assertEquals(6, serialIntent.getIntExtra(DeviceTypeSelectionActivity.DEVICE_TYPE, 0));
        DeviceSerialRegisterActivity serial = (DeviceSerialRegisterActivity) TestHost.start(serialIntent);

        // nanoTime makes a serial unlikely to be registered already, so the first attempt
        // succeeds.
        String imei = "35" + System.nanoTime();
        serial.serialText.setText(imei);
        TestHost.click(serial.findViewById(R.id.register));
        TestHost.idleUntil(() -> serial.getString(R.string.message_serial_registered).equals(TestHost.dialogMessage()));
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(serial.isFinishing());

        // The same intent is started again, so the second attempt repeats both the type and the
        // serial.
        DeviceSerialRegisterActivity again = (DeviceSerialRegisterActivity) TestHost.start(serialIntent);
        again.serialText.setText(imei);
        TestHost.click(again.findViewById(R.id.register));
        TestHost.idleUntil(() -> "El dispositivo ya está registrado".equals(TestHost.dialogMessage()));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61)); // the next update
        // 5 markers means the 4 starting devices plus the one just registered.
        TestHost.idleUntil(() -> TestHost.map(main).getMarkers().size() == 5);
    }
}
