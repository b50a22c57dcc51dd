/*
 * Declares the requests a map host accepts: focusing, adding, removing, updating, selecting and
 * replacing MapDrawable items, reading the selection, and changing map mode, size and minimum
 * zoom.
 */
package ve.org.yamamotors.jactracker.handlers.map;

import java.util.Collection;

import ve.org.yamamotors.jactracker.activities.main.MapMode;
import ve.org.yamamotors.utils.location.GeoPositionable;

public interface MapInterface
{
    void onFocus( GeoPositionable location );

    /**
     * The zoom is an int here, unlike the float zoom of the MapHandler focus method.
     */
    void onFocus( GeoPositionable location, int zoom );

    void onRefresh();

    <T> void onItemSelected( MapDrawable<T> item, boolean moveCamera );

    <T> T onAddItem( MapDrawable<T> item, boolean focus );

    <T> void onRemoveItem( MapDrawable<T> item );

    <T> void onItemUpdated( MapDrawable<T> item );

    void onMapSizeChanged( int height );

    <T> void onReplaceItems( Collection<? extends MapDrawable<T>> items, boolean showLine );

    <T> MapDrawable<T> onRetrieveMapSelection();

    void onMapModeChanged( MapMode mode, MapHandler.MapListener listener );

    void onRequestMinZoomLevel( float zoom );
}
