package ve.org.yamamotors.utils.math;

/**
 * Math utility functions that help with some operations.
 */
public final class MathUtils {
    private MathUtils() { }

    /**
     * Round to certain number of decimals.
     */
    public static double round(double value, int places) {
        // A negative place count is rejected instead of rounding to tens or hundreds.
        if (places < 0) {
            throw new IllegalArgumentException(
                    String.format("places can not be negative. places=%s", places));
        }
        // Example: round(3.14159, 2) uses factor 100, Math.round(314.159) == 314, and the result
        // is 3.14. Math.round returns a long, so a product outside the long range saturates.
        double factor = Math.pow(10, places);
        return Math.round(value * factor) / factor;
    }

    /**
     * Round the value down to a multiple of the divisor.<br>
     * Examples:<br>
     * <code>floorByDivisor(23,5)==20;</code><br>
     * <code>floorByDivisor(31,5)==30;</code><br>
     */
    public static int floorByDivisor(int value, int divisor) {
        // A zero divisor would make the division throw, and negative divisors are rejected as
        // well.
        if (divisor < 1) {
            throw new IllegalArgumentException(
                    String.format("divisor must higher than 0. divisor=%s", divisor));
        }
        // Integer division truncates toward zero, so negative values move up: floorByDivisor(-23,
        // 5) == -20, not -25.
        return (value / divisor) * divisor;
    }

    /**
     * Ensure the return value between the provided range.
     */
    public static int clamp(int value, int min, int max) {
        // Equal bounds are rejected, so clamp(v, 3, 3) throws.
        if (min >= max) {
            throw new IllegalArgumentException(
                    String.format("min value must be lower than max. min=%s max=%s", min, max));
        }
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Ensure the return value between the provided range.
     */
    public static double clamp(double value, double min, double max) {
        if (min >= max) {
            throw new IllegalArgumentException(
                    String.format("min value must be lower than max. min=%s max=%s", min, max));
        }
        // A NaN value fails both comparisons and is returned unchanged.
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Check whether a flag is included on a values.
     * @param flag A flag to check.
     * @param values Flag values.
     * @return True if the value include the flag, otherwise false.
     */
    public static boolean included(int flag, int values) {
        // Any shared bit counts as included: included(0b0110, 0b0010) is true. A flag of 0 is
        // never included.
        return (flag & values) != 0;
    }
}
