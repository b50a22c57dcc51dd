/*
 * Pairs a MapDrawable with the Google object it placed on the map. Markers get the drawable as
 * their tag, so info window code can reach it.
 */
package ve.org.yamamotors.jactracker.handlers.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MapObject<Type,Drawable extends MapDrawable<Type>>
{
    Type mapObject;
    Drawable drawable;

    MapObject( Drawable drawable, GoogleMap map )
    {
        this.drawable = drawable;
        Type obj = drawable.onAddToMap( map );
        if ( obj instanceof Marker ) {
            ( (Marker) obj ).setTag( drawable );
        }
        this.mapObject = obj;
    }

    /**
     * Draws the drawable again and swaps in the new object. The caller removes the old one first,
     * as MapHandler.update does.
     */
    public void update( GoogleMap map )
    {
        Type obj = drawable.onAddToMap( map );
        if ( obj instanceof Marker ) {
            ( (Marker) obj ).setTag( drawable );
        }
        this.mapObject = obj;
    }
}
