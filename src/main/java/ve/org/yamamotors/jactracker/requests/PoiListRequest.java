/*
 * Loads the points of interest for the logged-in user's company and gives the listener the
 * converted list. launch() reads the LoggedUser that LoginRequestPerformer stores in Application
 * under "loggedUser", so this request is meant to run after a successful login. On success
 * ResponseCreator builds the list from the body; otherwise the listener gets
 * errorMessage(response), or null on a transport failure.
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.models.Poi;
import ve.org.yamamotors.jactracker.models.PoiResponse;
import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class PoiListRequest extends BaseRequest<ArrayList<PoiResponse>> {

    private final PoiListRequestListener listener;

    public PoiListRequest(PoiListRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void launch() {
        // This key must match the one written by LoginRequestPerformer's onLoginSuccess.
        LoggedUser loggedUser = Application.get("loggedUser", LoggedUser.class);
        // The list is requested by the company id of the logged user, not by the user's own id.
        VisualSat.localApi().poiApi().getUserPois(loggedUser.companyId()).enqueue(this);
    }

    @Override
    protected void onResponse(Response<ArrayList<PoiResponse>> response, Call<ArrayList<PoiResponse>> call) {
        if (response.isSuccessful()) {
            listener.onPoiListRetrieved(ResponseCreator.create(response.body()));
        } else {
            listener.onPoiListRequestFailed(errorMessage(response));
        }
    }

    @Override
    protected void onFailure(Throwable e, Call<ArrayList<PoiResponse>> call) {
        listener.onPoiListRequestFailed(null);
    }

    public interface PoiListRequestListener {
        void onPoiListRetrieved(ArrayList<Poi> poiList);
        void onPoiListRequestFailed(String message);
    }

}
