/*
 * Robolectric tests of alarm setup. alarms() opens the events screen and waits for its 4 device
 * cards. openAlarm() expands a card, taps one event button and starts the setup activity that tap
 * launched. Each test fills the form and checks what the stub server stored. The tests cover a
 * speed alarm shown back on its card, e-mail checks that block saving, a rejected e-mail ignored
 * once e-mail is off, and maintenance by hours.
 */
package ve.org.yamamotors.jactracker.activities.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.alarms.AlarmSetupActivity;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;

/** J14 alarms per device, J15 an alarm set up and shown as active. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    private static Activity alarms(MainActivity main) throws Exception {
        Activity alarms = TestHost.start(new Intent(main, EventsCreationActivity.class));
        RecyclerView cards = alarms.findViewById(R.id.eventsRecyclerView);
        // The adapter can be null or not yet filled at first, so the condition checks both.
        TestHost.idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4);
        return alarms;
    }

    /** Opens the card's event buttons and taps the one with that title. */
    private static Activity openAlarm(Activity alarms, String device, String event) throws Exception {
        View card = TestHost.row(alarms.findViewById(R.id.eventsRecyclerView), R.id.title, device);
        TestHost.click(card.findViewById(R.id.cardContainer));
        assertEquals(View.VISIBLE, card.findViewById(R.id.buttonsContainer).getVisibility());
        View button = TestHost.row(card.findViewById(R.id.eventButtons), R.id.title, event);
        TestHost.click(button);
        // The one-element array lets the lambda keep the intent it found. The condition is retried
        // until a started activity is recorded.
        Intent[] setup = new Intent[1];
        TestHost.idleUntil(() -> (setup[0] = shadowOf(alarms).getNextStartedActivity()) != null);
        return TestHost.start(setup[0]);
    }

    @Test
    public void speedAlarmIsSavedAndShownAsActive() throws Exception {
        MainActivity main = TestHost.main();
        Activity alarms = alarms(main);
        Activity setup = openAlarm(alarms, "Camioneta", main.getString(R.string.event_speed));
        assertTrue(setup instanceof AlarmSetupActivity);
        ((Spinner) setup.findViewById(R.id.speedSpinner)).setSelection(2);
        TestHost.click(setup.findViewById(R.id.button));
        TestHost.idleUntil(() -> setup.getString(R.string.message_data_saved).equals(TestHost.dialogMessage()));
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(setup.isFinishing());

        JsonObject saved = null;
        // The last value iterated from the stub's events map is taken as the saved alarm.
        for (JsonObject event : TestHost.stub().events.values()) saved = event;
        assertEquals(80000, saved.getAsJsonObject("Extended").get("Speed").getAsInt());
        assertEquals("Exceso de velocidad (80 km/h)", saved.get("Description").getAsString());

        // Reopening the events screen must show the saved speed on the device's card.
        Activity again = alarms(main);
        View card = TestHost.row(again.findViewById(R.id.eventsRecyclerView), R.id.title, "Camioneta");
        assertEquals("80 km/h", ((TextView) card.findViewById(R.id.speedContent)).getText().toString());
    }

    @Test
    public void emailsAreCheckedBeforeSaving() throws Exception {
        MainActivity main = TestHost.main();
        Activity setup = openAlarm(alarms(main), "Carlos", main.getString(R.string.event_battery));
        ((CheckBox) setup.findViewById(R.id.emailCheckBox)).setChecked(true);
        ViewGroup emails = setup.findViewById(R.id.additionalEmailPanel);
        // The first child of the extra e-mail panel is the row whose address is filled in.
        TextView email = emails.getChildAt(0).findViewById(R.id.email);
        email.setText("no-es-correo");
        int events = TestHost.stub().events.size();
        TestHost.click(setup.findViewById(R.id.button));
        // An invalid address sets the field error, and the stub's event count must not change.
        assertEquals(setup.getString(R.string.input_email_error), String.valueOf(email.getError()));
        assertEquals(events, TestHost.stub().events.size());

        // With a valid address, the same form saves and adds exactly one event.
        email.setText("jefe@mail.example");
        TestHost.click(setup.findViewById(R.id.button));
        TestHost.idleUntil(() -> TestHost.stub().events.size() == events + 1);
    }

    @Test
    public void aRejectedEmailNoLongerCountsOnceEmailIsOff() throws Exception {
        MainActivity main = TestHost.main();
        Activity setup = openAlarm(alarms(main), "Carlos", main.getString(R.string.event_battery));
        ((CheckBox) setup.findViewById(R.id.emailCheckBox)).setChecked(true);
        ((TextView) ((ViewGroup) setup.findViewById(R.id.additionalEmailPanel)).getChildAt(0).findViewById(R.id.email)).setText("no-es-correo");
        int events = TestHost.stub().events.size();
        // This first click fails on the bad address. E-mail is then turned off and push turned on,
        // and the second click must save even though the bad text stays in the field.
        TestHost.click(setup.findViewById(R.id.button));

        ((CheckBox) setup.findViewById(R.id.emailCheckBox)).setChecked(false);
        ((CheckBox) setup.findViewById(R.id.pushCheckBox)).setChecked(true);
        TestHost.click(setup.findViewById(R.id.button));
        try {
            TestHost.idleUntil(() -> TestHost.stub().events.size() == events + 1);
        } finally {
            TestHost.resetServer(); // the next test finds Carlos without this alarm
        }
    }

    @Test
    public void maintenanceByHoursIsSavedAsOther() throws Exception {
        MainActivity main = TestHost.main();
        Activity setup = openAlarm(alarms(main), "Moto reparto", main.getString(R.string.event_maintenance));
        // The kilometres form shows by default, and checking by-hours switches to the hours form.
        assertEquals(View.VISIBLE, setup.findViewById(R.id.formByKilometers).getVisibility());
        ((android.widget.RadioButton) setup.findViewById(R.id.maintenanceByHours)).setChecked(true);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.formByHours).getVisibility());
        ((Spinner) setup.findViewById(R.id.hoursSpinner)).setSelection(1);
        TestHost.click(setup.findViewById(R.id.button));
        TestHost.idleUntil(() -> setup.getString(R.string.message_data_saved).equals(TestHost.dialogMessage()));

        JsonObject saved = null;
        for (JsonObject event : TestHost.stub().events.values()) saved = event;
        assertEquals(21, saved.getAsJsonObject("Extended").get("MaintenanceTypeId").getAsInt()); // "Otro"
        assertEquals(500, saved.getAsJsonObject("Extended").get("TimeInHours").getAsInt());
    }
}
