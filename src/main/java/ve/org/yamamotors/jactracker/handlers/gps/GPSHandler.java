/*
 * Ties the generic GPS handler to GeoPoint, turning each platform Location fix into a GeoPoint.
 */
package ve.org.yamamotors.jactracker.handlers.gps;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import ve.org.yamamotors.jactracker.models.GeoPoint;

public final class GPSHandler extends ve.org.yamamotors.utils.location.GPSHandler<GeoPoint>
{
    public GPSHandler( @NonNull Context context, int timeOutMillis )
    {
        super( context, timeOutMillis );
    }

    public GPSHandler( @NonNull Context context, int timeOutMillis, long minTimeMillis, float minDistance )
    {
        super( context, timeOutMillis, minTimeMillis, minDistance );
    }

    @NonNull
    @Override
    protected GeoPoint onCreateLocation( @NonNull GeoPoint newLocation, @NonNull Location gpsLocation )
    {
        // Builds a fresh point from latitude and longitude only. The newLocation argument and
        // fields such as altitude or accuracy are not used.
        return new GeoPoint( gpsLocation.getLatitude(), gpsLocation.getLongitude() );
    }
}
