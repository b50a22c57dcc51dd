/*
 * Robolectric tests of the device list fragment opened from MainActivity. open() taps button1 and
 * waits for all 4 devices, and row() finds a row by its title. The tests cover tab and search
 * filtering, including the contact intent sent from the empty message. They also cover row
 * checkboxes and select-all, which drive the map markers, and the add-device button. The last test
 * covers the engine-off command, which is confirmed by dialog and counted on the stub server.
 */
package ve.org.yamamotors.jactracker.activities.devices.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.devices.type_selection.DeviceTypeSelectionActivity;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;

/** J6 device list sheet, J9 engine command. */
@RunWith(RobolectricTestRunner.class)
public class DevicesListTest {

    /**
     * The full set of 4 devices is the state every test starts from.
     */
    private DevicesListFragment open(MainActivity main) throws Exception {
        TestHost.click(main.findViewById(R.id.button1));
        DevicesListFragment list = (DevicesListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        TestHost.idleUntil(() -> list.handler.adapter.getItemCount() == 4);
        return list;
    }

    private View row(DevicesListFragment list, String title) {
        return TestHost.row(list.devicesList, R.id.title, title);
    }

    @Test
    public void tabsAndSearchFilterTheList() throws Exception {
        DevicesListFragment list = open(TestHost.main());
        // Tabs 1 to 3 filter the same 4 devices into 2, 1 and 1 rows. The single row of tab 3 is
        // then looked up by title.
        list.tabs.getTabAt(1).select();
        assertEquals(2, list.handler.adapter.getItemCount());
        list.tabs.getTabAt(2).select();
        assertEquals(1, list.handler.adapter.getItemCount());
        list.tabs.getTabAt(3).select();
        assertEquals(1, list.handler.adapter.getItemCount());
        assertNotNull(row(list, "Carlos"));

        list.tabs.getTabAt(0).select();
        SearchView search = (SearchView) list.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Submitting the query filters the list asynchronously, hence the wait. The matching row's
        // title differs from the query, so search covers more than titles.
        search.setQuery("ABC123", true);
        TestHost.idleUntil(() -> list.handler.adapter.getItemCount() == 1);
        assertNotNull(row(list, "Camioneta"));

        search.setQuery("nada", true);
        TestHost.idleUntil(() -> list.handler.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, list.noItemsMessage.getVisibility());
        // With nothing listed, clicking the empty message starts a chooser. The subject is read
        // from the intent wrapped in the chooser's EXTRA_INTENT.
        list.noItemsMessage.performClick();
        Intent chooser = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals("Contratar un nuevo dispositivo", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rowCheckHidesItsMarkerAndSelectAllShowsThem() throws Exception {
        MainActivity main = TestHost.main();
        DevicesListFragment list = open(main);
        ((CheckBox) row(list, "Sedán").findViewById(R.id.active)).setChecked(false);
        ((CheckBox) row(list, "Carlos").findViewById(R.id.active)).setChecked(false);
        // Unchecking two rows leaves 2 of the 4 markers on the map.
        TestHost.idleUntil(() -> TestHost.map(main).getMarkers().size() == 2);

        assertFalse(list.selectAll.isChecked());
        // selectAll is unchecked after the row changes. Clicking it must re-check every row and
        // bring all 4 markers back.
        TestHost.click(list.selectAll);
        TestHost.idleUntil(() -> TestHost.map(main).getMarkers().size() == 4);
        android.view.ViewGroup rows = TestHost.layout(list.devicesList);
        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) assertTrue(((CheckBox) rows.getChildAt(i).findViewById(R.id.active)).isChecked());

        TestHost.click(list.getView().findViewById(R.id.addDeviceButton));
        assertEquals(DeviceTypeSelectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void engineCommandIsConfirmedAndSent() throws Exception {
        DevicesListFragment list = open(TestHost.main());
        // The stub's command count is taken before the tap, so the test can assert exactly one
        // more after confirming.
        int before = TestHost.stub().commands.size();
        TestHost.click(row(list, "Camioneta").findViewById(R.id.comandos));
        // The condition requires the txtnombre view, so an earlier dialog without the confirmation
        // text does not satisfy it.
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtnombre) != null);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("¿Desea enviar Comando de Apagado al dispostivo GPS?", ((TextView) confirm.findViewById(R.id.txtnombre)).getText().toString());

        // The yes button sends the command. The "sent" message and one more stub command must
        // follow.
        confirm.findViewById(R.id.btn_dialogsi).performClick();
        TestHost.idleUntil(() -> "Comando enviado".equals(TestHost.dialogMessage()));
        assertEquals(before + 1, TestHost.stub().commands.size());
    }
}
