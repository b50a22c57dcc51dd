/*
 * Refreshes the device list of the logged-in user, stores it on a LoggedUser and sends the result
 * to every listener in a caller-supplied list. The user id sent to the server comes from
 * AppSettings, while the LoggedUser field only receives the devices. So setLoggedUser changes
 * where the result is stored, not whose devices are requested.
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.ArrayList;
import java.util.LinkedList;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.DeviceApi;
import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.DeviceResponse;
import ve.org.yamamotors.jactracker.models.LoggedUser;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantThrows"})
public final class DeviceUpdatesRequest extends BaseRequest<ArrayList<DeviceResponse>> {

    public interface DeviceUpdateRequestListener {

        void onDevicesUpdated(ArrayList<Device> devices);
        
        void onDeviceUpdateRequestFailed(String message);
    }

    private LoggedUser loggedUser;
    
    // Held by reference, not copied, so changes the caller makes to this list before a reply
    // arrives decide who is notified.
    private final LinkedList<DeviceUpdateRequestListener> listeners;

    public DeviceUpdatesRequest(final LoggedUser loggedUser, final LinkedList<DeviceUpdateRequestListener> listeners) {
        this.loggedUser = loggedUser;
        this.listeners = listeners;
    }

    @SuppressWarnings("ConstantConditions")
    public void setLoggedUser(final LoggedUser loggedUser) {
        if (this.loggedUser != loggedUser)
            this.loggedUser = loggedUser;
    }

    @Override
    public void launch() {
        final Long userId = AppSettings.getInstance().getLoggedUserId();
        final DeviceApi api = VisualSat.localApi().deviceApi();
        // The endpoint address is resolved through AppSettings.serverUrl and passed to
        // getUserDevices together with the stored user id.
        api.getUserDevices(AppSettings.serverUrl("https://www.tracker-service.example:81/api/mobile/avl-optime/mydevices"), userId).enqueue(this);
    }

    @Override
    protected void onResponse(Response<ArrayList<DeviceResponse>> response, Call<ArrayList<DeviceResponse>> call) {
        if (response.isSuccessful()) {
            final ArrayList<DeviceResponse> deviceResponses = response.body();
            final ArrayList<Device> deviceList = DeviceResponse.create(deviceResponses);
            // Devices are saved on the user first, and each listener then reads them back through
            // getDevices. So every listener sees what the LoggedUser holds after the update.
            loggedUser.setDevices(deviceList);
            for (final DeviceUpdateRequestListener listener : listeners)
                listener.onDevicesUpdated(loggedUser.getDevices());
        } else {
            // Every listener is told of the failure, each with its own errorMessage call on the
            // same reply. With an empty list nobody is notified.
            for (final DeviceUpdateRequestListener listener : listeners)
                listener.onDeviceUpdateRequestFailed(errorMessage(response));
        }
    }

    @Override
    protected void onFailure(Throwable e, Call<ArrayList<DeviceResponse>> call) {
        // A failure without an HTTP reply gives each listener a null message.
        for (final DeviceUpdateRequestListener listener : listeners)
            listener.onDeviceUpdateRequestFailed(null);
    }
}
