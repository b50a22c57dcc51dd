/*
 * Shows one device as a card on the main screen and puts the map into card mode while the fragment
 * lives. A device can be handed over before the view exists; onActivityCreated then creates the
 * handler and draws that device. onDisplayInfo redraws the card, or hides the fragment when given
 * null, and onDestroy returns the map to standard mode.
 */
package ve.org.yamamotors.jactracker.activities.devices.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseFragment;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.activities.main.MapMode;
import ve.org.yamamotors.jactracker.adapters.devices.DevicesViewHolder;
import ve.org.yamamotors.jactracker.adapters.devices.PeopleViewHolder;
import ve.org.yamamotors.jactracker.adapters.devices.VehiclesViewHolder;
import ve.org.yamamotors.jactracker.models.Device;

public final class DeviceInfoCardFragment extends BaseFragment implements DeviceInfoCardHandler.DeviceInfoCardListener {
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Holder for the card on screen, which is null until a device is drawn; currentDevice reads
     * the device from it.
     */
    DevicesViewHolder deviceCard;

    private DeviceInfoCardHandler handler;
    /**
     * Pending device from setDevice, drawn and cleared in onActivityCreated.
     */
    private Device deviceToDisplay = null;

    public void setDevice(Device device) {
        deviceToDisplay = device;
    }

    private void createDynamicView(final Device device) {
        // The old card is always removed; a null device leaves the container empty but keeps the
        // previous holder.
        container.removeAllViews();
        if (device != null) {
            View view;
            // device type 4 is shown with the people card, every other type with the vehicle card
            if (device.getType() != Device.TYPE_PERSON) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_vehicle, container, false);
                deviceCard = new VehiclesViewHolder(view, handler);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_people, container, false);
                deviceCard = new PeopleViewHolder(view, handler);
            }
            container.addView(view);
            deviceCard.setObject(device);
        }
    }

    @Override
    public void onDisplayInfo(Device info) {
        // A null device hides this fragment through MainActivity, so the host activity must be a
        // MainActivity.
        if (info == null)
            ((MainActivity) getActivity()).hideFragment(this);
        else
            createDynamicView(info);
    }

    @Override
    public Device currentDevice() {
        // Returns null before any card has been drawn.
        return this.deviceCard != null ? this.deviceCard.getObject() : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handler is created once and reused if the activity is created again.
        if (handler == null)
            handler = new DeviceInfoCardHandler(this);

        if (this.deviceToDisplay != null) {
            createDynamicView(deviceToDisplay);
            // Cleared so a later onActivityCreated does not redraw the stale device over newer
            // content.
            deviceToDisplay = null;
        }
        // The handler is passed in here so map events can reach the card, and onDestroy clears it.
        handler.mapInterface.onMapModeChanged(MapMode.CARD_INFO, handler);
    }

    @Override
    public void onDestroy() {
        // Relies on onActivityCreated having created the handler.
        handler.mapInterface.onMapModeChanged(MapMode.STANDARD, null);
        super.onDestroy();
    }

    @Override
    public boolean hidesToolbarOnShow() {
        return false;
    }

    @Override
    protected int onGetLayoutRes() {
        return R.layout.fragment_card;
    }
}
