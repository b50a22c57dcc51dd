/*
 * Robolectric tests of the device history screen. open() moves MainActivity to the history
 * fragment and returns it once the wheel adapter holds positions. Each test then drives the wheel,
 * the search spinner or the update controller directly. The first test checks the default list of
 * last positions, the speed text for a chosen position, and playback. The second test replaces the
 * list with one picked day, then with a day that has no positions. The third test checks that
 * DeviceHistoryUpdateController publishes only the reply to its latest request.
 */
package ve.org.yamamotors.jactracker.activities.devices.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;

/** J11: a device's last positions, one picked day, the timeline, and playback. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHistoryTest {

    /**
     * Selecting the history menu item swaps the fragment container, and the fragment is read only
     * after that condition holds. It is returned only once its wheel adapter is non-empty, so
     * callers can assume positions are loaded.
     */
    private DeviceHistoryFragment open(MainActivity main) throws Exception {
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.navigationView)).getMenu().findItem(R.id.navHistory));
        TestHost.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof DeviceHistoryFragment);
        DeviceHistoryFragment history = (DeviceHistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        TestHost.idleUntil(() -> history.wheel.getViewAdapter().getItemsCount() > 0);
        return history;
    }

    @Test
    public void lastPositionsShowOnTheTimelineAndPlay() throws Exception {
        MainActivity main = TestHost.main();
        DeviceHistoryFragment history = open(main);
        // The default load has 20 positions, and the wheel starts on the last one, index 19.
        assertEquals(20, history.wheel.getViewAdapter().getItemsCount());
        assertEquals(19, history.wheel.getCurrentItem());
        assertTrue(history.speedText.getText().toString().endsWith("km/h"));
        assertFalse(history.dateText.getText().toString().isEmpty());
        // At least one marker per position is required; using >= allows the map to hold markers
        // beyond the positions.
        assertTrue(TestHost.map(main).getMarkers().size() >= 20);

        history.wheel.setCurrentItem(3, false);
        // Moving the wheel to item 3 must rewrite the speed text as that item's speed followed by
        // " km/h".
        assertEquals(((ve.org.yamamotors.jactracker.models.DevicePosition) history.wheel.getViewAdapter().getItem(3)).getSpeed() + " km/h", history.speedText.getText().toString());

        // Playback starts from item 0, so reaching index 2 or more shows the player advanced on
        // its own.
        history.wheel.setCurrentItem(0, false);
        TestHost.click(main.findViewById(R.id.button1));
        TestHost.idleUntil(() -> history.wheel.getCurrentItem() >= 2); // the marker moves point to point
    }

    @Test
    public void pickedDayAndDayWithoutPositions() throws Exception {
        DeviceHistoryFragment history = open(TestHost.main());
        // Item 1 of the search spinner is expected to open a date picker. The test then calls
        // onDateSet itself with a null view instead of working the dialog.
        history.searchSpinner.setSelection(1);
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);

        Calendar today = Calendar.getInstance();
        history.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The only condition is that the count differs from the default 20. After that, every
        // listed position must fall on today's day of year.
        TestHost.idleUntil(() -> history.wheel.getViewAdapter().getItemsCount() != 20);
        Calendar reported = Calendar.getInstance();
        for (int i = 0; i < history.wheel.getViewAdapter().getItemsCount(); i++) {
            reported.setTime(((ve.org.yamamotors.jactracker.models.DevicePosition) history.wheel.getViewAdapter().getItem(i)).getLocalizedDate());
            assertEquals(today.get(Calendar.DAY_OF_YEAR), reported.get(Calendar.DAY_OF_YEAR));
        }
        // For a day five back, the expected result is the empty message with no wheel items.
        today.add(Calendar.DAY_OF_MONTH, -5);
        history.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        TestHost.idleUntil(() -> history.noItemsMessage.getVisibility() == View.VISIBLE && history.wheel.getViewAdapter().getItemsCount() == 0);
    }

    @Test
    public void aLateReplyForAReplacedDayIsDropped() throws Exception {
        TestHost.main();
        ve.org.yamamotors.jactracker.models.LoggedUser user = ve.org.yamamotors.jactracker.activities.Application.get("loggedUser", ve.org.yamamotors.jactracker.models.LoggedUser.class);
        java.util.List<java.util.ArrayList<ve.org.yamamotors.jactracker.models.DevicePosition>> published = new java.util.ArrayList<>();
        // The controller is built directly, with a listener that records each published list and
        // fails the test on any request failure.
        DeviceHistoryUpdateController controller = new DeviceHistoryUpdateController(user.getSettings(),
                new ve.org.yamamotors.jactracker.requests.DevicePositionsRequest.DevicePositionsRequestListener() {
                    @Override public void onDevicePositionsResponse(ve.org.yamamotors.jactracker.models.Device device, java.util.ArrayList<ve.org.yamamotors.jactracker.models.DevicePosition> positions) { published.add(positions); }
                    @Override public void onDevicePositionsRequestFailed(String message) { throw new AssertionError(message); }
                });
        Calendar day = Calendar.getInstance();
        // %tF formats the calendar as yyyy-MM-dd. Locale.ROOT keeps the digits ASCII whatever the
        // default locale is.
        String today = String.format(java.util.Locale.ROOT, "%tF", day);
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = String.format(java.util.Locale.ROOT, "%tF", day);

        // Two requests go out back to back for different days. Yesterday's request is replaced by
        // today's before its reply arrives, so exactly one list may be published.
        controller.requestEvents(user.getDevices().get(0), true, yesterday, yesterday);
        controller.requestEvents(user.getDevices().get(0), true, today, today);
        TestHost.idleUntil(() -> !published.isEmpty());
        // The sleep and the extra idle give the replaced request's reply time to arrive, so a late
        // publish would be counted.
        Thread.sleep(1000);
        TestHost.idleUntil(() -> true);
        assertEquals(1, published.size());
    }
}
