/*
 * Indeterminate progress dialog with its title and message taken from resources; the title
 * defaults to the app name.
 */
package ve.org.yamamotors.jactracker.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import ve.org.yamamotors.jactracker.R;

public class GenericLoadingDialog extends ProgressDialog
{
    public GenericLoadingDialog(final Context context, final int titleRes, final int messageRes)
    {
        super(context);
        setTitle(titleRes);
        setMessage(context.getString(messageRes));
        setIndeterminate(true);
        // Users cannot dismiss it, so the caller must call dismiss when the work ends.
        setCancelable(false);
    }

    public GenericLoadingDialog(final Context context, final int messageRes) {
        this(context, R.string.app_name, messageRes);
    }
}
