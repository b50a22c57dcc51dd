package ve.org.yamamotors.jactracker.activities.splash;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.requests.CountriesRequest;
import ve.org.yamamotors.jactracker.requests.LoginRequest;
import ve.org.yamamotors.jactracker.requests.LoginRequestPerformer;
import ve.org.yamamotors.utils.application.SimPresenter;
import ve.org.yamamotors.utils.utils.ThreadTask;
import ve.org.yamamotors.utils.utils.thread.WaitAction;

/**
 * Decides where the splash goes once the countries request ends. Only the fact that it ended
 * matters here; the country list itself is never used.
 */
final class SplashHandler extends SimPresenter<SplashHandler.SplashListener> implements LoginRequest.LoginListener,
        CountriesRequest.CountriesRequestListener {

    /**
     * Area where the callback for the {@link SplashActivity} is implemented.
     */
    interface SplashListener {

        /**
         * Completes the splash and starts the {@link WelcomeActivity}.
         */
        void onStartWelcomeActivity();

        /**
         * Starts the {@link LoginActivity}.
         *
         * @param username  the account username.
         * @param password  the account password.
         * @param countryId the selected country ID.
         */
        void onStartLoginActivity(@NonNull final String username, @NonNull final String password,
                                  final long countryId);

        /**
         * Completes the splash and starts the {@link MainActivity}.
         *
         * @param user the logged user.
         */
        void onLaunchApp(@NonNull final LoggedUser user);

    }

    /**
     * Minimum time the splash stays up before the welcome screen opens.
     */
    private static final long SPLASH_DELAY = 1000; // in milliseconds

    /**
     * Stored credentials are kept from login() so every login callback can hand the same values to
     * LoginActivity.
     */
    private String user;
    private String pass;
    private long countryId;

    SplashHandler(@NonNull final SplashListener callback) {
        super(callback);
    }

    @Override
    public void onCountriesRetrieved(@NonNull final LinkedHashMap<Long, Country> countries) {
        if (AppSettings.getInstance().getAutoLoginEnabled()) {
            login(true); // It will auto login the app.
        } else {
            startWelcomeActivity(); // It must display the initial welcome screen.
        }
    }

    /**
     * With auto login on, a failed countries request skips the login request and opens
     * LoginActivity with the stored credentials.
     */
    @Override
    public void onCountriesRequestFailed(@NonNull final String message) {
        if (AppSettings.getInstance().getAutoLoginEnabled()) {
            login(false);
        } else {
            startWelcomeActivity(); // It must display the initial welcome screen.
        }
    }

    private void startWelcomeActivity() {
        // Shows the splash screen this time.
        new ThreadTask(new WaitAction(SPLASH_DELAY) {
            /**
             * Completes the splash and starts the {@link WelcomeActivity}.
             */
            @Override
            public void doAfterDelay() {
                callback().onStartWelcomeActivity();
            }
        }).start();
    }

    /**
     * The fields are filled before branching, so they are set before any login callback can fire.
     */
    private void login(final boolean autoLogin) {
        final AppSettings settings = AppSettings.getInstance();
        user = settings.getLoggedUsername();
        pass = settings.getLoggedPassword();
        countryId = settings.getLoggedCountryId();
        if (autoLogin) {
            new LoginRequestPerformer(user, pass, countryId, this).start(); // Auto login.
        } else {
            callback().onStartLoginActivity(user, pass, countryId);
        }
    }

    @Override
    public void onLoginSuccess(@NonNull final LoggedUser user) {
        callback().onLaunchApp(user);
    }

    /**
     * Invalid, failure and error all end the same way: LoginActivity prefilled with the stored
     * credentials.
     */
    @Override
    public void onLoginInvalid(@NonNull final String message) {
        callback().onStartLoginActivity(user, pass, countryId);
    }

    @Override
    public void onLoginFailure(@NonNull final String message) {
        onLoginInvalid(message);
    }

    @Override
    public void onLoginError(@NonNull final String message) {
        onLoginInvalid(message);
    }

    /**
     * Runs on every resume, so coming back to this screen repeats the countries request and the
     * routing after it.
     */
    @Override
    public void onActivityResumed(@NonNull final Activity activity) {
        new CountriesRequest(this).launch(); // Retrieves the countries list.
    }

}
