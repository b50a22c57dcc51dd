/*
 * Device list adapter that picks the item layout and holder from the device's numeric type and
 * filters the list by exact type. People get their own holder; every other type, motorcycles
 * included, uses the vehicle holder.
 */
package ve.org.yamamotors.jactracker.adapters.devices;

import android.view.View;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.utils.view.utils.SearchableRecyclerAdapter;

public class DevicesAdapter
        extends SearchableRecyclerAdapter<Device, DevicesViewHolder> {

    private final DevicesViewHolder.DeviceStateListener listener;

    public DevicesAdapter(DevicesViewHolder.DeviceStateListener listener) {
        super();
        this.listener = listener;

        // Starts with TYPE_ALL, which onFilteringEnabled reports as no filtering.
        filterBy(Device.TYPE_ALL, rawData);
    }

    // Device type 4 uses the people layout, type 6 the motorcycle layout
    @Override
    protected int onGetLayoutResource(int viewType) {
        switch (viewType) {
            case Device.TYPE_MOTORCYCLE:
                return R.layout.item_motorcycle;
            case Device.TYPE_PERSON:
                return R.layout.item_people;
            default:
                return R.layout.item_vehicle;
        }
    }

    @Override
    protected DevicesViewHolder onCreateViewBinder(View itemView, int viewType) {
        // Motorcycles fall to VehiclesViewHolder here, so item_motorcycle must contain its
        // odometer and currentSpeed views or binding throws.
        switch (viewType) {
            case Device.TYPE_PERSON:
                return new PeopleViewHolder(itemView, listener);
            default:
                return new VehiclesViewHolder(itemView, listener);
        }
    }

    @Override
    protected boolean onCheckFilterType(Device object, int filterType) {
        // A filter type matches only devices of that exact type.
        return object.getType() == filterType;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw device type serves as the view type, so both layout and holder choice depend on
        // it.
        return getData().get(position)
                .getType();
    }

    @Override
    protected boolean onFilteringEnabled(int filterType) {
        return filterType != Device.TYPE_ALL;
    }
}
