package ve.org.yamamotors.utils.location;

/**
 * An interface to represent objects that can provide geographical position.
 */
public interface GeoPositionable {

    /**
     * Only these two coordinates are required of every location type used by GPSHandler.
     */
    double getLatitude();

    double getLongitude();
}
