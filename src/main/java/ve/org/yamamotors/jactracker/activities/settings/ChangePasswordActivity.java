/*
 * Lets the signed-in user change their password. The three text fields are checked locally, and
 * only when all of them pass are the trimmed old and new values handed to ChangePasswordHandler.
 * The handler reports back through the ChangePasswordListener methods this activity implements.
 * isValid must run before the handler call, because it is what fills oldPasswordTXT and
 * newPasswordTXT. On success a dialog appears, and closing it returns to SettingsActivity; a
 * rejected old password marks that field, and any other failure offers a retry through the same
 * submit path.
 */
package ve.org.yamamotors.jactracker.activities.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.dialogs.ErrorConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericAlertDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

public final class ChangePasswordActivity extends BaseActivity<ChangePasswordHandler> implements ChangePasswordHandler.ChangePasswordListener {

    @BindView(R.id.oldPassword)
    TextInputEditText oldPassword;

    @BindView(R.id.newPassword)
    TextInputEditText newPassword;

    @BindView(R.id.confirmation)
    TextInputEditText confirmation;

    @BindView(R.id.progressBar)
    FrameLayout progressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Trimmed values saved by the last isValid call that passed. A failed check leaves them
     * unchanged, so they are read only right after isValid returns true.
     */
    private String oldPasswordTXT;
    private String newPasswordTXT;

    @Override
    protected ChangePasswordHandler onCreateHandler() {
        return new ChangePasswordHandler(this);
    }

    public ChangePasswordActivity() {
        super(R.layout.activity_change_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalConfig.toolbarBackSetup(this, toolbar, R.string.title_activity_change_password);
    }

    @Override
    public void onProgressBarEnabled(boolean status) {
        GlobalConfig.toggleProgress(this, progressBar, status);
    }

    @OnClick(R.id.button)
    void onSubmit() {
        // Validation fills the values this call sends, so the order matters. When any field has an
        // error nothing is sent, and the field messages stay visible.
        if(isValid())
            handler.changePassword(oldPasswordTXT, newPasswordTXT);
    }

    /**
     * Checks every field instead of stopping at the first error, so each input shows or clears its
     * own message in one pass. Example: old empty, new "abc" and confirmation "abc" marks old as
     * empty and new as too short, clears the confirmation error, and returns false.
     */
    private boolean isValid() {

        boolean result = true;

        String oldPasswordCheck = oldPassword.getText().toString().trim();
        String newPasswordCheck = newPassword.getText().toString().trim();
        String confirmationCheck = confirmation.getText().toString().trim();

        if (oldPasswordCheck.isEmpty()) {
            oldPassword.setError(getString(R.string.input_empty_error));
            result = false;
        } else {
            oldPassword.setError(null);
        }

        // Length is counted after trimming, so "  ab  " becomes "ab" and fails the four-character
        // minimum, while exactly four characters pass.
        if (newPasswordCheck.isEmpty()) {
            newPassword.setError(getString(R.string.input_empty_error));
            result = false;
        } else if(newPasswordCheck.length() < 4) {
            newPassword.setError(getString(R.string.input_password_too_short));
            result = false;
        }else {
            newPassword.setError(null);
        }

        if (confirmationCheck.isEmpty()) {
            confirmation.setError(getString(R.string.input_empty_error));
            result = false;
        } else if(!confirmationCheck.equals(newPasswordCheck)){
            confirmation.setError(getString(R.string.input_password_does_not_match_error));
            result = false;
        } else {
            confirmation.setError(null);
        }

        // Only a fully valid form overwrites the values that onSubmit sends.
        if(result){
            oldPasswordTXT = oldPasswordCheck;
            newPasswordTXT = newPasswordCheck;
        }

        return result;
    }

    @Override
    public void onPasswordChanged() {
        AlertDialog alertDialog = new GenericAlertDialog(this, R.string.dialog_password_title, R.string.message_password_updated);
        // The screen is left when the dialog is dismissed, not on a button press, so any way of
        // closing the dialog returns to settings.
        alertDialog.setOnDismissListener(dialogInterface -> onBackPressed());
        alertDialog.show();
    }

    @Override
    public void onOldPasswordError(String errorMessage) {
        // If the message is null or empty, the generic password error text is shown instead.
        oldPassword.setError(errorMessage==null || errorMessage.isEmpty()? getString(R.string.dialog_password_error) : errorMessage);
    }

    /**
     * Going back opens SettingsActivity again and finishes this screen, because
     * SettingsActivity.onChangePassword finished itself before opening this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(SettingsActivity.class);
        finish();
    }

    @Override
    public void onRequestFailed(final String errorMessage) {
        AlertDialog dialog = new ErrorConfirmDialog(this, errorMessage, new GenericConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onPositiveConfirmDialogClick(AlertDialog dialog) {
                // Retry reruns onSubmit, so the current field contents are checked again and, if
                // still valid, a new request is sent before this dialog closes.
                onSubmit();
                dialog.dismiss();
            }

            @Override
            public void onNegativeConfirmDialogClick(AlertDialog dialog) {
                // Cancelling only closes the dialog and leaves the filled-in form in place.
                dialog.dismiss();
            }

        });
        dialog.show();
    }
}
