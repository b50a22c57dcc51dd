/*
 * Lists points of interest in a recycler using item_poi rows. The one listener given at
 * construction is handed to every row holder, so edit, setup and delete actions from any row reach
 * the same receiver.
 */
package ve.org.yamamotors.jactracker.adapters.pois;

import android.view.View;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Poi;
import ve.org.yamamotors.utils.view.utils.RecyclerAdapter;

public final class PoiListAdapter extends RecyclerAdapter<Poi, PoiViewHolder> {

    final PoiViewHolder.PoiListener listener;

    public PoiListAdapter(PoiViewHolder.PoiListener listener) {
        this.listener = listener;
    }

    @Override
    protected PoiViewHolder onCreateViewBinder(View view, int viewType) {
        return new PoiViewHolder(view, listener);
    }

    @Override
    protected int onGetLayoutResource(int viewType) {
        return R.layout.item_poi;
    }
}
