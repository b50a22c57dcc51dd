/*
 * Connects LoginActivity's annotated fields to the views found by id under a source view. It also
 * wires the login and register buttons to onLogin and onregisterButton through debouncing click
 * listeners. unbind reverses all of this, clearing every field and both listeners, and it can
 * succeed only once per binding.
 */
package ve.org.yamamotors.jactracker.activities.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ve.org.yamamotors.jactracker.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;

  private View registerButtonView;

  /**
   * The single-argument form searches from the window's decor view.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // If a required id is missing or has the wrong view type, the lookup fails with the quoted
    // description instead of leaving the field null.
    target.userView = Utils.findRequiredViewAsType(source, R.id.user, "field 'userView'", TextInputEditText.class);
    target.passView = Utils.findRequiredViewAsType(source, R.id.pass, "field 'passView'", TextInputEditText.class);
    target.countryView = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryView'", AppCompatSpinner.class);
    target.userInputLayout = Utils.findRequiredViewAsType(source, R.id.userInputLayout, "field 'userInputLayout'", TextInputLayout.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onLogin'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", AppCompatButton.class);
    // The button is also kept here so that unbind can still detach its listener after the target's
    // fields have been nulled.
    loginButtonView = view;
    // A debouncing listener ignores rapid repeat clicks, so a double tap does not start two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onregisterButton'");
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", AppCompatButton.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onregisterButton();
      }
    });
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared right after this check, so a second unbind call hits the check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userView = null;
    target.passView = null;
    target.countryView = null;
    target.userInputLayout = null;
    target.passwordInputLayout = null;
    target.loginButton = null;
    target.registerButton = null;
    target.progressBar = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
