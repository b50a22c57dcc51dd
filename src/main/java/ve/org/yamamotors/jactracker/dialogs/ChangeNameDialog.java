/*
 * Asks for a new name in a single-line text box that starts out holding the current one. Both
 * buttons go through a Receiver. OK trims the text, and only a non-empty result reaches
 * ChangeNameListener.onNameChanged before the dialog closes. Cancel, or blank input, just closes
 * it.
 */
package ve.org.yamamotors.jactracker.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import ve.org.yamamotors.jactracker.R;

public final class ChangeNameDialog extends AlertDialog
{
    /**
     * Starts as the given name and is overwritten with the trimmed input by isValid, which must
     * run before onValid reads it.
     */
    private String name;
    private final EditText input;
    private final ChangeNameListener listener;
    private final Receiver receiver;

    public ChangeNameDialog(final Context context, final String name, final ChangeNameListener listener)
    {
        super(context);
        this.listener = listener;

        receiver = new Receiver(this);

        this.name = name;

        setTitle(R.string.dialog_change_name_title);

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(name);
        // Selecting all of the prefilled text lets the first keystroke replace the old name.
        input.selectAll();

        FrameLayout container = new FrameLayout(context);
        // These padding and margin values are raw pixels, not density-independent units.
        container.setPadding(16, 0, 16, 0);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(16, 0, 16, 0);
        container.setLayoutParams(params);
        container.addView(input);
        setView(container);

        setCancelable(true);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), receiver);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), receiver);

        // Asks for the soft keyboard to be visible when the dialog opens, so typing can start at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private boolean isValid()
    {
        // Example: "  My car " becomes "My car" and passes, while "   " becomes empty and fails.
        name = input.getText().toString().trim();

        return !name.isEmpty();
    }

    private void onValid()
    {
        listener.onNameChanged(name);
    }

    /**
     * Blank input closes the dialog without calling the listener, so the previous name is left
     * unchanged.
     */
    private void onError()
    {
        dismiss();
    }

    /**
     * Forwards both buttons to the dialog's private methods through the held reference.
     */
    private static class Receiver implements DialogInterface.OnClickListener
    {
        private final ChangeNameDialog dialog;

        Receiver(final ChangeNameDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(final DialogInterface ignoredDialog, final int button)
        {
            switch (button) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    if (dialog.isValid()) {
                        dialog.onValid();
                        dialog.dismiss();
                    } else {
                        dialog.onError();
                    }
                    break;
            }
        }
    }

    public interface ChangeNameListener
    {
        void onNameChanged(String name);
    }
}
