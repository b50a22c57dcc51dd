/*
 * Drives the launcher from three starting states and checks which screen it opens next: no stored
 * login, a stored login with the password the server accepts, and a stored login it refuses. Each
 * case stores its state through AppSettings before TestHost.launch(), then reads the following
 * activity with TestHost.next().
 */
package ve.org.yamamotors.jactracker.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.login.LoginActivity;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.activities.welcome.WelcomeActivity;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;

/** J1: the launcher routes a fresh install to Welcome and a stored login to Main, or to Login when refused. */
@RunWith(RobolectricTestRunner.class)
public class SplashRouteTest {

    @Before
    public void setUp() throws Exception {
        TestHost.server();
    }

    /**
     * Turns auto-login on with the demo user, the given password and country id 1, then saves. It
     * runs before TestHost.launch(), so the launch sees these values.
     */
    private void storeLogin(String password) {
        AppSettings.getInstance().setAutoLoginEnabled(true).setLoggedUsername(StubServer.DEMO_USER)
                .setLoggedPassword(password).setLoggedCountryId(1).save();
    }

    @Test
    public void freshInstallReachesWelcome() throws Exception {
        assertTrue(TestHost.launch() instanceof SplashActivity);
        assertTrue(TestHost.next() instanceof WelcomeActivity);
    }

    @Test
    public void storedLoginReachesMain() throws Exception {
        storeLogin(StubServer.DEMO_PASSWORD);
        TestHost.launch();
        assertTrue(TestHost.next() instanceof MainActivity);
    }

    @Test
    public void refusedStoredLoginReachesLoginFilledIn() throws Exception {
        // A password other than DEMO_PASSWORD, so the stored login is refused. The Login screen is
        // then expected to show both stored values in its user and pass fields.
        storeLogin("old-password");
        TestHost.launch();
        Activity login = TestHost.next();

        assertTrue(login instanceof LoginActivity);
        assertEquals(StubServer.DEMO_USER, ((android.widget.TextView) login.findViewById(R.id.user)).getText().toString());
        assertEquals("old-password", ((android.widget.TextView) login.findViewById(R.id.pass)).getText().toString());
    }
}
