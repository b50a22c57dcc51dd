/*
 * Lets the user choose devices and notification settings for one POI and submit them through
 * PoiSetupHandler. The handler drives the screen through callbacks: it fills the description,
 * creates the device selector, fills alternate emails, toggles the progress view, and reports load
 * failures, save failures or success. A submit reaches the handler only when NotificationHandler
 * and the handler's device check both pass. The back path and the success path both start
 * PoiListActivity and finish this screen. Email picker results are routed to NotificationHandler
 * by request code.
 */
package ve.org.yamamotors.jactracker.activities.poi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Set;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.events.NotificationHandler;
import ve.org.yamamotors.jactracker.dialogs.ErrorConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericAlertDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.handlers.selectors.DeviceSelector;
import ve.org.yamamotors.jactracker.handlers.selectors.Selector;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.Poi;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

/**
 * PoiSetupActivity Class
 *
 */

public final class PoiSetupActivity extends BaseActivity<PoiSetupHandler> implements
        PoiSetupHandler.PoiSetupListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.notificationContainer)
    View notificationContainer;
    @BindView(R.id.description)
    AppCompatTextView description;
    @BindView(R.id.devicesSelector)
    AppCompatTextView devicesSelector;
    @BindView(R.id.progressBar)
    View progressBar;

    private NotificationHandler notificationHandler;

    /**
     * Instantiates a new Poi setup activity
     */
    public PoiSetupActivity(){
        super(R.layout.activity_config_poi);
    }


    @Override
    protected PoiSetupHandler onCreateHandler() {
        return new PoiSetupHandler(this);
    }

    @Override
    protected void onCreate(Bundle  savedInstanceState){
        super.onCreate(savedInstanceState);

        // Manage the toolbar
        GlobalConfig.toolbarBackSetup(this, toolbar ,R.string.title_activity_setup_poi);

        // onFillEmails, onSubmit and onActivityResult all dereference notificationHandler without
        // a null check, so it must be created here first.
        if (notificationHandler == null) {
            notificationHandler = new NotificationHandler(
                    this, notificationContainer
            );
        }
    }

    @Override
    public void onBackPressed(){
        // Go back to the poi list
        startActivity(PoiListActivity.class);
        finish();
    }

    /**
     * poi must be non-null, since its description is read directly.
     */
    @Override
    public void onFillPoiData(Poi poi){
        // Show the poi description
        description.setText(poi.getDescription());
    }

    /**
     * The selector text is reset to the zero-device count before the selector is built. A null
     * argument counts as zero devices in onUpdateSelectorText.
     */
    @Override
    public Selector<Device> onCreateDeviceSelector(ArrayList<Device> deviceList){
        // Manage user click on devices dialog to show devices list
        onUpdateSelectorText(null);
        return new DeviceSelector(devicesSelector, deviceList, null);
    }

    @Override
    public void onUpdateSelectorText(Set<Device> selectedDevices) {
        // Update device selector text according to selected items
        int deviceCount = (selectedDevices!=null)? selectedDevices.size() : 0;
        Resources r = getResources();
        // The count picks the plural form and also fills the format argument. For example, null
        // gives the zero form with 0, and a set of 3 devices gives the plural form with 3.
        devicesSelector.setText(r.getQuantityString(
                R.plurals.message_selected_devices, deviceCount, deviceCount)
        );
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        // The initial requests failed.
        // Give the choice to make the requests again
        GenericAlertDialog alert = new GenericAlertDialog(
                this,
                R.string.error,
                R.string.dialog_connection_error,
                R.string.button_retry);
        // The listener fires on any dismissal, not just the retry button, so closing the alert by
        // any means reruns the handler's initial requests.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Make the requests again
                handler.onMakeRequests();
            }
        });
        alert.show();
    }

    @Override
    public void onEditRequestFailed(String errorMessage) {
        // The PoiSetupRequest failed for some reason
        // Give the choice to try again with the same data
        new ErrorConfirmDialog(this, errorMessage,
                new GenericConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositiveConfirmDialogClick(AlertDialog dialog) {
                        dialog.dismiss();
                        // Try sending again the request with the same data
                        onSubmit();
                    }

                    @Override
                    public void onNegativeConfirmDialogClick(AlertDialog dialog) {
                        // Cancelling leaves the form and its entered data in place for editing.
                        dialog.dismiss();
                    }
                }
        ).show();
    }

    @Override
    public void onEditSuccess() {
        Toast.makeText(this, R.string.message_poi_set_up, Toast.LENGTH_SHORT).show();
        // Start PoiListActivity
        startActivity(PoiListActivity.class);
        // Finishing after starting the list screen means back from the list does not return to
        // this completed setup.
        finish();
    }

    @Override
    public void onNoDevicesSelected() {
        // no devices selected. Show error message
        Toast.makeText(this, R.string.message_no_device_selected, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgressBarEnabled(boolean enabled) {
        GlobalConfig.toggleProgress(this, progressBar, enabled);
    }

    @Override
    public void onFillEmails(Set<String> emails) {
        // An empty set leaves the email section as it was. emails must be non-null, since isEmpty
        // is called on it directly.
        if (!emails.isEmpty()) {
            notificationHandler.setEmailsEnabled(true);
            // there are alternate emails
            notificationHandler.setEmails(emails);
        }
    }

    @OnClick(R.id.button)
    void onSubmit() {
        // The && short-circuits, so the device selection is checked only after the notification
        // settings are valid.
        if (notificationHandler.isValid() && handler.devicesSelectorIsValid()) {
            // Now submit
            handler.onSubmit(notificationHandler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code of the email picker
        if (requestCode == NotificationHandler.INTENT_CODE) {
            // Manage result from email picker
            notificationHandler.onEmailPickResult(data, resultCode);
        } else {
            // Every other request code goes to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
