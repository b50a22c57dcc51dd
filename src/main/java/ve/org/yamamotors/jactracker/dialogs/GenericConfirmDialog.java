/*
 * A non-cancelable two-button confirmation that routes both clicks through its own onClick to an
 * optional ConfirmDialogListener. One full constructor takes a ready message string and the other
 * a message resource. The shorter constructors narrow down to yes/no buttons and the app name as
 * title. With no listener, either button just dismisses; with one, the listener receives this
 * dialog and onClick does not dismiss it.
 */
package ve.org.yamamotors.jactracker.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import ve.org.yamamotors.jactracker.R;

public class GenericConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    /**
     * Not final: setListener can replace it after construction, and null is allowed, which
     * switches onClick to plain dismissal.
     */
    private ConfirmDialogListener listener;

    /**
     * Takes the message as a string, for text that is not a resource; the resource constructor
     * below does the same setup after resolving its message.
     */
    public GenericConfirmDialog(final Context context, final int titleRes, final String message, final int positiveButtonTextRes,
                                final int negativeButtonTextRes, final ConfirmDialogListener listener)
    {
        super(context);

        this.listener = listener;

        setTitle(titleRes);
        setMessage(message);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveButtonTextRes), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(negativeButtonTextRes), this);
        setCancelable(false);
    }

    public GenericConfirmDialog(final Context context, final int titleRes, final int messageRes, final int positiveButtonTextRes,
                                final int negativeButtonTextRes, final ConfirmDialogListener listener)
    {
        super(context);
        this.listener = listener;
        setTitle(titleRes);
        setMessage(context.getString(messageRes));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveButtonTextRes), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(negativeButtonTextRes), this);
        setCancelable(false);
    }

    public GenericConfirmDialog(final Context context, final int titleRes, final int messageRes, final int positiveButtonTextRes,
                                final int negativeButtonTextRes) {
        // A null listener makes both buttons only dismiss.
        this(context, titleRes, messageRes, positiveButtonTextRes, negativeButtonTextRes, null);
    }

    public GenericConfirmDialog(final Context context, final int titleRes, final int messageRes) {
        // Uses the platform yes and no labels.
        this(context, titleRes, messageRes, android.R.string.yes, android.R.string.no);
    }

    public GenericConfirmDialog(final Context context, final int messageRes) {
        this(context, R.string.app_name, messageRes);
    }

    public void setPositiveButtonText(final int textRes) {
        setPositiveButtonText(getContext().getString(textRes));
    }

    /**
     * The new button keeps this dialog as its handler, so the listener routing in onClick still
     * applies.
     */
    public void setPositiveButtonText(final String string) {
        setButton(DialogInterface.BUTTON_POSITIVE, string, this);
    }

    public void setNegativeButtonText(final int textRes) {
        setNegativeButtonText(getContext().getString(textRes));
    }

    public void setNegativeButtonText(final String string) {
        setButton(DialogInterface.BUTTON_NEGATIVE, string, this);
    }

    public void setListener(final ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public interface ConfirmDialogListener
    {
        void onPositiveConfirmDialogClick(AlertDialog dialog);

        void onNegativeConfirmDialogClick(AlertDialog dialog);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // Example: with a listener set, pressing Cancel calls onNegativeConfirmDialogClick(this)
        // and nothing else here; with listener null, the same press calls dismiss().
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (null != listener) {
                    listener.onPositiveConfirmDialogClick(this);
                } else {
                    dismiss();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (null != listener) {
                    listener.onNegativeConfirmDialogClick(this);
                } else {
                    dismiss();
                }
        }
    }
}
