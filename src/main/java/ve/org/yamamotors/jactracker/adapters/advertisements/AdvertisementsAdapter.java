/*
 * Advertisement list adapter that uses one item layout for every advertisement type and gives each
 * holder it creates the same click listener.
 */
package ve.org.yamamotors.jactracker.adapters.advertisements;

import android.view.View;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Advertisement;
import ve.org.yamamotors.utils.view.utils.RecyclerAdapter;

public class AdvertisementsAdapter
        extends RecyclerAdapter<Advertisement, AdvertisementViewHolder> {

    /**
     * Passed unchanged to every holder, which checks it for null.
     */
    private AdvertisementViewHolder.OnClickListener listener;

    public AdvertisementsAdapter(AdvertisementViewHolder.OnClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    protected int onGetLayoutResource(int viewType) {
        Advertisement.Type.values()[viewType].ordinal();
        return R.layout.item_service;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of the advertisement's Type, so the first declared constant
        // yields 0.
        return getItem(position).getType().ordinal();
    }

    @Override
    protected AdvertisementViewHolder onCreateViewBinder(View itemView, int viewType) {
        return new AdvertisementViewHolder(itemView, listener);
    }
}
