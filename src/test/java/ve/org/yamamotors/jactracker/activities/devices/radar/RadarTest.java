/*
 * Robolectric tests of the radar. RadarActivity chooses devices and a distance, and MainActivity
 * shows a banner and map circles. RadarService compares device positions with the user's location
 * and posts alerts, and RadarAlertRequest keeps alerts whose post failed. The main test runs the
 * flow in order: choose, activate, move away, alert and notification, then turn off from the
 * banner. The other tests check three things: the service still logs in when started twice, a kept
 * alert is sent once sessions return and Main resumes, and a rotated radar screen still loads its
 * header image.
 */
package ve.org.yamamotors.jactracker.activities.devices.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import stubserver.StubServer;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.requests.RadarAlertRequest;
import ve.org.yamamotors.jactracker.services.RadarService;

/** J13: the radar chosen, drawn, watched by its service, alerts posted, and turned off. */
@RunWith(RobolectricTestRunner.class)
public class RadarTest {

    /**
     * Builds a Location with only latitude and longitude set, used to move the map's own position.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void radarWatchesChosenDevicesAndAlerts() throws Exception {
        MainActivity main = TestHost.main();
        LoggedUser user = Application.get("loggedUser", LoggedUser.class);
        Device carlos = null;
        // Finds the device by display name. The variable stays null if no device matches, and the
        // later coordinate reads would then throw.
        for (Device device : user.getDevices()) if (device.getDisplayName().equals("Carlos")) carlos = device;
        RadarActivity radar = (RadarActivity) TestHost.start(new android.content.Intent(main, RadarActivity.class));

        TestHost.click(radar.devicesSelector);
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The loop starts at 1, so item 0 is never clicked. Clicking the one matching entry
        // deselects it, which leaves 3 devices selected.
        for (int i = 1; i < choices.getAdapter().getCount(); i++) {
            if ("Sedán".equals(choices.getAdapter().getItem(i).toString())) shadowOf(choices).performItemClick(i); // off the radar
        }
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3 dispositivos seleccionados", radar.devicesSelector.getText().toString());

        // The first activation has no distance chosen and only shows a toast. Spinner item 3 is
        // then picked, and after confirming, the activity finishes with a radius of 500 saved in
        // the user's settings.
        TestHost.click(radar.findViewById(R.id.btnActivateRadar));
        assertEquals(radar.getString(R.string.message_choose_distance), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        radar.distanceSpinner.setSelection(3);
        TestHost.click(radar.findViewById(R.id.btnActivateRadar));
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(radar.isFinishing());
        assertEquals(500, user.getSettings().getRadarRadius());

        // Returning to Main is what starts RadarService and shows the radar banner.
        TestHost.returnTo(main);
        assertEquals(RadarService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.radarEnabledView).getVisibility());
        // The user is placed exactly on the device's position, and 2 circles are then expected on
        // the map.
        TestHost.map(main).changeMyLocation(at(carlos.getLatitude(), carlos.getLongitude()));
        TestHost.idleUntil(() -> TestHost.map(main).getCircles().size() == 2);

        // The service watches the radar: Carlos leaves it when the user moves away.
        org.robolectric.android.controller.ServiceController<RadarService> service = Robolectric.buildService(RadarService.class).create().startCommand(0, 1);
        // The alert count is taken before the move, so the new alert is found at index alerts.
        int alerts = TestHost.stub().radarAlerts.size();
        // 0.1 degree of latitude is about 11 km, far beyond the 500 radius. Calling
        // onDevicesUpdated directly makes the service re-check the devices now.
        user.setLocation(carlos.getLatitude() + 0.1, carlos.getLongitude());
        service.get().onDevicesUpdated(user.getDevices());
        TestHost.idleUntil(() -> TestHost.stub().radarAlerts.size() == alerts + 1);
        // The alert's first notification must have IsEntering 0, meaning the device left the
        // radar.
        assertEquals(0, TestHost.stub().radarAlerts.get(alerts).getAsJsonArray("Notifications").get(0).getAsJsonObject().get("IsEntering").getAsInt());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        TestHost.idleUntil(() -> shadowOf(notifications).size() > 0);

        // Turning it off from the banner.
        TestHost.click(main.findViewById(R.id.radarEnabledView));
        // Confirming the banner dialog must stop RadarService. The controller built by Robolectric
        // is destroyed by hand afterwards.
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(RadarService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void theRadarServiceLogsInDespiteAnotherStart() throws Exception {
        // Only the server and the stored credentials are set, with no MainActivity, so the service
        // has to log in by itself.
        TestHost.server();
        AppSettings.getInstance().setLoggedUsername(StubServer.DEMO_USER).setLoggedPassword(StubServer.DEMO_PASSWORD).setLoggedCountryId(1).save();
        org.robolectric.android.controller.ServiceController<RadarService> service = Robolectric.buildService(RadarService.class).create().startCommand(0, 1);
        // Started again while its own login is out (the login's reply needs the main thread).
        Thread.sleep(300);
        // The second start uses a different start id, 2, and arrives while the first start's login
        // is still pending.
        service.startCommand(0, 2);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TestHost.idleUntil(() -> shadowOf(notifications).size() > 0); // the radar enabled notice, after its login

    }

    @Test
    public void alertIsKeptWhenPostingFailsAndSentLater() throws Exception {
        StubServer server = TestHost.server();
        MainActivity main = TestHost.main();
        LoggedUser user = Application.get("loggedUser", LoggedUser.class);
        Device device = user.getDevices().get(0);
        // The sessions are copied, then cleared, so the alert post is expected to fail. They are
        // restored before Main resumes.
        HashMap<String, StubServer.Session> sessions = new HashMap<>(server.sessions);
        server.sessions.clear();
        int alerts = server.radarAlerts.size();
        // saveAll stores the alert as pending. launchAllPending then tries to post every stored
        // alert.
        new ve.org.yamamotors.jactracker.models.RadarAlert.Request(device, ve.org.yamamotors.jactracker.models.Radar.DeviceState.IN_RANGE).saveAll();
        RadarAlertRequest.launchAllPending();
        TestHost.idleUntil(() -> true);
        // The idle, sleep, idle sequence lets the failed request and its callback finish. The
        // stub's alert count must stay unchanged.
        Thread.sleep(300);
        TestHost.idleUntil(() -> true);
        assertEquals(alerts, server.radarAlerts.size());

        server.sessions.putAll(sessions);
        TestHost.returnTo(main); // Main sends what is pending when it resumes
        TestHost.idleUntil(() -> server.radarAlerts.size() == alerts + 1);
    }

    @Test
    public void aRotatedRadarScreenShowsItsHeader() throws Exception {
        // Rotation recreates the activity, and the header ImageView of the new instance must still
        // get a drawable.
        android.app.Activity radar = TestHost.rotate(TestHost.start(new android.content.Intent(TestHost.main(), RadarActivity.class)));
        TestHost.idleUntil(() -> ((android.widget.ImageView) radar.findViewById(R.id.imageView)).getDrawable() != null);
    }
}
