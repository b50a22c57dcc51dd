/*
 * Prepares the radar device selector when the activity is created. The starting selection is every
 * device of the logged user with radar enabled, and the view builds the selector from it. Each
 * toggled device has its radar flag set directly. A bulk save persists the logged user and
 * refreshes the counter text. Settings are loaded into the view last.
 */
package ve.org.yamamotors.jactracker.activities.devices.radar;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.handlers.selectors.Selector;
import ve.org.yamamotors.jactracker.models.Device;

final class RadarHandler extends AuthPresenter<RadarHandler.RadarHandlerListener> {

    RadarHandler(RadarHandlerListener listener) {
        super(listener);
    }

    interface RadarHandlerListener {
        Selector<Device> onCreateSelector(ArrayList<Device> devices, Set<Device> selection);

        void onUpdateSelectorText(ArrayList<Device> array, Set<Device> set);

        void onLoadSettings();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

        ArrayList<Device> devices = this.loggedUser.getDevices();

        Set<Device> selections = new HashSet<>();

        // select from list...
        for (Device device : devices) {
            if (device.isRadarEnabled()) {
                selections.add(device);
            }
        }

        Selector<Device> selector = this.callback().onCreateSelector(devices, selections);

        selector.setCallback(new Selector.SelectorCallback<Device>() {
            @Override
            public String onDisplay(Device item) {
                // A null item is the select-all row, shown as the localized label between dashes.
                return item == null ? "- " + getActivity().getString(R.string.message_select_all) + " -" : item.getDisplayName();
            }

            @Override
            public void onSave(Device item, boolean checked) {
                // Changes the shared Device object at once. Persisting it waits for
                // loggedUser.save() in the bulk onSave below.
                item.setRadarEnabled(checked);
            }

            @Override
            public void onSave(ArrayList<Device> array, Set<Device> items) {
                RadarHandler.this.loggedUser.save();

                // update selector
                callback().onUpdateSelectorText(array, items);
            }
        });

        this.callback().onLoadSettings();
    }

}
