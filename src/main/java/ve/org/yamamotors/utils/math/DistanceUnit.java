/*
 * Converts distances between meters, kilometers and miles by multiplying by a fixed factor. Each
 * constant overrides only the conversions to and from the other two units. Read the names from the
 * constant's side: fromX turns an X value into the constant's unit, and toX turns a value in the
 * constant's unit into X.
 */
package ve.org.yamamotors.utils.math;

/**
 * Enum class with some utility functions for units conversion.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public enum  DistanceUnit {
    METERS {
        @Override
        public double fromKilometers(double val) {
            // Example: METERS.fromKilometers(2.5) multiplies by 1000.0 and returns 2500.0 meters.
            return (val * KILOMETERS_TO_METERS);
        }

        @Override
        public double fromMiles(double val) {
            return (val * MILES_TO_METERS);
        }

        @Override
        public double toKilometers(double val) {
            return (val * METERS_TO_KILOMETERS);
        }
        @Override
        public double toMiles(double val) {
            return (val * METERS_TO_MILES);
        }
    },
    KILOMETERS {
        @Override
        public double fromMeters(double val) {
            return (val * METERS_TO_KILOMETERS);
        }

        @Override
        public double fromMiles(double val) {
            return (val * MILES_TO_KILOMETERS);
        }

        @Override
        public double toMeters(double val) {
            // Example: KILOMETERS.toMeters(0.25) gives 250.0.
            return (val * KILOMETERS_TO_METERS);
        }
        @Override
        public double toMiles(double val) {
            return (val * KILOMETERS_TO_MILES);
        }
    },
    MILES {
        @Override
        public double fromMeters(double val) {
            // Uses the same factor as METERS.toMiles, so converting meters to miles gives the same
            // result from either constant.
            return (val * METERS_TO_MILES);
        }

        @Override
        public double fromKilometers(double val) {
            return (val * KILOMETERS_TO_MILES);
        }

        @Override
        public double toMeters(double val) {
            return (val * MILES_TO_METERS);
        }
        @Override
        public double toKilometers(double val) {
            return (val * MILES_TO_KILOMETERS);
        }
    };

    // Each pair holds a factor and its counterpart for the reverse direction. The factors have
    // package visibility, unlike the private ones in SpeedUnit.
    static final double METERS_TO_KILOMETERS = 0.001;
    static final double KILOMETERS_TO_METERS = 1000.0;

    static final double METERS_TO_MILES = 0.0006213711899999994;
    static final double MILES_TO_METERS = 1609.34400579467;

    static final double KILOMETERS_TO_MILES = 0.6213711899999994;
    static final double MILES_TO_KILOMETERS = 1.60934400579467;

    // These defaults return the input unchanged. A constant only reaches them for its own unit,
    // because every other pairing is overridden, so METERS.toMeters(5) returns 5.
    public double fromMiles(double val) {
        return val;
    }
    public double fromKilometers(double val) {
        return val;
    }
    public double fromMeters(double val) {
        return val;
    }

    public double toMiles(double val) {
        return val;
    }
    public double toKilometers(double val) {
        return val;
    }
    public double toMeters(double val) {
        return val;
    }
}
