/*
 * Login failure dialog offering retry or cancel through the given listener. A null message string
 * falls back to the generic login error text, while the int constructor shows the resource it is
 * given.
 */
package ve.org.yamamotors.jactracker.dialogs;

import android.content.Context;

import ve.org.yamamotors.jactracker.R;

public final class LoginErrorDialog extends GenericConfirmDialog
{
    public LoginErrorDialog(final Context context, final int messageRes, final ConfirmDialogListener listener) {
        super(context, R.string.dialog_login_error_title, messageRes, R.string.button_retry, R.string.button_cancel, listener);
    }

    public LoginErrorDialog(final Context context, final String message, final ConfirmDialogListener listener) {
        super(context, R.string.dialog_login_error_title, null == message ? context.getString(R.string.message_login_error) : message,
                R.string.button_retry, R.string.button_cancel, listener);
    }
}
