package ve.org.yamamotors.jactracker.activities.welcome;

import android.app.Activity;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.dialogs.GenericAlertDialog;

/**
 * Shows a message with an OK button. Callers may be on network threads, so the dialog is shown on
 * the UI thread, and not at all once the activity is finishing.
 */
public class ViewDialog {

    public void showDialog(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                GenericAlertDialog dialog = new GenericAlertDialog(activity, R.string.app_name, R.string.error_generic);
                dialog.setMessage(message);
                dialog.show();
            }
        });
    }
}
