/*
 * Feeds device-event items into a searchable recycler list and picks a row layout and view holder
 * for each item from its device type. The item's device type is also its view type, so
 * getItemViewType, onGetLayoutResource and onCreateViewBinder must all use the same type
 * constants. Filtering keeps only items whose device type equals the chosen type, and TYPE_ALL
 * turns filtering off.
 */
package ve.org.yamamotors.jactracker.adapters.events;

import android.view.View;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.DeviceEventsWrapper;
import ve.org.yamamotors.utils.view.utils.SearchableRecyclerAdapter;

public class DeviceEventsAdapter extends SearchableRecyclerAdapter<DeviceEventsWrapper, DeviceEventsViewHolder> {

    /**
     * Handed to every view holder this adapter creates, so all cards report button clicks to one
     * listener.
     */
    private final DeviceEventsViewHolder.EventsViewListener eventListener;

    public DeviceEventsAdapter(DeviceEventsViewHolder.EventsViewListener eventListener) {
        super();
        this.eventListener = eventListener;
        // Starts on TYPE_ALL, for which onFilteringEnabled returns false.
        this.filterBy(Device.TYPE_ALL, rawData);
    }

    @Override
    protected boolean onCheckFilterType(DeviceEventsWrapper object, int newType) {
        return object.getDevice().getType() == newType;
    }

    @Override
    protected boolean onFilteringEnabled(int newType) {
        return newType != Device.TYPE_ALL;
    }

    @Override
    protected DeviceEventsViewHolder onCreateViewBinder(View v, int viewType) {
        // device type 4 is a person
        if (viewType != Device.TYPE_PERSON) {
            // Motorcycles also land here, so the motorcycle layout needs every view id the vehicle
            // holder binds.
            return new DeviceEventsVehicleViewHolder(v, eventListener);
        }
        return new DeviceEventsPeopleViewHolder(v, eventListener);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getDevice().getType();
    }

    @Override
    protected int onGetLayoutResource(int viewType) {
        // 4: person, 6: motorcycle, anything else: vehicle
        switch (viewType) {
            case Device.TYPE_PERSON:
                return R.layout.item_event_people;
            case Device.TYPE_MOTORCYCLE:
                return R.layout.item_event_motorcycle;
            default:
                return R.layout.item_event_vehicle;
        }
    }
}
