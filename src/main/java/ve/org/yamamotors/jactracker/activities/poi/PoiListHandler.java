package ve.org.yamamotors.jactracker.activities.poi;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.adapters.pois.PoiListAdapter;
import ve.org.yamamotors.jactracker.adapters.pois.PoiViewHolder;
import ve.org.yamamotors.jactracker.models.Poi;
import ve.org.yamamotors.jactracker.requests.PoiDeleteRequest;
import ve.org.yamamotors.jactracker.requests.PoiListRequest;

/**
 * PoiListHandler Class
 *
 */

final class PoiListHandler extends AuthPresenter<PoiListHandler.PoiListListener> implements
        PoiListRequest.PoiListRequestListener, PoiViewHolder.PoiListener, PoiDeleteRequest.PoiDeleteListener
{

    /**
     * The Poi list adapter. This is used to handle the display of registered POIs <br/>
     * {@link PoiListAdapter}
     */
    final PoiListAdapter adapter;

    private ArrayList<Poi> poiList = null;
    private PoiListRequest poiListRequest = null;

    PoiListHandler(PoiListHandler.PoiListListener callback) {
        super(callback);
        adapter = new PoiListAdapter(this);
        adapter.getBounds().setPaddingBottom(128);
    }

    @Override
    public void onPoiDeleted(Poi poi)
    {
        // The spinner stays on from onPoiDelete until this point or onPoiDeleteFailed.
        callback().onProgressBarEnabled(false);
        adapter.removeItem(poi);

        // Remove it from the list in the loggedUser Model
        poiList.remove(poi);

        callback().onPoiDeleted();
    }

    @Override
    public void onPoiDeleteFailed(String errorMessage)
    {
        callback().onProgressBarEnabled(false);
        callback().onPoiDeleteRequestFailed(errorMessage);
    }

    @Override
    public void onPoiEdit(Poi poi)
    {
        // callback to launch PoiCreate Activity in edit mode by passing the selected poi
        callback().onEditPoi(poi);
    }

    @Override
    public void onPoiSetup(Poi poi) {
        // callback to launch PoiSetupActivity passing the selected poi
        callback().onSetupPoi(poi);
    }

    @Override
    public void onPoiDelete(Poi poi) {
        callback().onProgressBarEnabled(true);
        // Each delete uses a new request object, unlike list loads, which share one.
        new PoiDeleteRequest(poi, this).launch();
    }

    /**
     * Request poi list.
     */
    void requestPoiList() {
        callback().onProgressBarEnabled(true);
        // This must not run before onActivityCreated, which creates poiListRequest; earlier it
        // would throw NullPointerException.
        poiListRequest.launch();
    }

    @Override
    public void onPoiListRetrieved(ArrayList<Poi> poiList) {
        this.poiList = poiList; // A list of POIs
        // Storing the list on loggedUser lets a later onActivityCreated fill the screen without a
        // new request.
        loggedUser.setPoiList(poiList);
        adapter.replaceItems(poiList);
        callback().onProgressBarEnabled(false); // Hide the progress bar
    }

    @Override
    public void onPoiListRequestFailed(String errorMessage) {
        adapter.update(); // If there are stored items in the adapter it should be shown here.
        callback().onProgressBarEnabled(false); // Hide the progress bar
        callback().onPoiListRequestFailed(errorMessage); // Callback to handle the error by the activity
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // Created once and reused by every refresh, retry and resume.
        if (poiListRequest == null) {
            poiListRequest = new PoiListRequest(this);
        }

        poiList = loggedUser.getPoiList(); // A list of POIs for a loggedUser
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A cached list, even an empty one, is shown without a request unless the launching intent
        // carries "refresh" set to true. A null cache always triggers a request.
        if (poiList != null && !activity.getIntent().getBooleanExtra("refresh", false)) {
            // Fill the adapter by default
            onPoiListRetrieved(poiList);
        } else {
            // No stored poi list or a refresh was requested
            requestPoiList();
        }
    }

    interface PoiListListener {

        /**
         * Callback called when progress bar needs to be enabled or hidden
         *
         * @param enabled the enabled
         */
        void onProgressBarEnabled(boolean enabled);

        /**
         * Callback called when there was not possible to retrieve successfully the poi list
         *
         * @param errorMessage the error message
         */
        void onPoiListRequestFailed(String errorMessage);

        /**
         * On poi delete request failed.
         *
         * @param errorMessage the error message
         */
        void onPoiDeleteRequestFailed(String errorMessage);

        /**
         * Callback called when a poi is edit
         *
         * @param poi The poi
         */
        void onEditPoi(Poi poi);

        /**
         * Callback called when a poi setup needs to be made
         *
         * @param poi The poi that needs to be setup
         */
        void onSetupPoi(Poi poi);

        /**
         * On poi deleted.
         */
        void onPoiDeleted();
    }
}
