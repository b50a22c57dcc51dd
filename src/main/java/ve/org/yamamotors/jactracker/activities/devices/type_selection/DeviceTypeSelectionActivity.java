/*
 * Screen where the user picks whether the device to register is for a vehicle, a person or a
 * motorcycle. A tap on an option maps the tapped view's id to a Device type constant. That
 * constant goes as an extra to the serial registration screen, and this screen then closes. The
 * toolbar's up arrow and the back button both just close the screen.
 */
package ve.org.yamamotors.jactracker.activities.devices.type_selection;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.devices.serial.DeviceSerialRegisterActivity;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

public final class DeviceTypeSelectionActivity
		extends BaseActivity<DeviceTypeSelectionHandler>
		implements DeviceTypeSelectionHandler.DeviceSelectionListener {
	/**
	 * Intent extra key under which the chosen type constant goes to the serial registration
	 * screen.
	 */
	public final static String DEVICE_TYPE = "DeviceType";
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@OnClick(value = {R.id.vehiclesType,
			R.id.personsType, R.id.motorcycleType})
	void onTypeSelected(View view) {

		int type;

		// Example: a tap on the motorcycleType view gives Device.TYPE_MOTORCYCLE, and a tap on
		// personsType gives Device.TYPE_PERSON.
		switch (view.getId()) {
			case R.id.vehiclesType:
				type = Device.TYPE_VEHICLE;
				break;
			case R.id.motorcycleType:
				type = Device.TYPE_MOTORCYCLE;
				break;
			case R.id.personsType:
				type = Device.TYPE_PERSON;
				break;
			// Unknown ids fall back to the vehicle type.
			default:
				type = Device.TYPE_VEHICLE;
				break;
		}

		Intent intent
				= new Intent(this,
				DeviceSerialRegisterActivity.class);

		intent.putExtra(DEVICE_TYPE, type);

		startActivity(intent);

		// Finishing here removes this instance, which is why back on the serial screen starts a
		// new one.
		finish();
	}

	@Override
	protected DeviceTypeSelectionHandler onCreateHandler() {
		return new DeviceTypeSelectionHandler(this);
	}

	public DeviceTypeSelectionActivity() {
		super(R.layout.activity_device_type_selection);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalConfig.toolbarBackSetup(this, toolbar,
				R.string.title_activity_device_registry);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {

			// The up arrow is routed through onBackPressed, so both paths close the screen the
			// same way. Returning true marks the item as handled.
			case android.R.id.home:
				onBackPressed();
				break;

			default:
				return super
						.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
