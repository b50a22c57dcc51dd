/*
 * An event rule from the server with its extended settings and the alarms attached to it. The
 * constructor copies an EventResponse, links each alarm response back to this event and only then
 * turns them into EventAlarm objects. Type names the alarm kinds with a code, an icon and a color
 * resource each; Extended holds the speed, battery, distance and hour values and the linked ids of
 * the rule.
 */
package ve.org.yamamotors.jactracker.models;

import java.util.ArrayList;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.utils.view.utils.Identifiable;

public final class Event implements Identifiable {

    private final long remoteId;
    private final long eventTypeId;
    private final String description;
    private final Extended extended;
    /**
     * Empty, not null, when the response has no alarms.
     */
    private final ArrayList<EventAlarm> alarms;

    Event(EventResponse model) {
        alarms = new ArrayList<>();
        remoteId = model.id;
        eventTypeId = model.eventTypeId;
        description = model.description;
        extended = model.createExtended();
        if (model.alarms != null) {
            // The link must be set before create, because EventAlarm copies model.event in its
            // constructor; set afterwards, each alarm would hold null.
            for (EventAlarmResponse alarm : model.alarms) {
                alarm.event = this;
            }
            alarms.addAll(EventAlarmResponse.create(model.alarms));
        }
    }

    public long getEventTypeId() {
        return eventTypeId;
    }

    public String getDescription() {
        return description;
    }

    public Extended getExtended() {
        return extended;
    }

    public ArrayList<EventAlarm> getAlarms() {
        return alarms;
    }

    @Override
    public long getUniqueId() {
        return remoteId;
    }

    /**
     * Each constant supplies a code string plus drawable and color resource ids for its button.
     */
    public enum Type {

        BATTERY {
            @Override
            public String code() {
                return "LOWBATTERY";
            }

            @Override
            public int icon() {
                return R.drawable.ic_btn_battery;
            }

            @Override
            public int color() {
                return R.color.events_btn_battery;
            }
        },
        IGNITION {
            @Override
            public String code() {
                return "ON";
            }

            @Override
            public int icon() {
                return R.drawable.ic_btn_ignition;
            }

            @Override
            public int color() {
                return R.color.events_btn_ignition;
            }
        },
        SPEED {
            @Override
            public String code() {
                return "SPEED";
            }

            @Override
            public int icon() {
                return R.drawable.ic_btn_speed;
            }

            @Override
            public int color() {
                return R.color.events_btn_speed;
            }
        },
        MAINTENANCE {
            @Override
            public String code() {
                return "MAINTENANCE";
            }

            @Override
            public int icon() {
                return R.drawable.ic_btn_maintenance;
            }

            @Override
            public int color() {
                return R.color.events_btn_maintenance;
            }
        },
        INSURANCE {
            @Override
            public String code() {
                return "MAINTENANCE";
            }

            @Override
            public int icon() {
                return R.drawable.ic_btn_insurance;
            }

            @Override
            public int color() {
                return R.color.events_btn_insurance;
            }
        };

        public abstract String code();

        public abstract int icon();

        public abstract int color();
    }

    /**
     * Extended settings of an event; nullable numbers from the response become 0, while the three
     * linked ids stay boxed and may be null.
     */
    public static class Extended implements Identifiable {

        public final long id;
        private final float speed;
        private float battery;
        private long maintenanceTypeId;
        /**
         * Null when the response names no linked condition.
         */
        private final Long speedingConditionId;
        private final Long eventConditionId;
        private final Long geoFenceId;
        private final int hours;
        /**
         * Whole units as sent; getDistanceInKilometers divides by 1000.
         */
        private int distance;

        Extended(EventResponse.ExtendedResponse model) {
            this.id = model.id;
            // The fraction is dropped before dividing, e.g. 85500.7 gives 85500 / 1000 = 85.5.
            // A missing speed, battery or maintenance type counts as 0.
            this.speed = model.speed != null ? model.speed.intValue() / 1000.0f : 0;
            this.battery = model.battery != null ? model.battery : 0;
            this.speedingConditionId = model.speedingConditionId;
            this.maintenanceTypeId = model.maintenanceTypeId != null ? model.maintenanceTypeId : 0;
            this.eventConditionId = model.eventConditionId;
            this.geoFenceId = model.geoFenceId;
            // Distance and hours drop their fraction too, e.g. 12.9 hours gives 12.
            this.distance = model.distance != null ? model.distance.intValue() : 0;
            this.hours = model.timeInHours != null ? model.timeInHours.intValue() : 0;
        }

        public float getSpeed() {
            return speed;
        }

        public float getBattery() {
            return battery;
        }

        public long getMaintenanceTypeId() {
            return maintenanceTypeId;
        }

        public int getDistance() {
            return distance;
        }

        /**
         * Integer division truncates, e.g. 2500 gives 2 and 999 gives 0.
         */
        public int getDistanceInKilometers() {
            return distance / 1000;
        }

        public int getHours() {
            return hours;
        }

        public Long getSpeedingConditionId() {
            return speedingConditionId;
        }

        public Long getEventConditionId() {
            return eventConditionId;
        }

        public Long getGeoFenceId() {
            return geoFenceId;
        }

        @Override
        public long getUniqueId() {
            return id;
        }
    }
}
