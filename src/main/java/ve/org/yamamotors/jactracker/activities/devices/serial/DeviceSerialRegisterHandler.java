/*
 * Presenter behind the serial registration screen. It builds a DeviceRegisterRequest for the given
 * serial, launches it, and turns the request's success or failure callback into listener calls.
 * Progress is switched on before each launch and off before the result is reported.
 */
package ve.org.yamamotors.jactracker.activities.devices.serial;

import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.requests.DeviceRegisterRequest;

@SuppressWarnings("WeakerAccess")
final class DeviceSerialRegisterHandler
		extends AuthPresenter<DeviceSerialRegisterHandler.DeviceSerialRegisterListener>
		implements DeviceRegisterRequest.DeviceRegisterListener {
	/**
	 * Null until registerSerial runs, so retry must not be called before it.
	 */
	private DeviceRegisterRequest request;

	DeviceSerialRegisterHandler(
			final DeviceSerialRegisterListener callback) {
		super(callback);
	}

	void registerSerial(String serial) {
		// Each call replaces the earlier request. The second argument is a fixed string sent with
		// every registration.
		request = new DeviceRegisterRequest(serial,
				"AndroidAppDevice", this);
		retry();
	}

	void retry() {
		callback().onDisplayProgressEnabled(true);
		request.launch();
	}

	@Override
	public void onDeviceUpdateSuccess(
			String type,
			String number) {
		callback().onDisplayProgressEnabled(false);
		callback().onDeviceRegistered(
				type, number);
	}

	@Override
	public void onDeviceUpdateFailed(String error) {
		callback().onDisplayProgressEnabled(false);
		callback().onDeviceRegisterFailed(error);
	}

	interface DeviceSerialRegisterListener {
		void onDisplayProgressEnabled(boolean value);

		void onDeviceRegistered(String name, String brand);

		void onDeviceRegisterFailed(String error);
	}
}
