/*
 * Marks something with a position and id that draws itself on a GoogleMap and returns the map
 * object it created.
 */
package ve.org.yamamotors.jactracker.handlers.map;

import com.google.android.gms.maps.GoogleMap;

import ve.org.yamamotors.utils.location.GeoPositionable;
import ve.org.yamamotors.utils.view.utils.Identifiable;

public interface MapDrawable<Type> extends GeoPositionable, Identifiable
{
    Type onAddToMap( GoogleMap map );
}
