/*
 * Exercises MainActivity's map screen: device markers, the device card a marker tap shows,
 * renaming, the engine command, the map type toggle, the ads list and sheet. It also covers
 * behaviour across a failed update, rotation and closing. The static helper marker finds markers
 * by title on the map TestHost exposes. shown reads whatever fragment R.id.fragmentContainer
 * holds, which is how each test follows whether ads, card, list or history is on screen.
 * Persistence checks close the activity with TestHost.close and start a new one with
 * TestHost.main. editText digs the text field out of a dialog's view tree.
 */
package ve.org.yamamotors.jactracker.activities.main;

import static org.junit.Assert.assertFalse;
import ve.org.yamamotors.jactracker.activities.devices.history.DeviceHistoryFragment;
import ve.org.yamamotors.jactracker.activities.devices.list.DevicesListFragment;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.activities.Application;
import android.view.View;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import stubserver.StubServer;
import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.ads.AdsFragment;
import ve.org.yamamotors.jactracker.activities.devices.card.DeviceInfoCardFragment;

/** J5 live map, J7 device card, J8 rename, J9 engine command, J10 map type, J23 ads. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the first marker whose title matches exactly, or null; two devices with the same
     * title would both resolve to the first.
     */
    static Marker marker(MainActivity main, String title) {
        for (Marker marker : TestHost.map(main).getMarkers()) if (title.equals(marker.getTitle())) return marker;
        return null;
    }

    /**
     * Can be null before any fragment is attached, which is why tests wait on it together with
     * getView.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void devicesShowAsMarkersWithTheUserInTheDrawer() throws Exception {
        MainActivity main = TestHost.main();
        assertNotNull(marker(main, "Camioneta"));
        assertNotNull(marker(main, "Carlos"));
        // The drawer header shows the logged user's full name.
        assertEquals("Demo Usuario", ((TextView) main.navigationView.getHeaderView(0).findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void newProcessWithTheCachedUserDrawsTheDevicesWithoutALogin() throws Exception {
        // TestHost.loggedIn runs first so the user gets cached. A new server and the removal from
        // Application then leave that cached copy as the only source. Nothing is asserted here, so
        // the test relies on TestHost.main completing for the restarted screen.
        TestHost.loggedIn();
        // A new process (the system restarting it): no login request, the logged user only in the cache.
        TestHost.server();
        ve.org.yamamotors.jactracker.activities.Application.remove("loggedUser");
        TestHost.main(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void firstFailedUpdateOffersRetry() throws Exception {
        StubServer server = TestHost.server();
        Intent intent = TestHost.loggedIn();
        // The sessions are copied and then cleared so the first update is refused; putting them
        // back before the retry lets the second try succeed.
        HashMap<String, StubServer.Session> sessions = new HashMap<>(server.sessions);
        server.sessions.clear();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = (MainActivity) TestHost.start(intent);
        // The connection-error dialog is expected after the first failed update; its positive
        // button is the retry.
        TestHost.idleUntil(() -> main.getString(R.string.dialog_connection_error).equals(TestHost.dialogMessage()));

        server.sessions.putAll(sessions);
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The retried update is expected to draw four markers.
        TestHost.idleUntil(() -> TestHost.map(main).getMarkers().size() == 4);
    }

    @Test
    public void markerTapShowsItsCardAndMapTapHidesIt() throws Exception {
        MainActivity main = TestHost.main();
        GoogleMap map = TestHost.map(main);
        map.clickMarker(marker(main, "Moto reparto"));
        // The card is ready only once the container holds a DeviceInfoCardFragment that has its
        // view; checking the view avoids reading a title before the view exists.
        TestHost.idleUntil(() -> shown(main) instanceof DeviceInfoCardFragment && shown(main).getView() != null);
        assertEquals("Moto reparto", ((TextView) shown(main).getView().findViewById(R.id.title)).getText().toString());

        // J9 from the card: the command state, the confirmation, the command sent.
        TestHost.click(shown(main).getView().findViewById(R.id.comandos));
        // The confirmation comes up asynchronously, so the wait is for a dialog that holds
        // btn_dialogsi, not merely any dialog.
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogsi) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogsi).performClick();
        TestHost.idleUntil(() -> "Comando enviado".equals(TestHost.dialogMessage()));
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        // A tap on the map away from the markers hides the card, and the container falls back to
        // the AdsFragment.
        map.clickMap(new LatLng(0, 0));
        TestHost.idleUntil(() -> shown(main) instanceof AdsFragment);
    }

    @Test
    public void renameShowsOnCardAndMarkerAndIsKept() throws Exception {
        MainActivity main = TestHost.main();
        TestHost.map(main).clickMarker(marker(main, "Sedán"));
        TestHost.idleUntil(() -> shown(main) instanceof DeviceInfoCardFragment && shown(main).getView() != null);
        TextView title = shown(main).getView().findViewById(R.id.title);
        title.performLongClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text field is found by walking its decor view. The surrounding spaces check
        // that the name is trimmed before it reaches the card and the marker.
        editText(dialog.getWindow().getDecorView()).setText("  Mi carro ");
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Mi carro", title.getText().toString());
        // The marker is redrawn under the new title asynchronously, so the test waits for it
        // instead of asserting right away.
        TestHost.idleUntil(() -> marker(main, "Mi carro") != null);
        // The redrawn marker still opens its card.
        TestHost.map(main).clickMap(new LatLng(0, 0));
        TestHost.idleUntil(() -> shown(main) instanceof AdsFragment);
        TestHost.map(main).clickMarker(marker(main, "Mi carro"));
        TestHost.idleUntil(() -> shown(main) instanceof DeviceInfoCardFragment && shown(main).getView() != null);
        // Closing and starting a new main screen shows the name was stored, not only kept in
        // memory.
        TestHost.close(main);
        MainActivity again = TestHost.main();
        assertNotNull(marker(again, "Mi carro"));
    }

    /**
     * Depth-first search of a view tree that returns the first EditText in child order, or null
     * when the tree has none.
     */
    static EditText editText(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void mapTypeToggleIsKeptForTheNextStart() throws Exception {
        MainActivity main = TestHost.main();
        // Normal is the starting type. A tap on button2 is expected to switch to hybrid, and the
        // main screen started after close must begin in hybrid too.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, TestHost.map(main).getMapType());
        TestHost.click(main.button2);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, TestHost.map(main).getMapType());
        TestHost.close(main);

        MainActivity again = TestHost.main();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, TestHost.map(again).getMapType());
    }

    @Test
    public void adsListAndMoreOpensTheLink() throws Exception {
        MainActivity main = TestHost.main();
        // The ads fragment is the one shown at start, so its RecyclerView is read straight from
        // shown(main).
        RecyclerView ads = shown(main).getView().findViewById(R.id.adsRecyclerView);
        TestHost.idleUntil(() -> ads.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would be null.
        ads.measure(0, 0);
        ads.layout(0, 0, 1000, 2000);
        TestHost.click(ads.getChildAt(0).findViewById(R.id.more));
        // The more button of the first ad opens that ad's link.
        assertEquals("https://dealer.example/servicio", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRotatedMainShowsOneFragmentAndTheAdsSheetFollowsItsNewView() throws Exception {
        MainActivity main = TestHost.main();
        // button1 switches the container between the devices list and the ads; two taps bring the
        // ads back so its bottom sheet can be expanded.
        TestHost.click(main.findViewById(R.id.button1));
        TestHost.idleUntil(() -> shown(main) instanceof DevicesListFragment && shown(main).getView() != null);
        TestHost.click(main.findViewById(R.id.button1));
        TestHost.idleUntil(() -> shown(main) instanceof AdsFragment && shown(main).getView() != null);
        ((AdsFragment) shown(main)).onShowAds();
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(shown(main).getView().findViewById(R.id.bottomSheetContainer));
        TestHost.idleUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);

        // A third tap starts the switch to the list just before rotation. The recreated activity
        // must then settle on one fragment in the container, not stack another on top.
        TestHost.click(main.findViewById(R.id.button1));
        MainActivity rotated = (MainActivity) TestHost.rotate(main);
        TestHost.idleUntil(() -> shown(rotated) != null && shown(rotated).getView() != null);
        // Counts fragments attached under the container id; more than one would mean a restored
        // and a newly added fragment are both present.
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragmentContainer).count());
    }

    @Test
    public void theToolbarComesBackWhenACardTakesTheHistorysPlace() throws Exception {
        MainActivity main = TestHost.main();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigationView)).getMenu().findItem(R.id.navHistory));
        TestHost.idleUntil(() -> shown(main) instanceof DeviceHistoryFragment);
        View bar = main.findViewById(R.id.barLayout);
        // Opening the history disables the toolbar layout.
        assertFalse(bar.isEnabled());

        // A card for the first displayed device replaces the history; a null device then brings
        // back the ads, and the bar must be enabled again.
        main.onDisplayCardInfo(Application.get("loggedUser", LoggedUser.class).getDisplayingDevices().get(0));
        TestHost.idleUntil(() -> shown(main) instanceof DeviceInfoCardFragment);
        main.onDisplayCardInfo(null);
        TestHost.idleUntil(() -> shown(main) instanceof AdsFragment);
        assertTrue(bar.isEnabled());
    }

    @Test
    public void aClosedMainNoLongerListensForAlarms() throws Exception {
        MainActivity main = TestHost.main();
        TestHost.close(main);
        // Reflection reads Notification.Notifier's private static instance and its listener field;
        // after close the listener is expected to be null.
        java.lang.reflect.Field instance = ve.org.yamamotors.jactracker.models.Notification.Notifier.class.getDeclaredField("instance");
        instance.setAccessible(true);
        java.lang.reflect.Field listener = ve.org.yamamotors.jactracker.models.Notification.Notifier.class.getDeclaredField("listener");
        listener.setAccessible(true);
        assertEquals(null, listener.get(instance.get(null)));
    }
}
