/*
 * Sends the logged user's stored settings to SettingsActivity once the activity is created. After
 * the superclass handling runs, the settings from loggedUser go straight to onSettingsLoaded.
 */
package ve.org.yamamotors.jactracker.activities.settings;

import android.app.Activity;
import android.os.Bundle;

import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.handlers.settings.UserSettings;

final class SettingsHandler extends AuthPresenter<SettingsHandler.SettingsListener> {

    SettingsHandler(SettingsListener callback) {
        super(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs first, before loggedUser is read on the next line.
        super.onActivityCreated(activity, savedInstanceState);
        callback().onSettingsLoaded(loggedUser.getSettings());
    }

    interface SettingsListener {

        void onSettingsLoaded(UserSettings settings);

    }

}
