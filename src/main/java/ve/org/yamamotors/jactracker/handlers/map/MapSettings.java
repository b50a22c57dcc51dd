/*
 * Persists the map camera position and zoom in a SimSettings store named "mapSettings" under fixed
 * keys.
 */
package ve.org.yamamotors.jactracker.handlers.map;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.models.GeoPoint;
import ve.org.yamamotors.utils.location.GeoPositionable;
import ve.org.yamamotors.utils.utils.SimSettings;

final class MapSettings extends SimSettings
{
    private static final String LATITUDE  = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ZOOM      = "zoom";

    protected MapSettings()
    {
        super( "mapSettings", Application.getContext() );
    }

    GeoPoint getSavedPosition()
    {
        // Float.MIN_VALUE, the smallest positive float, marks an unsaved value. If either
        // coordinate is missing, the result is null.
        float latitude = pref().getFloat( LATITUDE, Float.MIN_VALUE );
        float longitude = pref().getFloat( LONGITUDE, Float.MIN_VALUE );
        if ( latitude != Float.MIN_VALUE && longitude != Float.MIN_VALUE ) {
            return new GeoPoint( latitude, longitude );
        } else {
            return null;
        }
    }

    /**
     * Latitude and longitude are narrowed from double to float before storing, losing some
     * precision. All three values are saved together.
     */
    void savePosition( GeoPositionable position, float zoom )
    {
        edit().putFloat( LATITUDE, (float) position.getLatitude() );
        edit().putFloat( LONGITUDE, (float) position.getLongitude() );
        edit().putFloat( ZOOM, zoom );
        save();
    }

    /**
     * The zoom written by savePosition is not read back; every call gives 15.
     */
    float getSavedZoomLevel()
    {
        return 15;
    }
}
