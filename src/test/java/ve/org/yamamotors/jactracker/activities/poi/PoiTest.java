/*
 * Covers PoiListActivity, PoiCreateActivity and PoiSetupActivity by clicking through them as a
 * user, then reading what the stub server stored. Robolectric only records started activities, so
 * the helper next waits for the next recorded start and launches it through TestHost. create uses
 * next to walk from the list to the form and back to the refreshed list, and every test except the
 * rotation one begins with create. stored looks a saved POI up in TestHost.stub().pois by
 * description, letting tests check the values behind what was shown.
 */
package ve.org.yamamotors.jactracker.activities.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;

/** J16 POI list and delete, J17 create a POI, J18 its alert setup. */
@RunWith(RobolectricTestRunner.class)
public class PoiTest {

    /**
     * A one-element array lets the lambda keep the intent it polls for; getNextStartedActivity
     * consumes each recorded start, so the wait ends at the first one.
     */
    private static Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        TestHost.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return TestHost.start(next[0]);
    }

    /** Creates a POI from the list's add button, as the user does, and returns the list shown after. */
    private static Activity create(MainActivity main, String name) throws Exception {
        Activity list = TestHost.start(new Intent(main, PoiListActivity.class));
        TestHost.click(list.findViewById(R.id.addPoiButton));
        PoiCreateActivity create = (PoiCreateActivity) next(list);

        // The form's checks are met one by one: an empty description gives a field error first,
        // then a missing location and a missing distance each give a toast.
        TestHost.click(create.findViewById(R.id.createPoi));
        assertEquals(create.getString(R.string.input_empty_error), String.valueOf(((EditText) create.findViewById(R.id.description)).getError()));
        ((EditText) create.findViewById(R.id.description)).setText(name);
        TestHost.click(create.findViewById(R.id.createPoi));
        assertEquals(create.getString(R.string.message_pick_a_location), ShadowToast.getTextOfLatestToast());

        // The location field starts a picker for a result; its form is read by position, latitude
        // then longitude then the confirm button.
        TestHost.click(create.findViewById(R.id.location));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        Activity picker = TestHost.start(pick.intent);
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("4.65");
        ((EditText) form.getChildAt(1)).setText("-74.05");
        TestHost.click(form.getChildAt(2));
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picked point is shown with five decimals, so 4.65 and -74.05 read as 4.65000 and
        // -74.05000.
        assertEquals("4.65000, -74.05000", ((TextView) create.findViewById(R.id.location)).getText().toString());

        TestHost.click(create.findViewById(R.id.createPoi));
        assertEquals(create.getString(R.string.message_choose_distance), ShadowToast.getTextOfLatestToast());
        ((Spinner) create.findViewById(R.id.distanceSpinner)).setSelection(2);
        TestHost.click(create.findViewById(R.id.createPoi));
        // Once the success dialog is confirmed, the form starts the list again. create returns
        // that new list after the row with the given name appears.
        TestHost.idleUntil(() -> create.getString(R.string.message_poi_updated).equals(TestHost.dialogMessage()));
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity updated = next(create);
        RecyclerView pois = updated.findViewById(R.id.poisRecyclerView);
        TestHost.idleUntil(() -> TestHost.row(pois, R.id.description, name) != null);
        return updated;
    }

    /**
     * Returns the first stored POI with exactly that description, or null when none; a deleted POI
     * is expected to be gone from this map.
     */
    private static JsonObject stored(String name) {
        for (JsonObject poi : TestHost.stub().pois.values()) if (poi.get("Description").getAsString().equals(name)) return poi;
        return null;
    }

    @Test
    public void createdPoiIsSavedAndListed() throws Exception {
        create(TestHost.main(), "Oficina");
        JsonObject poi = stored("Oficina");
        assertEquals(250, poi.get("Radius").getAsInt());
        // Latitude is compared with a tolerance of 1e-9 because it comes back as a double.
        assertEquals(4.65, poi.get("Latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void poiIsDeletedAfterConfirming() throws Exception {
        Activity list = create(TestHost.main(), "Bodega");
        RecyclerView pois = list.findViewById(R.id.poisRecyclerView);
        android.view.View row = TestHost.row(pois, R.id.description, "Bodega");
        // Delete sits behind the row's more button, so both are clicked in that order.
        TestHost.click(row.findViewById(R.id.more));
        TestHost.click(row.findViewById(R.id.delete));
        // The confirmation names the POI through the string's format argument.
        assertEquals(list.getString(R.string.dialog_delete_poi_message, "Bodega"), TestHost.dialogMessage());
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        TestHost.idleUntil(() -> list.getString(R.string.message_poi_deleted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, stored("Bodega"));
    }

    @Test
    public void alertSetupIsSavedAsThePoisEvent() throws Exception {
        Activity list = create(TestHost.main(), "Casa");
        android.view.View row = TestHost.row(list.findViewById(R.id.poisRecyclerView), R.id.description, "Casa");
        TestHost.click(row.findViewById(R.id.more));
        TestHost.click(row.findViewById(R.id.setup));
        Activity setup = next(list);
        assertTrue(setup instanceof PoiSetupActivity);
        TestHost.idleUntil(() -> "Casa".equals(((TextView) setup.findViewById(R.id.description)).getText().toString()));

        TestHost.click(setup.findViewById(R.id.button));
        // Pressing the save button with no device chosen must give the no-device toast.
        assertEquals(setup.getString(R.string.message_no_device_selected), ShadowToast.getTextOfLatestToast());
        TestHost.click(setup.findViewById(R.id.devicesSelector));
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1, the second device listed, is checked before the dialog is confirmed.
        shadowOf(choices).performItemClick(1);
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        TestHost.click(setup.findViewById(R.id.button));
        TestHost.idleUntil(() -> setup.getString(R.string.message_poi_set_up).equals(ShadowToast.getTextOfLatestToast()));

        // The event is matched by the GeoFenceId in its Extended object against the POI's Id. If
        // several match, the last one in the loop is kept, and it must carry exactly one alarm.
        long poiId = stored("Casa").get("Id").getAsLong();
        JsonObject event = null;
        for (JsonObject e : TestHost.stub().events.values()) {
            if (e.getAsJsonObject("Extended").get("GeoFenceId").getAsLong() == poiId) event = e;
        }
        assertNotNull(event);
        assertEquals(1, event.getAsJsonArray("EventAlarms").size());
    }

    @Test
    public void alertSetupWithoutABothConditionFailsOnce() throws Exception {
        Activity list = create(TestHost.main(), "Casa");
        // The stub stops offering the Both condition, and PoiSetupHandler's cached condition is
        // cleared. The setup screen must then ask again and end in the connection-error dialog.
        TestHost.stub().poiBothCondition = false;
        TestHost.clearStatic(PoiSetupHandler.class, "condition");
        android.view.View row = TestHost.row(list.findViewById(R.id.poisRecyclerView), R.id.description, "Casa");
        TestHost.click(row.findViewById(R.id.more));
        TestHost.click(row.findViewById(R.id.setup));
        Activity setup = next(list);
        try {
            TestHost.idleUntil(() -> setup.getString(R.string.dialog_connection_error).equals(TestHost.dialogMessage()));
        } finally {
            TestHost.resetServer(); // the next test's server lists Both again
        }
    }

    @Test
    public void aRotatedListKeepsItsHeaderAndBackArrow() throws Exception {
        // The list is rotated before the checks, so the header image and back arrow are those of
        // the recreated activity.
        Activity list = TestHost.rotate(TestHost.start(new Intent(TestHost.main(), PoiListActivity.class)));
        TestHost.idleUntil(() -> ((android.widget.ImageView) list.findViewById(R.id.imageView)).getDrawable() != null);
        // Toolbar keeps its navigation button in the private mNavButtonView field, read by
        // reflection to press it; the press must finish the list.
        java.lang.reflect.Field arrow = androidx.appcompat.widget.Toolbar.class.getDeclaredField("mNavButtonView");
        arrow.setAccessible(true);
        ((android.view.View) arrow.get(list.findViewById(R.id.toolbar))).performClick();
        assertTrue(list.isFinishing());
    }
}
