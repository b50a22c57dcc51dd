/*
 * Maps an event JSON object onto fields Gson fills: its alarms list and an optional nested
 * "Extended" object. create() turns the object into an Event. The nested ExtendedResponse builds
 * an Event.Extended and holds a back-reference to the EventResponse it belongs to.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class EventResponse extends ResponseCreator<Event> {
    @SerializedName("Id") public Long id;
    @SerializedName("CompanyId") public long companyId;
    /**
     * Defaults to true. Gson fills an object made by the no-argument constructor, so an event
     * whose JSON omits "Active" stays active.
     */
    @SerializedName("Active") public boolean active = true;
    @SerializedName("EventTypeId") public long eventTypeId;
    @SerializedName("EventAlarms") public LinkedList<EventAlarmResponse> alarms;
    @SerializedName("Description") public String description;
    @SerializedName("Extended") public ExtendedResponse extended;

    public EventResponse() {
    }

    /**
     * Returns null when the JSON had no "Extended" object. Otherwise it sets the back-reference
     * first, so the link is already in place when create() runs.
     */
    Event.Extended createExtended() {
        if (extended == null) {
            return null;
        }
        extended.event = this;
        return extended.create();
    }

    @Override public Event create() {
        return new Event(this);
    }

    public static final class ExtendedResponse extends ResponseCreator<Event.Extended> {
        @SerializedName("Id") Long id;
        @SerializedName("LowBatteryConditionId") public Long lowBatteryConditionId;
        @SerializedName("Battery") public Float battery;
        @SerializedName("SpeedingConditionId") public Long
                speedingConditionId;
        @SerializedName("Speed") public Integer speed;
        @SerializedName("GeoFenceId") public Long geoFenceId;
        @SerializedName("Distance") public Integer distance;
        @SerializedName("TimeInHours") public Integer timeInHours;
        @SerializedName("TimeInDays") Integer timeInDays;
        @SerializedName("TimeInMonths") Integer timeInMonths;
        @SerializedName("MaintenanceTypeId") public Long maintenanceTypeId;
        @SerializedName("EventConditionId") public Long eventConditionId;
        /**
         * Back-reference to the owning EventResponse, set only by createExtended(). The annotation
         * marks it to be left out of JSON in both directions.
         */
        @Expose(serialize = false, deserialize = false) EventResponse event;

        public ExtendedResponse() {
            super();
        }

        public void setId(long id) {
            this.id = id;
        }

        @Override public Event.Extended create() {
            return new Event.Extended(this);
        }
    }
}
