/*
 * Shows the login form and forwards user actions to a LoginHandler, which calls back through
 * LoginListener to set the country list, prefill the fields, toggle progress and show error
 * dialogs. A LoginInputValidator built with this activity as its listener watches the user and
 * password fields, which are registered in onCreate. A login attempt must pass an empty-field
 * check, the validator's format rules and a country choice before the handler sends the request.
 * The retry dialogs call onLogin again, so a retry reads whatever the fields hold at that moment.
 */
package ve.org.yamamotors.jactracker.activities.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.welcome.WelcomeActivity;
import ve.org.yamamotors.jactracker.dialogs.ErrorAlertDialog;
import ve.org.yamamotors.jactracker.dialogs.ErrorConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.LoginErrorDialog;
import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.jactracker.utils.AppUtils;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

public final class LoginActivity extends BaseActivity<LoginHandler>
        implements LoginInputValidator.ValidationChangedListener, LoginHandler.LoginListener,
        GenericConfirmDialog.ConfirmDialogListener {
    /**
     * Created with this activity at field-initialisation time; it reads userInputLayout and
     * passwordInputLayout from here whenever it validates, so those views must be bound before any
     * validation runs.
     */
    private final LoginInputValidator loginInputHandler = new LoginInputValidator(this);
    @BindView(R.id.userInputLayout)   TextInputLayout userInputLayout;
    @BindView(R.id.passwordInputLayout)   TextInputLayout passwordInputLayout;
    @BindView(R.id.progressBar) View progressBar;
    @BindView(R.id.user)   TextInputEditText userView;
    @BindView(R.id.pass)   TextInputEditText passView;
    @BindView(R.id.country)  AppCompatSpinner countryView;
    @BindView(R.id.loginButton)   AppCompatButton loginButton;
    @BindView(R.id.registerButton)   AppCompatButton registerButton;

    public LoginActivity() {
        super(R.layout.activity_login);
    }

    /**
     * Confirm button of the dialog opened by onCountriesRequestFailed: it asks the handler to
     * fetch the countries again.
     */
    @Override public void onPositiveConfirmDialogClick(AlertDialog dialog) {
        dialog.dismiss();
        handler.onRequestCountries();
    }

    /**
     * Declining that retry closes the app through AppUtils.close.
     */
    @Override public void onNegativeConfirmDialogClick(AlertDialog dialog) {
        dialog.dismiss();
        AppUtils.close();
    }

    @Override public void onValidationChanged(boolean validationPassed) {
        // Nothing to do...
    }

    @Override public void onSetCountrySpinnerAdapter(SpinnerAdapter adapter) {
        countryView.setAdapter(adapter);
    }

    @Override public void onFillLoginData(String username, String password, int countryIndex) {
        userView.setText(username);
        passView.setText(password);
        countryView.setSelection(countryIndex);
    }

    /**
     * Checks run in order and stop at the first failure: an empty user, then an empty password
     * (each shows a toast), then the validator's format rules, then a spinner still at position 0.
     * Only when all of them pass is handler.login called.
     */
    @OnClick(R.id.loginButton) @Override public void onLogin() {
        String user = userView.getText().toString();
        String pass = passView.getText().toString();

        if (user.isEmpty()) {
            Toast.makeText(this, "Ingrese usuario", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pass.isEmpty()) {
            Toast.makeText(this, "Ingrese contraseña", Toast.LENGTH_SHORT).show();
            return;
        }

        // validate() rechecks every registered field as unfocused, so a failing field shows its
        // error here with no toast, and the method just returns.
        if(loginInputHandler.validate()) {
            // The item is read before the position check but only used once that check passes.
            Country selectedCountry = (Country) countryView.getSelectedItem();
            if(countryView.getSelectedItemPosition() == 0) {
                Toast.makeText(this, R.string.message_choose_country, Toast.LENGTH_SHORT).show();
                return;
            }
            handler.login(user, pass, selectedCountry);
        }
    }


    @OnClick(R.id.registerButton) void onregisterButton(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/registro/"));
        startActivity(browserIntent);
    }


    /**
     * Both the error and the failure dialogs offer a retry that reruns onLogin with the current
     * field contents.
     */
    @Override public void onDisplayLoginError(String message) {
        new LoginErrorDialog(this, message, new GenericConfirmDialog.ConfirmDialogListener() {
            @Override public void onPositiveConfirmDialogClick(AlertDialog dialog) {
                dialog.dismiss();
                LoginActivity.this.onLogin();
            }

            @Override public void onNegativeConfirmDialogClick(AlertDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override public void onDisplayLoginInvalid(String message) {
        // A null message falls back to the stock invalid-credentials string resource.
        if (message == null) {
            new ErrorAlertDialog(this, R.string.message_login_error_user_pass_invalid).show();
        } else {
            new ErrorAlertDialog(this, message).show();
        }
    }

    @Override public void onDisplayLoginFailure(String message) {
        new LoginErrorDialog(this, message, new GenericConfirmDialog.ConfirmDialogListener() {
            @Override public void onPositiveConfirmDialogClick(AlertDialog dialog) {
                dialog.dismiss();
                LoginActivity.this.onLogin();
            }

            @Override public void onNegativeConfirmDialogClick(AlertDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override public void onCountriesRequestFailed(String message) {
        // This activity is passed as the dialog listener, so its buttons land in
        // onPositiveConfirmDialogClick and onNegativeConfirmDialogClick above.
        new ErrorConfirmDialog(this, message, this).show();
    }

    @Override public void setProgressEnabled(boolean isEnabled) {
        GlobalConfig.toggleProgress(this, progressBar, isEnabled);
    }

    @Override public void onBackPressed() {
        // Back opens WelcomeActivity, and finish removes this screen from the back stack.
        startActivity(WelcomeActivity.class);
        finish();
    }

    @Override protected LoginHandler onCreateHandler() {
        return new LoginHandler(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register login fields with login handler
        this.loginInputHandler.register(userView);
        // register validates each field immediately through the activity's input layouts, so the
        // bound views must already be set when these calls run.
        this.loginInputHandler.register(passView);
    }

    @Override protected void onResume() {
        super.onResume();
        // Reports the current validity to onValidationChanged again each time the screen resumes.
        this.loginInputHandler.notifyListener();
    }
}
