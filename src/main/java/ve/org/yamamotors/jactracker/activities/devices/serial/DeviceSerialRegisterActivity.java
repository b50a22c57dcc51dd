/*
 * Screen where the user types a device serial and submits it for registration. A tap on the
 * register button reads the text field and passes it to the handler, which runs the request and
 * calls back here to show or hide the progress overlay and to report the result. Success shows an
 * alert whose dismissal closes the screen. Failure shows an error dialog whose positive button
 * submits the field again. Back opens the device type selection screen instead of just closing.
 */
package ve.org.yamamotors.jactracker.activities.devices.serial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.devices.type_selection.DeviceTypeSelectionActivity;
import ve.org.yamamotors.jactracker.dialogs.ErrorConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericAlertDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

public final class DeviceSerialRegisterActivity
		extends BaseActivity<DeviceSerialRegisterHandler>
		implements DeviceSerialRegisterHandler.DeviceSerialRegisterListener {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.serial)
	TextInputEditText serialText;
	@BindView(R.id.progressBar)
	FrameLayout progressBar;

	@OnClick(R.id.register)
	void onRegister() {
		// The text is read at click time, so a retry from the error dialog sends whatever is in
		// the field then, not the value first submitted.
		String serial = serialText.getText().toString();
		handler.registerSerial(serial);
	}

	public DeviceSerialRegisterActivity() {
		super(R.layout.activity_device_serial_register);
	}

	@Override
	public void onDisplayProgressEnabled(boolean enabled) {
		GlobalConfig.toggleProgress(this,
				progressBar, enabled);
	}

	@Override
	public void onDeviceRegistered(String name,
	                               String brand) {
		GenericAlertDialog dialog
				= new GenericAlertDialog(this,
				R.string.title_activity_device_registry,
				R.string.message_serial_registered);
		// The screen closes on any dismissal of the alert, not only on a button press, so the user
		// sees the confirmation before leaving.
		dialog.setOnDismissListener(
				new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(
					DialogInterface dialogInterface) {
				finish();
			}
		});
		dialog.show();
	}

	@Override
	public void onDeviceRegisterFailed(String error) {
		new ErrorConfirmDialog(this, error,
				new GenericConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onPositiveConfirmDialogClick(AlertDialog dialog) {
				// Retrying goes back through onRegister, so the handler builds a new request from
				// the field's current contents.
				onRegister();
				dialog.dismiss();
			}

			@Override
			public void onNegativeConfirmDialogClick(AlertDialog dialog) {
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	public void onBackPressed() {
		// Starting the selection screen and then finishing this one leaves the user on a fresh
		// selection screen, not on this one.
		startActivity(DeviceTypeSelectionActivity.class);
		finish();
	}

	@Override
	protected void onCreate(
			final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalConfig.toolbarBackSetup(this,
				toolbar,
				R.string.title_activity_device_serial_registry);
	}

	@Override
	protected DeviceSerialRegisterHandler onCreateHandler() {
		// Passing this activity makes it the listener for the handler's progress and result
		// callbacks.
		return new DeviceSerialRegisterHandler(this);
	}
}
