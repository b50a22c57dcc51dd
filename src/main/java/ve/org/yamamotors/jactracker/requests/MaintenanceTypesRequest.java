/*
 * Fetches the list of maintenance types from the local API and hands the converted list to a
 * listener. launch() enqueues the call with this object as its callback, and the outcome then
 * arrives in onResponse or onFailure. A successful HTTP status gives the list that ResponseCreator
 * builds from the body. Any other status reports errorMessage(response), and a transport failure
 * reports a null message.
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.MaintenanceType;
import ve.org.yamamotors.jactracker.models.MaintenanceTypeResponse;
import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class MaintenanceTypesRequest extends BaseRequest<ArrayList<MaintenanceTypeResponse>> {

    private final MaintenanceTypesRequestListener listener;

    public MaintenanceTypesRequest(MaintenanceTypesRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void launch() {
        VisualSat.localApi().maintenanceApi().getMaintenanceTypes().enqueue(this);
    }

    @Override
    protected void onResponse(Response<ArrayList<MaintenanceTypeResponse>> response, Call<ArrayList<MaintenanceTypeResponse>> call) {
        if (response.isSuccessful()) {
            listener.onMaintenanceTypesRetrieved(ResponseCreator.create(response.body()));
        } else {
            listener.onMaintenanceTypesRequestFailed(errorMessage(response));
        }
    }

    @Override
    protected void onFailure(Throwable e, Call<ArrayList<MaintenanceTypeResponse>> call) {
        listener.onMaintenanceTypesRequestFailed(null);
    }

    /**
     * A null message means the call got no response at all, unlike an error status, which carries
     * the server's error text.
     */
    public interface MaintenanceTypesRequestListener {
        void onMaintenanceTypesRetrieved(ArrayList<MaintenanceType> maintenanceTypes);
        void onMaintenanceTypesRequestFailed(String message);
    }

}
