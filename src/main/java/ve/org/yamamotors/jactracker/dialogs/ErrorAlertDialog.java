/*
 * Alert with the error title whose message is the connection error text, unless a message resource
 * or a non-null string is given in its place.
 */
package ve.org.yamamotors.jactracker.dialogs;

import android.content.Context;

import ve.org.yamamotors.jactracker.R;

public final class ErrorAlertDialog extends GenericAlertDialog
{
    public ErrorAlertDialog(final Context context) {
        super(context, R.string.error, R.string.dialog_connection_error);
    }

    public ErrorAlertDialog(final Context context, final int message) {
        super(context, R.string.error, message);
    }

    public ErrorAlertDialog(final Context context, final String message) {
        // The error title; the message is replaced just below.
        super(context, R.string.error, R.string.dialog_connection_error);
        // A null string falls back to the same connection error text.
        setMessage(null == message ? context.getString(R.string.dialog_connection_error) : message);
    }
}
