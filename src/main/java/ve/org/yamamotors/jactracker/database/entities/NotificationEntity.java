/*
 * Names the notifications table and its twelve columns. Each Field constant overrides toString to
 * return its column name, which is how DevicesDB refers to the columns. The constants are declared
 * in a different order from the table's columns, so ordinal() does not give a column's position.
 */
package ve.org.yamamotors.jactracker.database.entities;

public final class NotificationEntity
{
    public static final String TABLE = "notifications";

    public enum Field {
        ID {
            @Override
            public String toString() {
                return "notification_id";
            }
        },
        USER_ID {
            @Override
            public String toString() {
                return "user_id";
            }
        },
        DEVICE_ID {
            @Override
            public String toString() {
                return "device_id";
            }
        },
        VEHICLE_ID {
            @Override
            public String toString() {
                return "vehicle_id";
            }
        },
        EVENT_ID {
            @Override
            public String toString() {
                return "event_id";
            }
        },
        /**
         * The id from the remote side. Together with user_id it forms the table's unique index,
         * unlike ID, which is the local autoincrement key.
         */
        REMOTE_ID {
            @Override
            public String toString() {
                return "remote_id";
            }
        },
        DATE {
            @Override
            public String toString() {
                return "date";
            }
        },
        DESCRIPTION {
            @Override
            public String toString() {
                return "description";
            }
        },
        DEVICE_DESCRIPTION {
            @Override
            public String toString() {
                return "device_description";
            }
        },
        /**
         * In the schema this is the one boolean column without a not-null rule, so it can be null
         * for rows inserted without it.
         */
        READ {
            @Override
            public String toString() {
                return "read";
            }
        },
        LATITUDE {
            @Override
            public String toString() {
                return "latitude";
            }
        },
        LONGITUDE {
            @Override
            public String toString() {
                return "longitude";
            }
        },
    }
}
