/*
 * One historic fix of a device from the position service: coordinates, time, speed and status
 * text. It draws itself as a flat, centred circle marker, and trackPointFrom yields a
 * DeviceTrackPoint that draws the same fix with the device's own icon.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Comparator;
import java.util.Date;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.handlers.graphics.Cache;
import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;

public final class DevicePosition extends GeoPoint implements MapDrawable<Marker> {

    /**
     * Sorts oldest first; positions made by DevicePositionResponse.create always have a date,
     * because a failed parse yields no position.
     */
    public static final Comparator<? super DevicePosition> DATE_COMPARATOR = (o1, o2) -> o1.getLocalizedDate().compareTo(o2.getLocalizedDate());

    private final long id;
    private final Date localizedDate;
    private final int speedInKmH;
    private final String status;

    /**
     * Built lazily and reused while the same device is asked for.
     */
    private DeviceTrackPoint trackPoint;

    DevicePosition(DevicePositionResponse model) {
        super(model.latitude, model.longitude);
        trackPoint = null;
        id = model.id;
        localizedDate = model.localizedDateAsDate;
        speedInKmH = model.speed;
        status = model.event;
    }

    /**
     * Rebuilt only when the device's unique id (its vehicle id) differs from the cached one; a new
     * Device object with the same vehicle id gets the cached point, which still holds the older
     * Device instance.
     */
    public DeviceTrackPoint trackPointFrom(Device device) {
        if (trackPoint == null || trackPoint.getDevice().getUniqueId() != device.getUniqueId()) {
            trackPoint = new DeviceTrackPoint(device, this);
        }
        return trackPoint;
    }

    public Date getLocalizedDate() {
        return localizedDate;
    }

    public int getSpeed() {
        return speedInKmH;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public long getUniqueId() {
        return id;
    }

    @Override
    public Marker onAddToMap(GoogleMap googleMap) {
        return googleMap.addMarker(new MarkerOptions()
                .position(GeoUtils.toLatLng(this))
                .anchor(0.5f, 0.5f)
                .flat(true)
                .icon(Cache.descriptor(R.drawable.ic_follow_circle_solid, 1.0f)));
    }
}
