/*
 * Groups the alarm wrappers of one device by event type for a selectable, searchable list entry.
 * Callers fill the map returned by getAlarms directly, and search and identity are delegated to
 * the device.
 */
package ve.org.yamamotors.jactracker.models;

import java.util.HashMap;

import ve.org.yamamotors.utils.search.Searchable;
import ve.org.yamamotors.utils.view.utils.Identifiable;

public class DeviceEventsWrapper implements Identifiable, Searchable {

    private final Device device;
    /**
     * Holds at most one wrapper per event type; a later put for the same type replaces the earlier
     * one.
     */
    private final HashMap<Event.Type, DeviceAlarmWrapper> alarms;

    private boolean selected;

    public DeviceEventsWrapper(Device device) {
        alarms = new HashMap<>();
        selected = false;
        this.device = device;
    }

    public HashMap<Event.Type, DeviceAlarmWrapper> getAlarms() {
        return alarms;
    }

    public Device getDevice() {
        return device;
    }

    public DeviceAlarmWrapper getAlarm(Event.Type type) {
        return alarms.get(type);
    }

    /**
     * A vehicle counts with any of ignition, speed, maintenance or insurance; every other type,
     * person and motorcycle included, only with a battery alarm.
     */
    public boolean hasValidAlarms() {
        if (device.getType() == Device.TYPE_VEHICLE) {
            return alarms.containsKey(Event.Type.IGNITION)
                    || alarms.containsKey(Event.Type.SPEED)
                    || alarms.containsKey(Event.Type.MAINTENANCE)
                    || alarms.containsKey(Event.Type.INSURANCE);
        } else {
            return alarms.containsKey(Event.Type.BATTERY);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean onSearchMatches(String query) {
        return device.onSearchMatches(query);
    }

    @Override
    public long getUniqueId() {
        return device.getUniqueId();
    }
}
