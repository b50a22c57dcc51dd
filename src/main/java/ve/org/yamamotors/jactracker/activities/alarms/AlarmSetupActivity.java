/*
 * Screen for creating or editing one alarm. AlarmSetupHandler hands it the AlarmData through
 * onAlarmLoad, which inflates the layout for that alarm type into container and stores the
 * matching AlarmSetup in the handler. Submitting first checks the e-mail section; the handler then
 * saves the event and reports back through onAlarmEditCompleted or onAlarmEditError, toggling the
 * progress overlay around the request. NotificationHandler owns the e-mail list and receives the
 * contact picker results.
 */
package ve.org.yamamotors.jactracker.activities.alarms;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.events.AlarmEditHandler;
import ve.org.yamamotors.jactracker.activities.events.EventsCreationHandler;
import ve.org.yamamotors.jactracker.activities.events.NotificationHandler;
import ve.org.yamamotors.jactracker.dialogs.ErrorConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericAlertDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

public final class AlarmSetupActivity extends BaseActivity<AlarmSetupHandler>
        implements AlarmSetupHandler.AlarmListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.button)
    AppCompatButton button;
    @BindView(R.id.description)
    TextInputEditText description;
    @BindView(R.id.notificationContainer)
    View notificationContainer;
    @BindView(R.id.progressBar)
    FrameLayout progressBar;
    private NotificationHandler notificationHandler;

    public AlarmSetupActivity() {
        super(R.layout.activity_alarm_setup);
    }

    @OnClick(R.id.button)
    void onSubmit() {
        // Invalid e-mail input stops the submit here. The description that is sent is built by the
        // current AlarmSetup from its inputs, not read from the description field.
        if (notificationHandler.isValid())
            handler.onSubmit(handler.makeDescription(), notificationHandler);
    }

    @Override
    public void onAlarmLoad(AlarmEditHandler.AlarmData data) {
        switch (data.getType()) {
            case BATTERY:
                // inflate with a root attaches the layout to container and returns container, so
                // each setup finds its views inside it.
                handler.alarm = AlarmSetup.battery(getLayoutInflater()
                        .inflate(R.layout.content_events_battery, container), data);
                break;
            case IGNITION:
                handler.alarm = AlarmSetup.ignition(getLayoutInflater()
                        .inflate(R.layout.content_events_ignition, container), data);
                break;
            case SPEED:
                handler.alarm = AlarmSetup.speed(getLayoutInflater()
                        .inflate(R.layout.content_events_speed, container), data);
                break;
            case MAINTENANCE:
                handler.alarm = AlarmSetup.maintenance(getLayoutInflater()
                        .inflate(R.layout.content_events_maintenance, container), data);
                break;
            case INSURANCE:
                handler.alarm = AlarmSetup.insurance(getLayoutInflater()
                        .inflate(R.layout.content_events_insurance, container), data);
                break;
        }

        // An existing alarm switches the button text and preloads its description and e-mails. The
        // e-mail option is turned on only when the alarm has at least one address.
        if (data.getAlarm() != null) {
            button.setText(R.string.button_disable_event);
            description.setText(data.getAlarm().getEvent().getDescription());
            ArrayList<String> mails = data.getAlarm().getContactMails();
            notificationHandler.setEmailsEnabled(!mails.isEmpty());
            if (!mails.isEmpty())
                notificationHandler.setEmails(mails);
        }
    }

    @Override
    public void onAlarmEditCompleted() {
        EventsCreationHandler.eventList = null;
        GenericAlertDialog dialog = new GenericAlertDialog(this, R.string.title_activity_event_setup, R.string.message_data_saved);
        // Closing the confirmation by any means leaves the screen through onBackPressed, which
        // finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    public void onAlarmEditError(String message) {
        new ErrorConfirmDialog(this, message, new GenericConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveConfirmDialogClick(AlertDialog dialog) {
                // Retry runs the whole submit again, including the e-mail check and the rebuilding
                // of the event.
                onSubmit();
                dialog.dismiss();
            }

            @Override
            public void onNegativeConfirmDialogClick(AlertDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onMissingDescriptionError() {
        description.setError(getString(R.string.input_empty_error));
    }

    @Override
    public void onProgressBarEnabled(boolean enabled) {
        GlobalConfig.toggleProgress(this, progressBar, enabled);
    }

    @Override
    protected AlarmSetupHandler onCreateHandler() {
        return new AlarmSetupHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalConfig.toolbarBackSetup(this, toolbar, R.string.title_activity_event_setup);
        notificationHandler = new NotificationHandler(this, notificationContainer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the e-mail contact picker
        if (requestCode == NotificationHandler.INTENT_CODE) {
            // Picks are passed on together with their result code, including cancelled ones; any
            // other request code goes to the base class.
            notificationHandler.onEmailPickResult(data, resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity without calling super.
        finish();
    }
}
