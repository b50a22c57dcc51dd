/*
 * Holds the "Code", "Description" and "Id" values Gson reads for an event type; create() copies
 * them into an immutable EventType.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class EventTypeResponse extends ResponseCreator<EventType> {
    @SerializedName("Code") String code;
    @SerializedName("Description") String description;
    @SerializedName("Id") long id;

    public EventTypeResponse() {
        super();
    }

    @Override public EventType create() {
        return new EventType(this);
    }
}
