/*
 * Drives MainActivity's navigation drawer under Robolectric and checks what each menu choice leads
 * to: external pages, the command history screen, the avatar picker and the log-out flow. Most
 * tests start from TestHost.main() and use the helper select. select calls
 * onNavigationItemSelected directly with the menu item and reads the next activity the main screen
 * started. The two history tests that use carlosPickedEarly open the history screen and pick a
 * unit before its first reply has been processed. This lets them check the order of replies and
 * picks.
 */
package ve.org.yamamotors.jactracker.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.histcomandos.histcomandos;
import ve.org.yamamotors.jactracker.models.LoggedUser;

/** The drawer: J26 command history, J27 avatar, J28 log out, J29 external links. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * getNextStartedActivity consumes the recorded start, so each call sees only the start made by
     * its own selection, or null if there is none.
     */
    private static Intent select(MainActivity main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigationView)).getMenu().findItem(item));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        MainActivity main = TestHost.main();
        // Each link choice is expected to start an activity whose data is the page address; the
        // four calls run in turn on the same main screen.
        assertEquals("https://dealer.example/financieras/", select(main, R.id.navServiciofinanciero).getDataString());
        assertEquals("https://dealer.example/servicio-tecnico/", select(main, R.id.navServiciotecnico).getDataString());
        assertEquals("https://dealer.example/repuestos/", select(main, R.id.navRepuestos).getDataString());
        assertEquals("https://store.example/", select(main, R.id.navTienda).getDataString());
    }

    @Test
    public void commandHistoryByUnit() throws Exception {
        Activity history = TestHost.start(select(TestHost.main(), R.id.navHistoryComando));
        assertTrue(history instanceof histcomandos);
        ListView rows = history.findViewById(R.id.LstOpciones);
        // The unit picker is opened only once the unfiltered history has rows, so the later empty
        // list can only come from the filter.
        TestHost.idleUntil(() -> rows.getAdapter().getCount() > 0);

        TestHost.click(history.findViewById(R.id.txtunidad));
        ListView units = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        assertEquals("Todos", units.getAdapter().getItem(0));
        for (int i = 0; i < units.getAdapter().getCount(); i++) {
            if (units.getAdapter().getItem(i).toString().startsWith("Carlos")) shadowOf(units).performItemClick(i);
        }
        // Picking Carlos is expected to bring up the "Sin datos" message and leave the history
        // list empty.
        TestHost.idleUntil(() -> "Sin datos".equals(TestHost.dialogMessage()));
        assertEquals(0, rows.getAdapter().getCount());
    }

    /** The command history with the list of every unit still on its way, and Carlos picked. */
    private static org.robolectric.android.controller.ActivityController<histcomandos> carlosPickedEarly() throws Exception {
        Intent intent = select(TestHost.main(), R.id.navHistoryComando);
        // Only create() runs, and the activity is not idled before the click, so the pick happens
        // while the first history request may still be pending.
        org.robolectric.android.controller.ActivityController<histcomandos> history = Robolectric.buildActivity(histcomandos.class, intent).create();
        history.get().findViewById(R.id.txtunidad).performClick();
        ListView units = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        for (int i = 0; i < units.getAdapter().getCount(); i++) {
            if (units.getAdapter().getItem(i).toString().startsWith("Carlos")) shadowOf(units).performItemClick(i);
        }
        return history;
    }

    @Test
    public void aUnitPickedBeforeTheFirstReplyShowsOnlyItsRows() throws Exception {
        Activity history = carlosPickedEarly().get();
        TestHost.idleUntil(() -> "Sin datos".equals(TestHost.dialogMessage()));
        // The sleep lets a pending reply arrive, and the always-true wait then runs what it
        // queued. A late unfiltered reply therefore gets its chance to refill the list before the
        // count is checked.
        Thread.sleep(500);
        TestHost.idleUntil(() -> true);
        assertEquals(0, ((ListView) history.findViewById(R.id.LstOpciones)).getAdapter().getCount());
    }

    @Test
    public void aReplyAfterTheScreenIsGoneShowsNoDialog() throws Exception {
        // The screen is destroyed right after the pick. The sleep and the single idle pass give
        // any outstanding reply time to come back, and no dialog may appear for it.
        carlosPickedEarly().destroy();
        Thread.sleep(1000);
        TestHost.idleUntil(() -> true);
        assertEquals(null, TestHost.dialogMessage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the header decodes the picture as a phone does
    public void avatarIsPickedCroppedAndKept() throws Exception {
        MainActivity main = TestHost.main();
        TestHost.click(((NavigationView) main.findViewById(R.id.navigationView)).getHeaderView(0).findViewById(R.id.avatarImageView));
        // The avatar tap is expected to start a chooser for a result, with the ACTION_GET_CONTENT
        // request carried in its EXTRA_INTENT.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 20 PNG is written into the cache so the returned file URI points at an
            // image the native graphics mode can decode.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Returning the picked image makes the main screen start the cropper for a result; that
        // request is started as a real activity so its crop button can be pressed.
        Intent cropRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity cropper = TestHost.start(cropRequest);
        TestHost.click(((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)); // "Recortar"
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's own result is handed back under the crop request. After that, the avatar
        // is expected in files/avatar.jpg and its path in the logged user's settings.
        shadowOf(main).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        File avatar = new File(main.getFilesDir(), "avatar.jpg");
        assertTrue(avatar.exists());
        assertEquals(avatar.getPath(), Application.get("loggedUser", LoggedUser.class).getSettings().getAvatar());
    }

    @Test
    public void logOutConfirmsAndCloses() throws Exception {
        MainActivity main = TestHost.main();
        // Auto-login is on before logging out, so the later false shows the confirmation turned it
        // off.
        assertTrue(AppSettings.getInstance().getAutoLoginEnabled());
        select(main, R.id.navLogOut);
        try {
            TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
            fail("the app should close");
        } catch (SecurityException exit) {
            assertEquals("System.exit(0)", exit.getMessage());
        }
        assertFalse(AppSettings.getInstance().getAutoLoginEnabled());
        // Application.remove is expected to find no logged user left once log out is done.
        assertNull(Application.remove("loggedUser"));
    }
}
