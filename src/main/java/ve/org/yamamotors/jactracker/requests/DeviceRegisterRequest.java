/*
 * Registers a device serial and description under the logged-in user's company. launch wraps the
 * values in a Register body, which is sent as JSON with the field names from its annotations. On a
 * 2xx reply the listener gets back the serial and description this request was built with, not
 * values read from the reply.
 */
package ve.org.yamamotors.jactracker.requests;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.LoggedUser;

@SuppressWarnings({"WeakerAccess", "RedundantThrows"})
public final class DeviceRegisterRequest extends BaseRequest<DeviceRegisterRequest.Register> {

    public interface DeviceRegisterListener {

        void onDeviceUpdateSuccess(String deviceIMEI, String deviceDescription);

        void onDeviceUpdateFailed(String message);
    }

    // An inner, non-static class, so each Register needs an enclosing DeviceRegisterRequest;
    // launch provides that by creating it from an instance method.
    public class Register {

        @SerializedName("companyId") long companyId;

        /**
         * Gson writes serial under the key Device_Id and description under VehicleDescription,
         * while companyId keeps its own name.
         */
        @SerializedName("Device_Id") String serial;

        @SerializedName("VehicleDescription") String description;

        Register() {}

        Register(final long companyId, final String serial, final String description) {
            this.companyId = companyId;
            this.serial = serial;
            this.description = description;
        }
    }

    private final String serial;

    private final String description;

    private final DeviceRegisterListener listener;

    public DeviceRegisterRequest(final String serial, final String description, final DeviceRegisterListener listener) {
        this.serial = serial;
        this.description = description;
        this.listener = listener;
    }

    @Override
    public void launch() {
        // The company id comes from the user held in the application store under loggedUser, which
        // must be present when launch runs.
        final LoggedUser loggedUser = Application.get("loggedUser", LoggedUser.class);
        final Register register = new Register(loggedUser.companyId(), serial, description);
        VisualSat.localApi().deviceApi().register(register).enqueue(this);
    }

    @Override
    protected void onResponse(Response<Register> response, Call<Register> call) {
        if (response.isSuccessful()) {
            listener.onDeviceUpdateSuccess(serial, description);
        } else
            listener.onDeviceUpdateFailed(errorMessage(response));
    }

    @Override
    protected void onFailure(Throwable e, Call<Register> call) {
        // A failure with no HTTP reply gives a null message.
        listener.onDeviceUpdateFailed(null);
    }
}
