/*
 * Holds the fields Gson reads for one event condition, under JSON keys such as "Code", "Subgroup"
 * and "Id". create() passes this whole object to the EventCondition constructor, which can read
 * the package-private fields directly.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class EventConditionResponse extends ResponseCreator<EventCondition> {
    @SerializedName("Code") String code;
    @SerializedName("Description") String description;
    @SerializedName("Subgroup") String subgroup;
    @SerializedName("EventTypeId") int eventTypeId;
    @SerializedName("TranslateGroupId") int translateGroupId;
    @SerializedName("Id") long id;

    public EventConditionResponse() {
        super();
    }

    @Override public EventCondition create() {
        return new EventCondition(this);
    }
}
