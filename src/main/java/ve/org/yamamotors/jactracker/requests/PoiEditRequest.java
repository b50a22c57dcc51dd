/*
 * Sends an edited point of interest, in its response form, to the server and reports the Poi built
 * from the server's reply. On a successful status the listener gets the returned body converted
 * with create(), so it receives the server's version rather than the object that was sent. An
 * error status reports errorMessage(response), and a transport failure reports null.
 */
package ve.org.yamamotors.jactracker.requests;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.Poi;
import ve.org.yamamotors.jactracker.models.PoiResponse;

public final class PoiEditRequest extends BaseRequest<PoiResponse> {

    private final PoiEditListener listener;
    private final PoiResponse poi;

    public PoiEditRequest(PoiResponse poi, PoiEditListener listener) {
        this.listener = listener;
        this.poi = poi;
    }

    @Override
    public void launch() {
        VisualSat.localApi().poiApi().editPoi(poi).enqueue(this);
    }

    @Override
    protected void onResponse(Response<PoiResponse> response, Call<PoiResponse> call) {
        if (response.isSuccessful()) {
            listener.onPoiEditSuccess(response.body().create());
        } else {
            listener.onPoiEditFailed(errorMessage(response));
        }
    }

    @Override
    protected void onFailure(Throwable e, Call<PoiResponse> call) {
        listener.onPoiEditFailed(null);
    }

    public interface PoiEditListener {
        void onPoiEditSuccess(Poi editedPoi);
        void onPoiEditFailed(String message);
    }

}
