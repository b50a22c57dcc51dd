/*
 * Static helpers over GeoPositionable. They mirror GeoPoint's ordering, equality and bearing, and
 * compare and equals also accept null. Other helpers convert positions to Maps LatLng, including
 * linear interpolation between two points.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.android.gms.maps.model.LatLng;

import ve.org.yamamotors.utils.location.GeoPositionable;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public final class GeoUtils {

    /**
     * Throws, so the class can never be instantiated, not even through reflection.
     */
    private GeoUtils() {
        throw new IllegalStateException();
    }

    /**
     * null sorts before any position, and two nulls compare equal. Otherwise longitude decides and
     * latitude breaks ties, as in GeoPoint.compareTo.
     */
    public static int compare(GeoPositionable obj1, GeoPositionable obj2) {
        if (obj1==null){
            return obj2==null ? 0 : -1;
        }else if (obj2==null){
            return 1;
        }

        if(obj1.getLongitude() > obj2.getLongitude()) {
            return 1;
        }else if(obj1.getLongitude() < obj2.getLongitude()) {
            return -1;
        } else {
            return obj1.getLatitude() > obj2.getLatitude() ?
                   1 :
                   (obj1.getLatitude() < obj2.getLatitude() ? -1 : 0);
        }
    }

    /**
     * True for two nulls and false when only one is null. Otherwise both coordinates are compared
     * exactly with ==.
     */
    public static boolean equals(GeoPositionable obj1, GeoPositionable obj2) {
        return (obj1 == null) ? obj2 ==null :
               (obj2 != null && (obj1.getLongitude() == obj2.getLongitude() &&
                obj1.getLatitude() == obj2.getLatitude()));
    }

    /**
     * Uses the same formula as GeoPoint.bearingTo and returns the initial bearing in degrees
     * within [0, 360), measured clockwise from north.
     */
    public static double getBearing(GeoPositionable location, GeoPositionable destination) {
        double longDiff = Math.toRadians(destination.getLongitude() - location.getLongitude());
        double latitude = Math.toRadians(location.getLatitude());
        double destLat = Math.toRadians(destination.getLatitude());

        double y = sin(longDiff) * cos(destLat);
        double x = cos(latitude)*sin(destLat) - sin(latitude)*cos(destLat)*cos(longDiff);
        return (Math.toDegrees(atan2(y, x)) + 360) % 360;
    }

    public static LatLng toLatLng(GeoPositionable position) {
        return new LatLng(
                          position.getLatitude(), position.getLongitude());
    }

    /**
     * Interpolates each coordinate linearly in degrees: fraction 0 gives p1 and 1 gives p2, and
     * latitude 10 to 20 at 0.25 gives 12.5. A fraction outside 0..1 extrapolates past the
     * endpoints.
     */
    public static LatLng toLatLng(GeoPositionable p1, GeoPositionable p2, float fraction) {
        return new LatLng(p1.getLatitude() + (p2.getLatitude() - p1.getLatitude()) * fraction,
                          p1.getLongitude() + fraction * (p2.getLongitude() -
                                                          p1.getLongitude()));
    }
}
