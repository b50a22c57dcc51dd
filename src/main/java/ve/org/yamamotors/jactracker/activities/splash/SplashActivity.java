/*
 * Shows the splash layout and turns SplashHandler's routing decisions into navigation. The handler
 * is built through onCreateHandler with this activity as its listener. Once countries are
 * requested, it picks one of three exits: the main screen with the logged user's response, the
 * login screen filled with stored credentials and country, or the welcome screen after a
 * one-second delay.
 */
package ve.org.yamamotors.jactracker.activities.splash;

import android.content.Intent;

import androidx.annotation.NonNull;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.login.LoginActivity;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.activities.welcome.WelcomeActivity;
import ve.org.yamamotors.jactracker.models.LoggedUser;

/**
 * Splash screen activity.
 */
public final class SplashActivity extends BaseActivity<SplashHandler> implements SplashHandler.SplashListener {

    /**
     * Creates the activity object by sending its layout resource ID to its super class.
     */
    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    @Override
    public void onLaunchApp(@NonNull LoggedUser user) {
        final Intent intent = new Intent(this, MainActivity.class);
        // MainActivity must read the "loggedUser" key to get this response.
        intent.putExtra("loggedUser", user.getResponse());
        startActivity(intent);
    }

    @Override
    public void onStartLoginActivity(@NonNull String username, @NonNull String password, long countryId) {
        // The "user", "pass" and "country" keys must match what LoginActivity reads to fill its
        // form.
        final Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("user", username);
        intent.putExtra("pass", password);
        intent.putExtra("country", countryId);
        startActivity(intent);
    }

    @Override
    public void onStartWelcomeActivity() {
        startActivity(WelcomeActivity.class);
    }

    @NonNull
    @Override
    protected SplashHandler onCreateHandler() {
        return new SplashHandler(this);
    }

}
