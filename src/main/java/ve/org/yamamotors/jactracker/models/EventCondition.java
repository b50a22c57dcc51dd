/*
 * Immutable copy of one event condition from an EventConditionResponse, with a getter for each
 * field.
 */
package ve.org.yamamotors.jactracker.models;

import androidx.annotation.NonNull;

public final class EventCondition {

    private final long id;
    private final int eventTypeId;
    private final String subgroup;
    private final String code;
    private final int translateGroupId;
    private final String description;

    EventCondition(EventConditionResponse model) {
        this.id = model.id;
        this.eventTypeId = model.eventTypeId;
        this.subgroup = model.subgroup;
        this.code = model.code;
        this.translateGroupId = model.translateGroupId;
        this.description = model.description;
    }

    public long getId() {
        return id;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getSubgroup() {
        return subgroup;
    }

    public String getCode() {
        return code;
    }

    public int getTranslateGroupId() {
        return translateGroupId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Brace-style text of id, code and description for logs, with a comma before the closing
     * brace, e.g. {id:3,code:X,description:Y,}.
     */
    public String debug() {
        return "{id:"  + id  + ",code:"  + code + ",description:"  + description + ",}";
    }

    @NonNull
    @Override
    public String toString() {
        // Shows as its description wherever it is turned into text; a null description is returned
        // as is.
        return description;
    }
}
