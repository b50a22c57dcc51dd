/*
 * Immutable event type copied from an EventTypeResponse. Its id serves as the Identifiable unique
 * id, and debug() gives a one-line text form for logs.
 */
package ve.org.yamamotors.jactracker.models;

import java.io.Serializable;

import ve.org.yamamotors.utils.view.utils.Identifiable;

public final class EventType implements Identifiable, Serializable {
    private final long id;
    private final String code;
    private final String description;

    EventType(EventTypeResponse r) {
        id = r.id;
        code = r.code;
        description = r.description;
    }

    /**
     * Uses plain string concatenation, so a null field prints as the word null, e.g.
     * {id:3,code:null,description:null}.
     */
    public String debug() {
        return "{" + "id:" + id + ",code:" + code + ",description:" + description + "}";
    }

    @Override public long getUniqueId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
