/*
 * Robolectric tests of LoginActivity against the stub server. open() builds the activity and waits
 * until country data is loaded. fill() sets the user, the password and the country spinner
 * position. The tests cover a good login that starts MainActivity and finishes, input checks that
 * stop before any request, and the server's message for a wrong password. They also cover a retry
 * after the countries fail to load, and a country chosen from intent extras.
 */
package ve.org.yamamotors.jactracker.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.models.LoginResponse;
import ve.org.yamamotors.jactracker.requests.LoginRequestPerformer;

/** J3: log in from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.server();
    }

    private LoginActivity open(Intent intent) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Countries load asynchronously. They are kept in LoginRequestPerformer's static countries
        // field, which a later test clears.
        TestHost.idleUntil(LoginRequestPerformer::hasCountriesData);
        return login;
    }

    private void fill(LoginActivity login, String user, String pass, int country) {
        login.userView.setText(user);
        login.passView.setText(pass);
        login.countryView.setSelection(country);
    }

    @Test
    public void goodCredentialsOpenMainWithTheUser() throws Exception {
        LoginActivity login = open(null);
        Spinner country = login.countryView;
        // There are 3 spinner items; position 0 is not a valid country, as the choose-country
        // check below shows.
        assertEquals(3, country.getAdapter().getCount());
        assertEquals("COLOMBIA", country.getAdapter().getItem(1).toString());

        TestHost.click(login.registerButton);
        assertEquals("https://portal.example/registro/", shadowOf(login).getNextStartedActivity().getDataString());

        fill(login, StubServer.DEMO_USER, StubServer.DEMO_PASSWORD, 1);
        TestHost.click(login.loginButton);
        // The one-element array lets the lambda keep the started intent.
        Intent[] main = new Intent[1];
        TestHost.idleUntil(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        // The user travels as a Serializable extra named loggedUser, of type LoginResponse.
        assertNotNull(main[0].getSerializableExtra("loggedUser"));
        assertTrue(main[0].getSerializableExtra("loggedUser") instanceof LoginResponse);
        assertTrue(login.isFinishing());
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() throws Exception {
        LoginActivity login = open(null);
        // Each case fixes the previous fault and hits the next check in turn: empty user, invalid
        // username, invalid password, then country 0. None of them starts an activity.
        TestHost.click(login.loginButton);
        assertEquals("Ingrese usuario", ShadowToast.getTextOfLatestToast());

        fill(login, "9demo", StubServer.DEMO_PASSWORD, 1);
        TestHost.click(login.loginButton);
        assertEquals(login.getString(R.string.message_invalid_username), String.valueOf(((TextInputLayout) login.findViewById(R.id.userInputLayout)).getError()));

        fill(login, StubServer.DEMO_USER, "a b", 1);
        TestHost.click(login.loginButton);
        assertEquals(login.getString(R.string.message_invalid_password), String.valueOf(((TextInputLayout) login.findViewById(R.id.passwordInputLayout)).getError()));

        fill(login, StubServer.DEMO_USER, StubServer.DEMO_PASSWORD, 0);
        TestHost.click(login.loginButton);
        assertEquals(login.getString(R.string.message_choose_country), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        LoginActivity login = open(null);
        fill(login, StubServer.DEMO_USER, "wrong-pass", 1);
        TestHost.click(login.loginButton);
        // The first dialog shown carries the logging-in text, so the wait skips it until the
        // server's error replaces it.
        TestHost.idleUntil(() -> TestHost.dialogMessage() != null && !TestHost.dialogMessage().startsWith(login.getString(R.string.dialog_login_in_content)));
        assertEquals("El usuario o la contraseña son incorrectos.", TestHost.dialogMessage());
        assertEquals(login.getString(R.string.error), ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void serverFailuresOfferRetry() throws Exception {
        StubServer gone = new StubServer(0).start();
        TestHost.use(gone.url());
        LoginActivity login = open(null);
        // Stopping the server after open() has loaded the countries makes only the login request
        // fail.
        gone.stop();
        fill(login, StubServer.DEMO_USER, StubServer.DEMO_PASSWORD, 1);
        TestHost.click(login.loginButton);
        TestHost.idleUntil(() -> login.getString(R.string.message_login_error).equals(TestHost.dialogMessage()));

        // Clearing the static countries forces a new activity to reload them, which fails and
        // offers a retry. The server is switched back before the positive button is pressed, so
        // the retry loads the data.
        TestHost.clearStatic(LoginRequestPerformer.class, "countries");
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestHost.idleUntil(() -> login.getString(R.string.dialog_request_error_content).equals(TestHost.dialogMessage()));
        TestHost.use(TestHost.server().url());
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        TestHost.idleUntil(LoginRequestPerformer::hasCountriesData);
    }

    @Test
    public void storedCountryIsSelected() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("user", StubServer.DEMO_USER).putExtra("pass", StubServer.DEMO_PASSWORD).putExtra("country", 2L);
        LoginActivity login = open(intent);
        assertEquals("VENEZUELA", login.countryView.getSelectedItem().toString());
    }
}
