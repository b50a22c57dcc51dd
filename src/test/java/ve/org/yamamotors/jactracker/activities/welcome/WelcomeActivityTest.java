/*
 * Exercises the Welcome screen against the server prepared by TestHost: the notices badge and
 * inbox, notice ages and the highest notice id kept, the notification permission prompt, the
 * once-only install count, the tile buttons and the register screen. State is checked in the
 * "MisPreferencias" shared preferences. welcome() builds the screen and waits for its stored
 * flags. click() empties the started-intent queue first, so it returns only what the click
 * started.
 */
package ve.org.yamamotors.jactracker.activities.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.login.LoginActivity;
import ve.org.yamamotors.jactracker.activities.notificaciones.notificacionesActivity;
import ve.org.yamamotors.jactracker.activities.register.RegisterActivity;

/** J2 Welcome hub, J22 notices inbox, J29 links, J4 register screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
    }

    private Activity welcome() throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits until both the "sireportocounter" flag and the "notificacionesKey" entry are
        // stored, so later asserts do not run ahead of the screen's requests.
        TestHost.idleUntil(() -> prefs.getBoolean("sireportocounter", false) && prefs.contains("notificacionesKey"));
        return welcome;
    }

    /**
     * Returns the intent started by this click, or null if the click started none, because every
     * earlier intent has been drained first.
     */
    private Intent click(Activity activity, int id) throws Exception {
        while (shadowOf(activity).getNextStartedActivity() != null) ; // the notification permission request
        TestHost.click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void noticesLightTheBadgeAndOpenInTheInbox() throws Exception {
        Activity welcome = welcome();
        assertTrue(prefs.getBoolean("simostrarnotifkey", false));
        assertEquals(R.drawable.connotif, shadowOf(((android.widget.ImageView) welcome.findViewById(R.id.notificacion)).getDrawable()).getCreatedFromResId());

        Intent inbox = click(welcome, R.id.notificacion);
        // With a default of true, this passes only if the key is present and explicitly false, so
        // opening the inbox must clear the badge flag.
        assertFalse(prefs.getBoolean("simostrarnotifkey", true));
        Activity notices = TestHost.start(inbox);
        assertTrue(notices instanceof notificacionesActivity);
        ListView list = notices.findViewById(R.id.LstOpciones);
        // Two notices are listed. populateItems lays out the rows so that getChildAt(0) exists.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("Bienvenido", ((TextView) list.getChildAt(0).findViewById(R.id.notiftitulo)).getText().toString());
    }

    @Test
    public void noticeAgesAreCountedFromUtcAndTheHighestIdIsKept() throws Exception {
        TestHost.stub().notice(9, 0, System.currentTimeMillis(), "Nueve", "");
        TestHost.stub().notice(4, 0, System.currentTimeMillis(), "Cuatro", "");
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // A non-UTC default zone shows whether ages are counted from UTC. The previous default was
        // saved in zone and is restored in finally.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Caracas"));
        try {
            Activity welcome = welcome();
            // Notices 9 and 4 are added in that order, and the kept maximum is 9, not the last id
            // received.
            assertEquals(9, prefs.getInt("maxidnotifkey", 0));
            ListView list = TestHost.start(click(welcome, R.id.notificacion)).findViewById(R.id.LstOpciones);
            shadowOf(list).populateItems();
            assertEquals("1 horas", ((TextView) list.getChildAt(0).findViewById(R.id.notifdate)).getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
            TestHost.resetServer(); // the next test's server has its own notices only
        }
    }

    @Test
    public void aDeclinedNotificationPermissionIsNotAskedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS", true);
        // With a rationale pending for POST_NOTIFICATIONS, meaning it was declined before, the
        // screen must request no permission.
        assertNull(shadowOf(welcome()).getLastRequestedPermission());
    }

    @Test
    public void installIsCountedOnce() throws Exception {
        welcome();
        // The counter is zeroed after the first launch. A second Welcome screen must leave it at
        // 0, and idleUntil(() -> true) lets pending work finish before the check.
        TestHost.stub().installs = 0;
        welcome();
        TestHost.idleUntil(() -> true);
        assertEquals(0, TestHost.stub().installs);
    }

    @Test
    public void tilesOpenScreensAndLinks() throws Exception {
        Activity welcome = welcome();
        assertEquals("https://dealer.example/repuestos/", click(welcome, R.id.btnRepuestos).getDataString());
        assertEquals("https://dealer.example/servicio-tecnico/", click(welcome, R.id.btnTecnico).getDataString());
        assertEquals("https://dealer.example/financieras/", click(welcome, R.id.btnFinanciero).getDataString());
        assertEquals("https://store.example/", click(welcome, R.id.btnTienda).getDataString());
        assertEquals(LoginActivity.class.getName(), click(welcome, R.id.btnGps).getComponent().getClassName());
        // The GPS tile opens Login but keeps Welcome open, while the Login tile opens Login and
        // finishes Welcome.
        assertFalse(welcome.isFinishing());
        assertEquals(LoginActivity.class.getName(), click(welcome, R.id.btnLogin).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void registerShowsCountriesAndGoesBackToWelcome() throws Exception {
        TestHost.launch();
        Activity register = TestHost.start(click(TestHost.next(), R.id.btnRegister));
        assertTrue(register instanceof RegisterActivity);
        Spinner country = register.findViewById(R.id.country);
        assertEquals(3, country.getAdapter().getCount());
        assertEquals("COLOMBIA", country.getAdapter().getItem(1).toString());

        TestHost.click(register.findViewById(R.id.btnCreateAccount));
        // Creating an account only shows this waiting toast. Back then restarts Welcome and
        // finishes the register screen.
        assertEquals("En espera de servicios...", ShadowToast.getTextOfLatestToast());
        register.onBackPressed();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }
}
