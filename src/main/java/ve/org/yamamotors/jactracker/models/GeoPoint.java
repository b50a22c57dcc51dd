/*
 * Represents a latitude/longitude pair in degrees and measures between such points in three ways:
 * a flat distance in degree space, a spherical haversine distance in meters, and an iterative
 * Vincenty distance on the WGS-84 ellipsoid. It also converts meter offsets into degree offsets,
 * computes initial bearings and projects a destination point along a bearing. Points order by
 * longitude and then latitude, and a point equals any GeoPositionable with identical coordinates.
 * The numeric constructor resets out-of-range values to 0, while the copy constructor keeps the
 * source values unchanged.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.android.gms.maps.model.LatLng;

import ve.org.yamamotors.utils.location.GeoPositionable;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.atan;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.hypot;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;
import static java.lang.Math.toRadians;

public class GeoPoint implements GeoPositionable, Comparable<GeoPositionable> {
    private static final double EQUATORIAL_RADIUS = 6378137;
    private static final double POLAR_RADIUS = 6356752.3142;
    private static final double INVERSE_FLATTENING = 298.257223563;
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude){
        this.latitude = lat(latitude);
        this.longitude = lon(longitude);
    }

    public GeoPoint(GeoPositionable p){
        latitude = p.getLatitude();
        longitude = p.getLongitude();
    }

    /**
     * Converts a north–south distance in meters to degrees of latitude: 1000 m gives
     * 1000*360/(2π*6378137) ≈ 0.00898°. meters*360 is computed in int arithmetic, so meters must
     * stay under 5,965,233 to avoid overflow.
     */
    public static double latitudeDistance(int meters) { //meters
        int maxValue = 360;
        return (meters * maxValue) / (EQUATORIAL_RADIUS * 2 * PI);
    }

    /**
     * Works like latitudeDistance but divides by cos(latitude), because parallels shrink toward
     * the poles. At 60° this gives 1000 m ≈ 0.01797°, and near ±90° the result grows without
     * bound.
     */
    public static double longitudeDistance(int meters, double latitude){ //meters
        int maxValue = 360;
        return (meters * maxValue) / (EQUATORIAL_RADIUS * 2 * PI * cos(Math.toRadians(latitude)));
    }

    public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    //Returns the azimuth to the destination GeoPoint
    public double bearingTo(GeoPoint destination) {
        double longDiff = Math.toRadians(destination.getLongitude() - getLongitude());
        double latitude = Math.toRadians(getLatitude());
        double destLat = Math.toRadians(destination.getLatitude());

        double y = sin(longDiff) * cos(destLat);
        double x = cos(latitude)*sin(destLat) - sin(latitude)*cos(destLat)*cos(longDiff);
        // atan2 yields values from -180 to 180. Adding 360 and taking the remainder maps the
        // result into [0, 360), so a target due west gives -90 → 270.
        return (Math.toDegrees(atan2(y, x)) + 360) % 360;
    }

    /**
     * Compares this Location object with the specified location object for order.
     *
     * @return a positive integer as this object is greater than the specified object, a negative
     * integer as this object is less than the specified object, or 0 if they are equal.
     */
    @Override public int compareTo(final GeoPositionable another) {
        // Longitude decides first and latitude only breaks ties. So a point at lat 10, lon 5 sorts
        // after one at lat 50, lon 4.
        if(longitude > another.getLongitude()) {
            return 1;
        }else if(longitude < another.getLongitude()) {
            return -1;
        } else {
            return latitude > another.getLatitude() ? 1 : latitude < another.getLatitude() ? -1 : 0;
        }
    }
    // Destination point at the given distance and bearing from this point (spherical model)
    public GeoPoint destinationPoint(double distance, float bearing){
        double alpha1 = toRadians(bearing);
        double s = distance;
        double a=EQUATORIAL_RADIUS;

        // Angular distance in radians, using the equatorial radius as the sphere radius; 6378137 m
        // is exactly 1 radian.
        double radDistance = s/a;
        double phi1 = toRadians(getLatitude());
        double lambda1 = toRadians(getLongitude());
        double phi2 = asin(sin(phi1) * cos(radDistance) + cos(phi1) * sin(radDistance) * cos(alpha1));
        double lambda2 = lambda1 + atan2(sin(alpha1) * sin(radDistance) * cos(phi1),
                cos(radDistance) - sin(phi1) * sin(phi2));
        // lambda2 is not wrapped, so a longitude past ±180° goes through lon() in the constructor
        // and comes out as 0.
        return new GeoPoint(Math.toDegrees(phi2), Math.toDegrees(lambda2));
    }

    /**
     * The result is in degrees, not meters: points 3° apart in longitude and 4° in latitude give
     * 5. Use metersTo for meters.
     */
    public double distance(GeoPositionable another) {
        double longitudeDiff = getLongitude() - another.getLongitude();
        double latitudeDiff = getLatitude() - another.getLatitude();
        return hypot(longitudeDiff, latitudeDiff);
    }

    @Override public boolean equals(final Object another) {
        if (this == another) {
            return true;
        }
        // Accepts any GeoPositionable, not only a GeoPoint. Both coordinates are compared exactly
        // with ==.
        if (!(another instanceof GeoPositionable)) {
            return false;
        }
        GeoPositionable loc = (GeoPositionable) another;
        return latitude == loc.getLatitude() && longitude == loc.getLongitude();
    }

    /**
     * Equal coordinates give equal hashes, as equals asks.
     */
    @Override public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    @Override public String toString() {
        return String.format("[lat=%s,lon=%s]", latitude, longitude);
    }

    /**
     * Haversine distance in meters on a sphere of radius EQUATORIAL_RADIUS. One degree of latitude
     * along a meridian gives 6378137·π/180 ≈ 111,319 m.
     */
    public double sphericalDistance(GeoPositionable point){
        double R = EQUATORIAL_RADIUS;
        double dLat = toRadians(point.getLatitude()-getLatitude());
        double dLon = toRadians(point.getLongitude()-getLongitude());
        double lat1 = toRadians(getLatitude());
        double lat2 = toRadians(point.getLatitude());

        double a = sin(dLat/2) * sin(dLat/2) +
                cos(lat1) * cos(lat2) * sin(dLon/2) * sin(dLon/2);
        double c = 2 * atan2(sqrt(a), sqrt(1-a));
        double d = R * c;
        return d;
    }

    /**
     * Iterative Vincenty inverse solution on the WGS-84 ellipsoid, returning meters. U1 and U2 are
     * reduced latitudes. lambda starts at the longitude difference L and is refined until it moves
     * by at most 1e-12, or until 100 passes have run. Coincident points and non-convergence both
     * return 0.
     */
    public double vincentyDistance(GeoPoint point){
        double a=EQUATORIAL_RADIUS, b=POLAR_RADIUS, f=1/INVERSE_FLATTENING;  // WGS-84 ellipsiod
        double L = toRadians(point.getLongitude()-getLongitude());
        double U1 = atan((1-f) * tan(toRadians(getLatitude())));
        double U2 = atan((1-f) * tan(toRadians(point.getLatitude())));
        double sinU1 = sin(U1), cosU1 = cos(U1);
        double sinU2 = sin(U2), cosU2 = cos(U2);

        double lambda = L, lambdaP, iterationLimit = 100;
        double sinLambda, cosLambda, sinSigma, cosSigma, sigma, sinAlpha, cosSqAlpha, cos2SigmaM, C;
        do {
            sinLambda = sin(lambda);
            cosLambda = cos(lambda);
            sinSigma = sqrt((cosU2*sinLambda) * (cosU2*sinLambda) +
                    (cosU1*sinU2-sinU1*cosU2*cosLambda) * (cosU1*sinU2-sinU1*cosU2*cosLambda));
            if (sinSigma==0){
                return 0;  // coincident points
            }
            cosSigma = sinU1*sinU2 + cosU1*cosU2*cosLambda;
            sigma = atan2(sinSigma, cosSigma);
            sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha*sinAlpha;
            cos2SigmaM = cosSqAlpha != 0 ? (cosSigma - 2*sinU1*sinU2/cosSqAlpha) : 0; // equatorial line: cosSqAlpha=0
            C = f/16*cosSqAlpha*(4+f*(4-3*cosSqAlpha));
            lambdaP = lambda;
            lambda = L + (1-C) * f * sinAlpha *
                    (sigma + C*sinSigma*(cos2SigmaM+C*cosSigma*(-1+2*cos2SigmaM*cos2SigmaM)));
        } while (abs(lambda-lambdaP) > 1e-12 && --iterationLimit>0);

        // Reaches 0 only when the 100th pass still moved lambda by more than 1e-12. A pass that
        // converges short-circuits the decrement.
        if (iterationLimit==0){
            return 0;  // formula failed to converge
        }

        // uSq, A and B are the ellipsoid series terms, and s = b·A·(sigma−deltaSigma) is the
        // geodesic length in meters.
        double uSq = cosSqAlpha * (a*a - b*b) / (b*b);
        double A = 1 + uSq/16384*(4096+uSq*(-768+uSq*(320-175*uSq)));
        double B = uSq/1024 * (256+uSq*(-128+uSq*(74-47*uSq)));
        double deltaSigma = B*sinSigma*(cos2SigmaM+B/4*(cosSigma*(-1+2*cos2SigmaM*cos2SigmaM)-
                (B/6*cos2SigmaM*(-3+4*sinSigma*sinSigma)*(-3+4*cos2SigmaM*cos2SigmaM))));
        double s = b*A*(sigma-deltaSigma);
        return s;
    }

    /**
     * Uses the spherical haversine distance rather than Vincenty. The method is final, so
     * subclasses cannot change that choice.
     */
    public final double metersTo(final GeoPositionable location) {
        return sphericalDistance(location);
    }


    public static GeoPoint from(LatLng target) {
        return new GeoPoint(target.latitude, target.longitude);
    }

    /**
     * An out-of-range value is replaced by 0, not clamped: latitude 95 becomes 0, not 90.
     */
    private static double lat(double value){
        if((value<-90) || (value>90)) value=0;
        return value;
    }
    private static double lon(double value){
        if((value<-180) || (value>180)) value=0;
        return value;
    }
}
