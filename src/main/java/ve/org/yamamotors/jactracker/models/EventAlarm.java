/*
 * One alarm set on an event for a vehicle, copied from an EventAlarmResponse; it keeps the link
 * back to its Event that Event's constructor put on the response.
 */
package ve.org.yamamotors.jactracker.models;

import java.util.ArrayList;

import ve.org.yamamotors.utils.view.utils.Identifiable;

public final class EventAlarm implements Identifiable {

    private final long remoteId;
    private final boolean selected;
    private final boolean processed;
    private final long vehicleId;
    /**
     * Own list, empty rather than null when the response has no mails; getContactMails hands out
     * this list itself, so changes by callers show here.
     */
    private final ArrayList<String> contactMails;
    private final Event event;

    EventAlarm(EventAlarmResponse model) {
        contactMails = new ArrayList<>();
        // model.id is a boxed Long unboxed here, so a response without an Id throws
        // NullPointerException.
        remoteId = model.id;
        selected = model.selected;
        processed = model.processed;
        vehicleId = model.vehicleId;
        // Null unless Event's constructor linked the response first.
        event = model.event;
        if (model.contactMails != null) {
            contactMails.addAll(model.contactMails);
        }
    }

    public long getId() {
        return remoteId;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public ArrayList<String> getContactMails() {
        return contactMails;
    }

    public Event getEvent() {
        return event;
    }

    @Override
    public long getUniqueId() {
        return remoteId;
    }
}
