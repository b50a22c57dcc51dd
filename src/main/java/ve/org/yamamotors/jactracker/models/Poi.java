/*
 * Holds a point of interest that can be drawn as a map marker and converted to and from its web
 * service form. Points come from a PoiResponse, which keeps the server id and global flag, or from
 * empty(), which the caller then fills through the setters. serialize turns either kind back into
 * a PoiResponse tagged with the user's first company.
 */
package ve.org.yamamotors.jactracker.models;

import androidx.annotation.Keep;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;

public final class Poi implements MapDrawable<Marker> {
    @Keep
    private double latitude;
    private final Integer remoteId; // Used to sync.
    private long localId = -1;
    @Keep
    private double longitude;
    @Keep
    private double radius;
    @Keep
    private String description;
    @Keep
    private final boolean global;

    private Poi() {
        remoteId = null;
        // New points of interest created by the user are always local. Only
        // points of interests fetched from the webservice can be global.
        global = false;
    }

    /**
     * Copies every field of the server record, so getUniqueId returns the server id for these
     * points.
     */
    Poi(PoiResponse response) {
        remoteId = response.id;
        latitude = response.latitude;
        longitude = response.longitude;
        description = response.description;
        global = response.global;
        radius = response.radius;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static Poi empty() {
        return new Poi();
    }

    public void setPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The int is widened into the double field, so this method can only set whole radii, while
     * server records may carry fractional ones.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public long getUniqueId() {
        // A new point has no remote id yet: its local one stands in.
        return remoteId != null ? remoteId : localId;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public Marker onAddToMap(GoogleMap map) {
        // The marker sits at this point's latitude and longitude and shows the description as its
        // title.
        return map.addMarker(new MarkerOptions()
                .position(GeoUtils.toLatLng(this))
                .anchor(0.5f, 0.902439f)
                .title(description)
        );
    }

    public PoiResponse serialize(LoggedUser user) {
        PoiResponse response = new PoiResponse();
        // Without a remote id, response.id keeps its default of 0.
        if (remoteId != null) {
            response.id = remoteId;
        }
        response.latitude = latitude;
        response.longitude = longitude;
        response.description = description;
        response.global = global;
        response.radius = radius;
        // Takes the user's first company, so the user must belong to at least one; on an empty
        // list get(0) throws.
        response.companyId = user.getCompanies().get(0).getId();
        return response;
    }
}
