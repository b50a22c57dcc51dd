/*
 * Drives a GoogleMap for an activity: it draws MapDrawable items, tracks one selection and passes
 * clicks and the first known position to a MapListener. mapItems maps each item's unique id to its
 * MapObject, and mapRefs maps the Google object back to that id, so a marker click can find its
 * item. add, remove, update and clearItems keep both maps in step. selectedItemId holds the
 * selected id or -1; doSelection moves the info window and, optionally, the camera. Animation
 * duration and map type come from the logged user's settings.
 */
package ve.org.yamamotors.jactracker.handlers.map;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Collection;
import java.util.HashMap;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.models.DeviceTrackPoint;
import ve.org.yamamotors.jactracker.models.GeoPoint;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.utils.application.SimActivity;
import ve.org.yamamotors.utils.application.SimActivityHandler;
import ve.org.yamamotors.utils.location.GPSHandler;
import ve.org.yamamotors.utils.location.GeoPositionable;

public final class MapHandler<T extends SimActivity> extends SimActivityHandler<T> implements GPSHandler.FullGPSListener<GeoPoint>, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, GoogleMap.InfoWindowAdapter
{
    private static final String TAG = "MapHandler";

    public interface MapListener
    {
        void onInitPosition( GeoPositionable initPos );

        @UiThread
        boolean onMapItemClicked( Marker marker, MapDrawable info );

        void onUpdated();
    }

    /**
     * Keyed by getUniqueId. Adding an item with an id already present replaces its entry.
     */
    private final HashMap<Long, MapObject> mapItems   = new HashMap<>();
    private final HashMap<Object, Long>   mapRefs    = new HashMap<>();
    private final GoogleMap               map;
    private final MapListener             listener;
    /**
     * True once onInitPosition has fired. The first marker click, a known last location when
     * location turns on, or a location change sets it, so the listener hears this at most once.
     */
    private       boolean                 positionSet;
    private int  animDuration;
    /**
     * -1 means nothing is selected. The id is kept when its item is removed or cleared, so adding
     * that item again selects and focuses it.
     */
    private long selectedItemId;

