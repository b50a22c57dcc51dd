/*
 * Converts speeds between meters per second, kilometers per hour and miles per hour with one
 * multiplication per call. Each constant overrides the four conversions that involve the other two
 * units. fromX turns an X value into the constant's unit, and toX goes the other way. The factors
 * are private to the enum.
 */
package ve.org.yamamotors.utils.math;

/**
 * Enum class with some utility functions for units conversion.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public enum SpeedUnit {
    METERS_PER_SECONDS {
        @Override
        public double fromKilometersPerHour(double val) {
            // Example: METERS_PER_SECONDS.fromKilometersPerHour(36) multiplies by the km/h to m/s
            // factor and gives about 10.0.
            return (val * KM_H_TO_METERS_SEC);
        }
        @Override
        public double fromMilesPerHour(double val) {
            return (val * MILES_H_TO_METERS_SEC);
        }

        @Override
        public double toKilometersPerHour(double val) {
            // Example: 10 m/s times 3.6 gives 36.0 km/h.
            return (val * METERS_SEC_TO_KM_H);
        }
        @Override
        public double toMilesPerHour(double val) {
            return (val * METERS_SEC_TO_MILES_H);
        }
    },
    KILOMETERS_PER_HOUR {
        @Override
        public double fromMetersPerSeconds(double val) {
            return (val * METERS_SEC_TO_KM_H);
        }
        @Override
        public double fromMilesPerHour(double val) {
            return (val * MILES_H_TO_KM_H);
        }

        @Override
        public double toMetersPerSeconds(double val) {
            return (val * KM_H_TO_METERS_SEC);
        }
        @Override
        public double toMilesPerHour(double val) {
            return (val * KM_H_TO_MILES_H);
        }
    },
    MILES_PER_HOUR {
        @Override
        public double fromMetersPerSeconds(double val) {
            return (val * METERS_SEC_TO_MILES_H);
        }
        @Override
        public double fromKilometersPerHour(double val) {
            return (val * KM_H_TO_MILES_H);
        }

        @Override
        public double toMetersPerSeconds(double val) {
            return (val * MILES_H_TO_METERS_SEC);
        }
        @Override
        public double toKilometersPerHour(double val) {
            return (val * MILES_H_TO_KM_H);
        }
    };

    private static final double METERS_SEC_TO_KM_H = 3.6;
    private static final double KM_H_TO_METERS_SEC = 0.2777777777777778;

    private static final double METERS_SEC_TO_MILES_H = 2.2369362839999978;
    private static final double MILES_H_TO_METERS_SEC = 0.44704000160963053;

    // These hold the same values as DistanceUnit's kilometer and mile factors, because both speeds
    // are measured per hour.
    private static final double KM_H_TO_MILES_H = 0.6213711899999994;
    private static final double MILES_H_TO_KM_H = 1.60934400579467;

    // These identity defaults are reached only for a constant's own unit. For example,
    // KILOMETERS_PER_HOUR.toKilometersPerHour(50) returns 50.
    public double fromKilometersPerHour(double val) {
        return val;
    }
    public double fromMilesPerHour(double val) {
        return val;
    }
    public double fromMetersPerSeconds(double val) {
        return val;
    }

    public double toKilometersPerHour(double val) {
        return val;
    }
    public double toMilesPerHour(double val) {
        return val;
    }
    public double toMetersPerSeconds(double val) {
        return val;
    }
}
