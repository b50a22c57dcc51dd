/*
 * Maps the local_changes table: TABLE holds its name and each Field constant's toString returns
 * its SQL column name, so a constant can stand where a column name string is expected.
 */
package ve.org.yamamotors.jactracker.database.entities;

public class DeviceEntity
{
    public static final String TABLE = "local_changes";

    public enum Field {
        ID {
            @Override
            public String toString() {
                return "local_change_id";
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
		NICKNAME {
            @Override
            public String toString() {
                return "nickname";
            }
        },
        IS_SHOWING {
            @Override
            public String toString() {
                return "is_showing";
            }
        },
        /**
         * This column is named in_radar, not after the constant, so queries must use toString
         * rather than name().
         */
        RADAR_ENABLED {
            @Override
            public String toString() {
                return "in_radar";
            }
        },
    }
}
