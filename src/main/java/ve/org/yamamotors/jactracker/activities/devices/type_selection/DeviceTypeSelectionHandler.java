/*
 * Presenter for the type selection screen with no behaviour of its own. It only hands its
 * listener, whose interface declares no methods, to SimPresenter.
 */
package ve.org.yamamotors.jactracker.activities.devices.type_selection;

import ve.org.yamamotors.utils.application.SimPresenter;

@SuppressWarnings({"unused" })
final class DeviceTypeSelectionHandler
		extends SimPresenter<DeviceTypeSelectionHandler.DeviceSelectionListener> {
	DeviceTypeSelectionHandler(DeviceSelectionListener callback) {
		super(callback);
	}

	interface DeviceSelectionListener {
	}
}
