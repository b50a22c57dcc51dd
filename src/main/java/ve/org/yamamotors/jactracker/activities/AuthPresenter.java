/*
 * Presenter base that makes sure a valid logged-in user exists when its activity is created. It
 * first asks Application for a stored "loggedUser", then falls back to a LoginResponse in the
 * activity's intent extras. If neither gives a user whose token passes Token.isValid, the app is
 * restarted.
 */
package ve.org.yamamotors.jactracker.activities;

import android.app.Activity;
import android.os.Bundle;

import java.io.Serializable;

import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.models.LoginResponse;
import ve.org.yamamotors.jactracker.models.Token;
import ve.org.yamamotors.jactracker.utils.AppUtils;
import ve.org.yamamotors.utils.application.SimPresenter;

public abstract class AuthPresenter<Callback> extends SimPresenter<Callback> {
    protected LoggedUser loggedUser;

    public AuthPresenter(Callback callback) {
        super(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LoggedUser loggedUser = Application.get("loggedUser",LoggedUser.class);
        if (loggedUser == null) {
            Serializable serializableExtra = activity.getIntent()
                    .getSerializableExtra("loggedUser");
            if (serializableExtra != null
                    && serializableExtra instanceof LoginResponse) {
                loggedUser = ((LoginResponse) serializableExtra).create();
            }
        }

        if (loggedUser == null || !Token.isValid(loggedUser)) {
            AppUtils.restartApp();
        } else {
            // Set only on success; on the restart path the field keeps its earlier value, so
            // getLoggedUser can return null.
            this.loggedUser = loggedUser;
        }
    }

    public LoggedUser getLoggedUser() {
        return loggedUser;
    }
}
