/*
 * Static helpers that animate a GoogleMap camera to a position over animDuration milliseconds. A
 * negative zoom means keep the current zoom, which the overloads without zoom get by passing -1.
 */
package ve.org.yamamotors.jactracker.handlers.map;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import ve.org.yamamotors.jactracker.models.GeoUtils;
import ve.org.yamamotors.utils.location.GeoPositionable;

final class MapUtils
{
    private MapUtils()
    {
        //static access class
    }

    public static void moveCamera( GoogleMap map, GeoPositionable position, int animDuration )
    {
        moveCamera( map, position, -1, animDuration );
    }

    public static void moveCamera( GoogleMap map, GeoPositionable position, float zoom, int animDuration )
    {
        // Converts the position with GeoUtils and continues in the LatLng overload.
        moveCamera( map, GeoUtils.toLatLng( position ), zoom, animDuration );
    }

    public static void moveCamera( GoogleMap map, LatLng position, int animDuration )
    {
        moveCamera( map, position, -1, animDuration );
    }

    public static void moveCamera( GoogleMap map, LatLng position, float zoom, int animDuration )
    {
        // Example: zoom -1 moves only the target; zoom 15 also sets the zoom. Zero counts as a
        // real zoom level, not "keep".
        if ( zoom < 0 ) {
            map.animateCamera( CameraUpdateFactory.newLatLng( position ), animDuration, null );
        } else {
            map.animateCamera( CameraUpdateFactory.newLatLngZoom( position, zoom ), animDuration, null );
        }
    }
}
