/*
 * A non-cancelable alert with one button. Its constructors chain down to title, message and button
 * text resources, and default to the app name as title and the platform OK label. The dialog is
 * its own click listener, and a positive click dismisses it.
 */
package ve.org.yamamotors.jactracker.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import ve.org.yamamotors.jactracker.R;

public class GenericAlertDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    public GenericAlertDialog(final Context context, final int titleRes, final int messageRes, final int buttonTextRes)
    {
        super(context);
        setTitle(titleRes);
        setMessage(context.getString(messageRes));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(buttonTextRes), this);
        // Back presses and outside taps do not close it; only the button does.
        setCancelable(false);
    }

    public GenericAlertDialog(final Context context, final int titleRes, final int messageRes) {
        this(context, titleRes, messageRes, android.R.string.ok);
    }

    public GenericAlertDialog(final Context context, final int messageRes) {
        this(context, R.string.app_name, messageRes);
    }

    public void setButtonText(final int resource) {
        setButtonText(getContext().getString(resource));
    }

    /**
     * Replaces the positive button but keeps this dialog as its handler, so pressing it still
     * dismisses.
     */
    public void setButtonText(final String string) {
        setButton(DialogInterface.BUTTON_POSITIVE, string, this);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dismiss();
        }
    }
}
