/*
 * Holds the Poi being created or edited and sends it with a PoiEditRequest, reporting progress and
 * the outcome to the listener. When the activity is created, it asks Application.remove for the
 * entry under the key poi and has the listener prefill the form from it, or starts from
 * Poi.empty() when none is returned.
 */
package ve.org.yamamotors.jactracker.activities.poi;

import android.app.Activity;
import android.os.Bundle;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.models.Poi;
import ve.org.yamamotors.jactracker.requests.PoiEditRequest;

final class PoiCreateHandler extends AuthPresenter<PoiCreateHandler.PoiHandlerListener>
        implements PoiEditRequest.PoiEditListener {
    Poi poi;

    PoiCreateHandler(PoiHandlerListener callback) {
        super(callback);
    }

    @Override
    public void onPoiEditSuccess(Poi updatedPoi) {
        callback().onProgressBarEnabled(false);
        callback().onPoiEditSuccess(updatedPoi);
    }

    @Override
    public void onPoiEditFailed(String error) {
        callback().onProgressBarEnabled(false);
        callback().onPoiEditFailed(error);
    }

    /**
     * Progress is switched on here and switched off in both request callbacks before the result is
     * forwarded.
     */
    void update() {
        callback().onProgressBarEnabled(true);
        new PoiEditRequest(poi.serialize(loggedUser), this).launch();
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

        poi = Application.remove("poi");

        if (poi != null) {
            callback().onFillPoi(poi);
        }
        else {
            // Ensures poi is non-null afterwards, which onSubmit relies on when it writes the form
            // values.
            poi = Poi.empty();
        }
    }

    interface PoiHandlerListener {
        void onProgressBarEnabled(boolean enabled);
        void onFillPoi(Poi poi);
        void onPoiEditSuccess(Poi updatedPoi);
        void onPoiEditFailed(String error);
    }
}
