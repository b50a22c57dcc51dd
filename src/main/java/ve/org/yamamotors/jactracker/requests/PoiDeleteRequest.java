/*
 * Deletes a point of interest on the server by its unique id and reports the outcome to a
 * listener. On a successful status the listener gets back the same Poi given to the constructor,
 * since the reply has no body. An error status reports a fixed localized message from the string
 * resources rather than the server's text, and a transport failure reports null.
 */
package ve.org.yamamotors.jactracker.requests;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.Poi;

public final class PoiDeleteRequest extends BaseRequest<Void> {

    private final PoiDeleteListener listener;
    private final Poi poi;

    public PoiDeleteRequest(Poi poi, PoiDeleteListener listener) {
        this.listener = listener;
        this.poi = poi;
    }

    @Override
    public void launch() {
        VisualSat.localApi().poiApi().deletePoi(poi.getUniqueId()).enqueue(this);
    }

    @Override
    protected void onResponse(Response<Void> response, Call<Void> call) {
        if (response.isSuccessful()) {
            listener.onPoiDeleted(poi);
        } else {
            listener.onPoiDeleteFailed(Application.getContext().getString(R.string.error_can_not_delete_poi));
        }
    }

    @Override
    protected void onFailure(Throwable e, Call<Void> call) {
        listener.onPoiDeleteFailed(null);
    }

    public interface PoiDeleteListener {
        void onPoiDeleted(Poi deletedPoi);
        void onPoiDeleteFailed(String message);
    }

}
