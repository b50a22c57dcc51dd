/*
 * Error confirmation with retry and cancel buttons that passes clicks to the given listener; with
 * no message, or a null one, it shows the generic request error text.
 */
package ve.org.yamamotors.jactracker.dialogs;

import android.content.Context;

import ve.org.yamamotors.jactracker.R;

public final class ErrorConfirmDialog extends GenericConfirmDialog
{
    public ErrorConfirmDialog(final Context context, final ConfirmDialogListener listener) {
        super(context, R.string.error, R.string.dialog_request_error_content, R.string.button_retry, R.string.button_cancel, listener);
    }

    public ErrorConfirmDialog(final Context context, final String message, final ConfirmDialogListener listener) {
        super(context, R.string.error, null == message ? context.getString(R.string.dialog_request_error_content) : message, R.string.button_retry, R.string.button_cancel, listener);
    }
}
