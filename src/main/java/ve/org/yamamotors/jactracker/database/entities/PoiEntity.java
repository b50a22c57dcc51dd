/*
 * Names the pois table and, through each Field constant's toString, its column names: the key, the
 * owning user, the point of interest and whether it is shown.
 */
package ve.org.yamamotors.jactracker.database.entities;

public class PoiEntity
{
    public static final String TABLE = "pois";

    public enum Field {
        ID {
            @Override
            public String toString() {
                return "poi_id";
            }
        },
        USER_ID {
            @Override
            public String toString() {
                return "user_id";
            }
        },
		POI_ID {
            @Override
            public String toString() {
                return "poi_id";
            }
        },
        IS_SHOWING {
            @Override
            public String toString() {
                return "is_showing";
            }
        },
    }
}
