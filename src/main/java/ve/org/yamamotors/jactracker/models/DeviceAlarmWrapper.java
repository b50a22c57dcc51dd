/*
 * Pairs a device with one event type and an alarm so a list can show one entry per device and
 * type.
 */
package ve.org.yamamotors.jactracker.models;

import ve.org.yamamotors.utils.view.utils.Identifiable;

public final class DeviceAlarmWrapper implements Identifiable {

    private final Device device;
    private final EventType type;
    private final EventAlarm alarm;

    public DeviceAlarmWrapper(Device device, EventType type, EventAlarm alarm) {
        this.device = device;
        this.type = type;
        this.alarm = alarm;
    }

    public EventType getType() {
        return type;
    }

    public EventAlarm getAlarm() {
        return alarm;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Identity comes from the event type alone, so wrappers for the same type on different devices
     * share an id.
     */
    @Override
    public long getUniqueId() {
        return type.getUniqueId();
    }
}
