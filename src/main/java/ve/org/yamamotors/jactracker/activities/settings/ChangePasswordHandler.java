/*
 * Sits between ChangePasswordActivity and ChangePasswordRequest. changePassword turns the progress
 * indicator on and launches a request with this handler as its listener. Each of the three
 * outcomes turns the indicator off before passing the result to the activity. On success, the new
 * password is also saved in AppSettings before the activity is told.
 */
package ve.org.yamamotors.jactracker.activities.settings;

import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.requests.ChangePasswordRequest;

final class ChangePasswordHandler extends AuthPresenter<ChangePasswordHandler.ChangePasswordListener> implements ChangePasswordRequest.ChangePasswordRequestListener {

    /**
     * Holds the latest request; each changePassword call replaces it.
     */
    ChangePasswordRequest request;

    public ChangePasswordHandler(ChangePasswordListener callback) {
        super(callback);
    }

    public void changePassword(String oldPassword, String newPassword) {
        callback().onProgressBarEnabled(true);
        request = new ChangePasswordRequest(oldPassword, newPassword, this);
        request.launch();
    }

    @Override
    public void onPasswordChanged(final String newPassword) {
        callback().onProgressBarEnabled(false);

        // Saved before the activity is notified, so the stored login password is already updated
        // when the success dialog appears.
        AppSettings.getInstance()
                .setLoggedPassword(newPassword)
                .save();

        callback().onPasswordChanged();
    }

    @Override
    public void onOldPasswordError(final String errorMessage) {
        callback().onProgressBarEnabled(false);
        callback().onOldPasswordError(errorMessage);
    }

    @Override
    public void onPasswordRequestFailed(final String errorMessage) {
        callback().onProgressBarEnabled(false);
        callback().onRequestFailed(errorMessage);
    }

    /**
     * Implemented by the activity; every outcome callback above is preceded by
     * onProgressBarEnabled(false).
     */
    interface ChangePasswordListener {

        void onProgressBarEnabled(boolean status);

        void onPasswordChanged();

        void onOldPasswordError(String errorMessage);

        void onRequestFailed(String errorMessage);

    }

}
