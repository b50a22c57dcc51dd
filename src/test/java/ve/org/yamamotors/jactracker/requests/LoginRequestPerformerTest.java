/*
 * Runs LoginRequestPerformer against the server prepared by TestHost.server() and records in
 * outcome which listener callback fired, prefixed by its kind. The right password must give
 * success with the user's companies and profile, the stored credentials, and the user kept by
 * Application. A wrong one must give the invalid message and leave auto-login off.
 */
package ve.org.yamamotors.jactracker.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.models.LoggedUser;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestPerformerTest {
    /**
     * Empty until a callback appends to it, so idleUntil waits on its length. Appending rather
     * than replacing shows whether more than one callback fired.
     */
    private final StringBuilder outcome = new StringBuilder();
    private LoggedUser logged;

    private final LoginRequest.LoginListener listener = new LoginRequest.LoginListener() {
        @Override public void onLoginSuccess(LoggedUser user) { logged = user; outcome.append("success"); }
        @Override public void onLoginInvalid(String message) { outcome.append("invalid:").append(message); }
        @Override public void onLoginFailure(String message) { outcome.append("failure:").append(message); }
        @Override public void onLoginError(String message) { outcome.append("error:").append(message); }
    };

    @Before
    public void setUp() throws Exception {
        TestHost.server();
    }

    @Test
    public void goodPasswordLogsInWithCompaniesAndProfile() throws Exception {
        new LoginRequestPerformer(StubServer.DEMO_USER, StubServer.DEMO_PASSWORD, 1, listener).start();
        TestHost.idleUntil(() -> outcome.length() > 0);

        assertEquals("success", outcome.toString());
        assertEquals(StubServer.DEMO_USER, logged.getUsername());
        assertEquals("Yama Motors Demo", logged.getCompanies().get(0).getName());
        assertEquals("Demo Usuario", logged.getDisplayName());
        assertEquals(7, AppSettings.getInstance().getLoggedUserId());
        assertEquals(StubServer.DEMO_PASSWORD, AppSettings.getInstance().getLoggedPassword());
        // The same LoggedUser must be kept under the "loggedUser" key of Application.
        assertEquals(logged, Application.get("loggedUser", LoggedUser.class));
    }

    @Test
    public void wrongPasswordIsInvalidCredentials() throws Exception {
        new LoginRequestPerformer(StubServer.DEMO_USER, "wrong-pass", 1, listener).start();
        TestHost.idleUntil(() -> outcome.length() > 0);

        assertEquals("invalid:El usuario o la contraseña son incorrectos.", outcome.toString());
        // On refusal, onLoginSuccess never ran, so logged stays null.
        assertNull(logged);
        assertFalse(AppSettings.getInstance().getAutoLoginEnabled());
    }
}
