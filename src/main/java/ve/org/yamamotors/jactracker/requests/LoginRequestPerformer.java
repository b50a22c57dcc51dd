/*
 * Logs a user in through up to three chained requests. If no country map is cached yet it first
 * fetches the countries, then sends the login with the Country found by the chosen id, and after a
 * successful login it fetches the user's data before telling the caller. A private Receiver
 * listens to every request and forwards each outcome to the caller's LoginListener, null-checking
 * it each time. The country map is static, so all instances share it, and once it is set later
 * start() calls skip the countries step.
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.LinkedHashMap;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.models.User;
import ve.org.yamamotors.jactracker.utils.LogUtils;

public final class LoginRequestPerformer {

    /**
     * Null until setCountries is called; start() uses that null to decide whether the countries
     * must be fetched first.
     */
    private static LinkedHashMap<Long, Country> countries;

    private final String user, pass;
    private final long country;
    private final LoginRequest.LoginListener listener;
    private final Receiver receiver;

    public LoginRequestPerformer(String user, String pass, long country, LoginRequest.LoginListener listener) {
        this.user = user;
        this.pass = pass;
        this.country = country;
        this.listener = listener;

        receiver = new Receiver(this);
    }

    public static LinkedHashMap<Long, Country> getCountries() {
        return countries;
    }

    /**
     * Package-private, so only classes in this package can fill or replace the shared map.
     */
    static void setCountries(LinkedHashMap<Long, Country> countries) {
        LoginRequestPerformer.countries = countries;
    }

    public static boolean hasCountriesData() {
        return countries != null;
    }

    public void start() {
        if (countries == null) {
            requestCountries();
        } else {
            requestLogin();
        }
    }

    private void requestCountries() {
        new CountriesRequest(receiver).launch();
    }

    private void requestLogin() {
        // countries.get(country) returns null when the id is not a key of the map, and that null
        // Country is what LoginRequest then receives.
        new LoginRequest(user, pass, countries.get(country), receiver).launch();
    }

    private static final class Receiver implements
            CountriesRequest.CountriesRequestListener,
            LoginRequest.LoginListener {

        private final LoginRequestPerformer loginPerformer;

        Receiver(LoginRequestPerformer loginPerformer) {
            this.loginPerformer = loginPerformer;
        }

        @Override
        public void onLoginSuccess(final LoggedUser loggedUser) {
            // The settings are saved before the user-data request, so auto-login and the stored
            // credentials persist even if that request later fails.
            AppSettings appSettings = AppSettings.getInstance();
            appSettings.setAutoLoginEnabled(true);
            appSettings.setLoggedUsername(loggedUser.getUsername());
            appSettings.setLoggedPassword(loggedUser.getPassword());
            appSettings.setLoggedCountryId(loggedUser.getCountry().getId());
            appSettings.setLoggedUserId(loggedUser.getRemoteId());
            appSettings.save();

            Application.set("loggedUser", loggedUser);

            // The caller hears of success only once the user data arrives; if that request fails,
            // the caller gets onLoginError with its message, although the settings and
            // "loggedUser" are already stored.
            final UserDataRequest.UserDataRequestListener receiver = new UserDataRequest.UserDataRequestListener() {
                @Override
                public void onUserDataRetrieved(User user) {
                    loggedUser.update(user);
                    LogUtils.log("Login", "Logged In");

                    if (loginPerformer.listener != null)
                        loginPerformer.listener.onLoginSuccess(loggedUser);
                }

                @Override
                public void onUserDataRequestFailed(String message) {
                    if (loginPerformer.listener != null)
                        loginPerformer.listener.onLoginError(message);
                }
            };
            new UserDataRequest(receiver).launch();
        }

        @Override
        public void onLoginInvalid(String message) {
            if (loginPerformer.listener != null)
                loginPerformer.listener.onLoginInvalid(message);
        }

        @Override
        public void onLoginFailure(String message) {
            if (loginPerformer.listener != null)
                loginPerformer.listener.onLoginFailure(message);
        }

        @Override
        public void onLoginError(String message) {
            if (loginPerformer.listener != null)
                loginPerformer.listener.onLoginError(message);
        }

        @Override
        public void onCountriesRetrieved(LinkedHashMap<Long, Country> countries) {
            // requestLogin looks the country up in the static map, not in the countries argument.
            loginPerformer.requestLogin();
        }

        @Override
        public void onCountriesRequestFailed(String message) {
            // A countries failure reaches the caller as onLoginError with a null message, so the
            // failure text is not passed on.
            if (loginPerformer.listener != null)
                loginPerformer.listener.onLoginError(null);
        }

    }

}