    public MapHandler( T activity, GoogleMap map, MapListener listener )
    {
        super( activity );
        this.map = map;
        this.listener = listener;
        this.positionSet = false;
        // Expects a logged user to be stored under "loggedUser"; its settings supply animation
        // duration and map type.
        LoggedUser user = Application.get( "loggedUser", LoggedUser.class );
        animDuration = user.getSettings().getAnimationDuration();
        try {
            // A missing style resource leaves the default map style.
            map.setMapStyle( MapStyleOptions.loadRawResourceStyle(
                    activity, R.raw.map_style ) );
        } catch ( Resources.NotFoundException ignored ) {
        }
        this.map.setOnMarkerClickListener( this );
        this.map.setOnMapClickListener( this );
        this.map.setMyLocationEnabled( true );
        this.map.getUiSettings().setMyLocationButtonEnabled( false );
        this.map.setMapType( user.getSettings().getMapType() );
        // Keeps the current target and tilts the camera by 20 degrees.
        this.map.moveCamera( CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target( this.map.getCameraPosition().target ).
                        tilt( 20 ).build() ) );
        this.selectedItemId = -1;
        this.map.setInfoWindowAdapter( this );
    }

    /**
     * Clearing goes through map.clear, so lines from addLine disappear too. The selected id
     * survives, so a re-added selected item is focused again.
     */
    public <Type> void replaceItems( Collection<? extends MapDrawable<Type>> items )
    {
        clearItems();
        for ( MapDrawable<Type> graphic : items ) {
            add( graphic, false );
        }
    }

    /**
     * An item that is not drawn gives a null MapObject, which acts like null and only clears the
     * selection.
     */
    public void select( MapDrawable mapInfo, boolean withMotion )
    {
        if ( mapInfo != null ) {
            MapObject mapObject = mapItems.get( mapInfo.getUniqueId() );
            doSelection( mapObject, withMotion );
        } else {
            doSelection( null, withMotion );
        }
    }

    /**
     * Toggle: any non-normal type becomes normal, and normal becomes hybrid. Example: hybrid →
     * normal → hybrid.
     */
    public void changeMapView()
    {
        int type = map.getMapType();
        if ( type == GoogleMap.MAP_TYPE_NONE ||
                type == GoogleMap.MAP_TYPE_HYBRID ||
                type == GoogleMap.MAP_TYPE_SATELLITE ||
                type == GoogleMap.MAP_TYPE_TERRAIN ) {
            map.setMapType( GoogleMap.MAP_TYPE_NORMAL );
        } else {
            map.setMapType( GoogleMap.MAP_TYPE_HYBRID );
        }
    }

    /**
     * Passes no zoom, so MapUtils keeps the current zoom.
     */
    public void focus( GeoPositionable position )
    {
        MapUtils.moveCamera( map, position, animDuration );
    }

    public void focus( GeoPositionable position, float zoom )
    {
        MapUtils.moveCamera( map, position, zoom, animDuration );
    }

    public <Type> void add( @NonNull Collection<? extends MapDrawable<Type>> items )
    {
        for ( MapDrawable<Type> item : items ) {
            add( item, false );
        }
    }

    /**
     * Returns the Google object the item created, cast to Type. Adding the item whose id is
     * selected forces focus, which re-centres the camera and shows its info window.
     */
    public <Type> Type add( @NonNull MapDrawable<Type> item, boolean focus )
    {
        MapObject mapObject = new MapObject<>( item, map );
        Type type = (Type) mapObject.mapObject;
        mapItems.put( item.getUniqueId(), mapObject );
        mapRefs.put( type, item.getUniqueId() );
        if ( focus || selectedItemId == item.getUniqueId() ) {
            focus = true;
        }
        if ( focus ) {
            doSelection( mapObject, focus );
        }
        return type;
    }

    /**
     * Only Markers and Circles are taken off the map. Other types are logged and stay tracked. The
     * selected id is not cleared.
     */
    public <Type> void remove( @NonNull MapDrawable<Type> item )
    {
        MapObject mapObject = mapItems.get( item.getUniqueId() );
        if ( mapObject != null ) {
            Object googleObj = mapObject.mapObject;
            if ( googleObj instanceof Marker ) {
                ( (Marker) googleObj ).remove();
            } else if ( googleObj instanceof Circle ) {
                ( (Circle) googleObj ).remove();
            } else {
                // The early return keeps the item in both maps.
                LogUtils.logError( TAG, "Unsupported object removal " + googleObj.getClass().getName() );
                return;
            }
            mapItems.remove( item.getUniqueId() );
            mapRefs.remove( googleObj );
        } else {
            LogUtils.logError( TAG, "Unable to remove Drawable. It is not drawn" );
        }
    }

    /**
     * map.clear also drops polylines and anything else not tracked here.
     */
    public void clearItems()
    {
        map.clear();
        mapItems.clear();
        mapRefs.clear();
    }

    /**
     * Colours the line from a resource, sets width 2 and makes it non-clickable. The line is not
     * tracked, so only clearItems removes it.
     */
    public void addLine( PolylineOptions line )
    {
        line.color( ContextCompat.getColor( Application.getContext(), R.color.history_line ) );
        line.width( 2 );
        line.clickable( false );
        map.addPolyline( line );
    }

    public UiSettings getUiSettings()
    {
        return map.getUiSettings();
    }

    /**
     * Only Markers can be updated; the old marker is replaced by a new one from onAddToMap. Ids
     * that are not drawn are ignored without a log.
     */
    public <Type> void update( @NonNull MapDrawable<Type> item )
    {
        MapObject mapObject = mapItems.get( item.getUniqueId() );
        if ( mapObject != null ) {
            Object googleObj = mapObject.mapObject;
            if ( googleObj instanceof Marker ) {
                ( (Marker) googleObj ).remove();
                mapObject.update( map );
                // Clicks find the item through its new marker.
                mapRefs.remove( googleObj );
                mapRefs.put( mapObject.mapObject, item.getUniqueId() );
                if ( selectedItemId == item.getUniqueId() ) {
                    // Selects again without moving the camera, so the info window opens on the new
                    // marker.
                    doSelection( mapObject, false );
                }
            } else {
                LogUtils.logError( TAG, "Unsupported object update " + googleObj.getClass().getName() );
            }
        }
    }

    @Nullable
    public <Type> MapDrawable<Type> getSelection()
    {
        // Returns null both when nothing is selected and when the selected id is no longer drawn.
        if ( selectedItemId == -1 ) {
            return null;
        }
        MapObject mapObject = mapItems.get( selectedItemId );
        if ( mapObject != null ) {
            return mapObject.drawable;
        } else {
            return null;
        }
    }

    /**
     * Zooms in only, at once and without animation. Example: at zoom 10 with minZoom 14 it moves
     * to 14; at zoom 16 it does nothing.
     */
    public void zoomToMin( float minZoom )
    {
        float zoom = map.getCameraPosition().zoom;
        if ( minZoom > zoom ) {
            map.moveCamera( CameraUpdateFactory.zoomTo( minZoom ) );
        }
    }

    public void deselect()
    {
        // Hides the info window if the item is still drawn. The id is reset either way.
        MapObject mapObject = mapItems.get( selectedItemId );
        if ( mapObject != null ) {
            if ( mapObject.mapObject instanceof Marker ) {
                ( (Marker) mapObject.mapObject ).hideInfoWindow();
            }
        }
        selectedItemId = -1;
    }

    /**
     * Deselects first, so at most one info window is shown. A null mapObject leaves nothing
     * selected. Focus moves the camera to the item and keeps the zoom.
     */
    private void doSelection( MapObject mapObject, boolean focus )
    {
        if ( selectedItemId > -1 ) {
            deselect();
        }
        if ( mapObject != null ) {
            selectedItemId = mapObject.drawable.getUniqueId();
            if ( focus ) {
                MapUtils.moveCamera( map, mapObject.drawable, animDuration );
            }
            if ( mapObject.mapObject instanceof Marker ) {
                ( (Marker) mapObject.mapObject ).showInfoWindow();
            }
        }
    }

    @Override
    public View getInfoWindow( Marker marker )
    {
        // Returning null keeps the default window frame, so Google Maps asks getInfoContents for
        // the body.
        return null;
    }

    @Override
    public View getInfoContents( Marker marker )
    {
        // The tag is the drawable that MapObject set. Only DeviceTrackPoint markers get this
        // layout. The snippet must hold "speed|time"; for example "40 km/h|10:15" fills speed with
        // "40 km/h" and time with "10:15".
        Object tag = marker.getTag();
        if ( tag != null && tag instanceof DeviceTrackPoint ) {
            View view = LayoutInflater.from( getActivity() ).inflate( R.layout.item_device_track_point, null, false );
            ( (AppCompatTextView) view.findViewById( R.id.title ) ).setText( marker.getTitle() );
            String[] snippet = marker.getSnippet().split( "\\|" );
            ( (AppCompatTextView) view.findViewById( R.id.speed ) ).setText( snippet[ 0 ] );
            ( (AppCompatTextView) view.findViewById( R.id.time ) ).setText( snippet[ 1 ] );
            return view;
        }
        return null;
    }

    @Override
    public void onMapClick( LatLng latLng )
    {
        // A click on empty map only counts while something is selected. It clears the selection
        // and reports null marker and item to the listener.
        if ( selectedItemId > -1 ) {
            doSelection( null, false );
            listener.onMapItemClicked( null, null );
        }
    }

    @Override
    public boolean onMarkerClick( Marker marker )
    {
        if ( !positionSet ) {
            positionSet = true;
            listener.onInitPosition( GeoPoint.from( marker.getPosition() ) );
        }
        // An untracked marker gives a null id, and the lookup then finds nothing. The listener is
        // called with a null item, and its return value decides whether the map's default marker
        // handling is consumed.
        MapObject mapObject = mapItems.get( mapRefs.get( marker ) );
        MapDrawable mapInfo = null;
        if ( mapObject != null ) {
            mapInfo = mapObject.drawable;
        }
        return listener.onMapItemClicked( marker, mapInfo );
    }

    @Override
    public void onNoAvailableProvider()
    {

    }

    @Override
    public void onLocationAvailable()
    {

    }

    @Override
    public void onLocationUnavailable()
    {

    }

    @Override
    public void onLocationEnabled( @Nullable GeoPoint deviceLastLocation )
    {
        // A null last location leaves positionSet false, so a later onLocationChanged can still
        // set it.
        if ( !positionSet && deviceLastLocation != null ) {
            positionSet = true;
            listener.onInitPosition( deviceLastLocation );
        }
    }

    @Override
    public void onLocationDisabled()
    {

    }

    @Override
    public void onLocationChanged( GeoPoint location )
    {
        if ( !positionSet ) {
            positionSet = true;
            listener.onInitPosition( location );
        }
    }

    @Override
    public void onActivityResumed( Activity activity )
    {
        super.onActivityResumed( activity );
        // Reads the duration again, so settings changed while the activity was paused apply.
        animDuration = Application.get( "loggedUser", LoggedUser.class ).getSettings().getAnimationDuration();
    }

    @Override
    public void onActivityPaused( Activity activity )
    {
        // Saves the current map type, including a change made by changeMapView, so the constructor
        // restores it next time.
        Application.get( "loggedUser", LoggedUser.class ).getSettings().setMapType( map.getMapType() ).save();
    }
}
