/*
 * Gson target for one alarm entry of an event; create wraps it in an EventAlarm.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class EventAlarmResponse extends ResponseCreator<EventAlarm> {

    @SerializedName("Id")
    public Long id;
    @SerializedName("Selected")
    public boolean selected;
    @SerializedName("Process")
    public boolean processed;
    @SerializedName("VehicleId")
    public long vehicleId;
    @SerializedName("ContactMails")
    public LinkedList<String> contactMails;
    /**
     * Set by Event's constructor before create so the alarm knows its event.
     */
    Event event;

    @Override
    public EventAlarm create() {
        return new EventAlarm(this);
    }
}
