/*
 * Names the radar_alerts table and its columns. Each Field constant's toString returns the SQL
 * column name, and every column except the autoincrement key is text.
 */
package ve.org.yamamotors.jactracker.database.entities;

public class RadarQueueEntity
{
    public static final String TABLE = "radar_alerts";

    public enum Field {
        ID {
            @Override
            public String toString() {
                return "radar_alert_id";
            }
        },
        USER {
            @Override
            public String toString() {
                return "user";
            }
        },
		/**
		 * The column is named date_generate, so code must go through toString rather than the
		 * constant's name.
		 */
		DATE {
            @Override
            public String toString() {
                return "date_generate";
            }
        },
        ACTION {
            @Override
            public String toString() {
                return "action";
            }
        },
        DEVICE {
            @Override
            public String toString() {
                return "device";
            }
        },
    }
}
