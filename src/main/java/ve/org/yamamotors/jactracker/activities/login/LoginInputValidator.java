/*
 * Tracks which registered text fields fail their format rule and shows or clears the error on the
 * matching TextInputLayout. Each registered field gets this object as both its focus listener and
 * its text watcher, so focus changes and edits rerun triggerValidation, and validate reruns it for
 * every field. invalidViews holds the ids of the fields that currently fail. The listener is told
 * only when that set becomes empty or stops being empty. Views other than user and pass are
 * ignored.
 */
package ve.org.yamamotors.jactracker.activities.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashSet;

import ve.org.yamamotors.jactracker.R;

final class LoginInputValidator implements View.OnFocusChangeListener, TextWatcher {
    private final LoginActivity activity;
    private final ValidationChangedListener listener;
    private final HashSet<Integer> invalidViews = new HashSet<>();
    /**
     * The view from the latest focus event, gained or lost; edits are validated against it as if
     * it were focused.
     */
    private EditText focusedField = null;
    private final HashSet<View> views = new HashSet<>();

    LoginInputValidator(LoginActivity activity) {
        this.activity = activity;
        this.listener = activity;
    }

    public boolean validate() {
        for (View view : views) {
            triggerValidation(view, false);
        }
        return invalidViews.isEmpty();
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        // Set even when v loses focus, so afterTextChanged keeps targeting it until another field
        // gets a focus event.
        focusedField = ((EditText) v);
        triggerValidation(v, hasFocus);
    }

    private void triggerValidation(View v, boolean hasFocus) {
        boolean isValid;
        int id = v.getId();
        TextInputLayout layout;
        int message;

        switch (id) {
            case R.id.user:
                layout = this.activity.userInputLayout;
                isValid = validateUser(((EditText) v).getText().toString());
                message = R.string.message_invalid_username;
                break;

            case R.id.pass:
                layout = this.activity.passwordInputLayout;
                isValid = validatePass(((EditText) v).getText().toString());
                message = R.string.message_invalid_password;
                break;

            default:
                return;
        }
        // Notifications fire only on transitions; e.g. with both fields invalid, fixing the user
        // sends nothing, and then fixing the password sends true.
        if (isValid) {
            if (this.invalidViews.contains(id)) {
                this.invalidViews.remove(id);
                if (this.invalidViews.isEmpty()) {
                    this.notifyListener();
                }
            }
        } else if (!this.invalidViews.contains(id)) {
            boolean previouslyEmpty = invalidViews.isEmpty();
            this.invalidViews.add(id);
            if (previouslyEmpty) {
                this.notifyListener();
            }
        }

        // While the field has focus no error is shown
        isValid |= hasFocus;

        // The layout is touched only when its current error state differs from the wanted one.
        if ((layout.getError() == null) != isValid) {
            if (isValid) {
                layout.setError(null);
                layout.setErrorEnabled(false);
            } else {
                layout.setErrorEnabled(true);
                layout.setError(activity.getText(message));
            }
        }
    }

    private boolean validateUser(String user) {
        // A letter followed by 3 to 15 letters, digits, '.', '-' or '_', so 4 to 16 characters in
        // total: "ab1" fails, while "a.b_c" passes.
        return user.matches("^[a-zA-Z][a-zA-Z0-9\\.\\-_]{3,15}$");
    }

    private boolean validatePass(String pass) {
        // 4 to 32 characters, none of them whitespace.
        return pass.matches("^[^\\s]{4,32}$");
    }

    public void notifyListener() {
        this.listener.onValidationChanged(invalidViews.isEmpty());
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* NOTE:  Nothing to do here */
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        /* NOTE:  Nothing to do here */
    }

    @Override public void afterTextChanged(Editable s) {
        if (focusedField == null) return;
        triggerValidation(focusedField, true);
    }

    void register(View view) {
        this.views.add(view);
        view.setOnFocusChangeListener(this);
        if (view instanceof EditText) {
            ((EditText) view).addTextChangedListener(this);
        }
        // The first check runs as focused, so validity is recorded without showing errors on an
        // untouched form; views is a HashSet, so validate visits the fields in no fixed order.
        triggerValidation(view, true);
    }

    interface ValidationChangedListener {
        void onValidationChanged(boolean validationPassed);
    }
}
