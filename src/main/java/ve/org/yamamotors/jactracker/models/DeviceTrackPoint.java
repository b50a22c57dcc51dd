/*
 * Draws one historic position of a device on the map with that device's marker icon, titled with
 * the date and showing speed and time as snippet. Coordinates come from the position, identity
 * from the device.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.adapters.history.TimeLineAdapter;
import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;

public final class DeviceTrackPoint implements MapDrawable<Marker> {

    private final Device device;
    private final DevicePosition position;

    DeviceTrackPoint(Device device, DevicePosition position) {
        this.device = device;
        this.position = position;
    }

    public DevicePosition getPosition() {
        return position;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public long getUniqueId() {
        // Every track point of one device shares its vehicle id, so they can't be told apart by
        // id.
        return device.getUniqueId();
    }

    @Override
    public double getLatitude() {
        return position.getLatitude();
    }

    @Override
    public double getLongitude() {
        return position.getLongitude();
    }

    @Override
    public Marker onAddToMap(GoogleMap googleMap) {
        // Snippet is the formatted speed and the time of the fix joined by "|".
        String snippet = Application.getContext().getString(R.string.format_speed, position.getSpeed()) +
                "|" + TimeLineAdapter.timeFormat.format(position.getLocalizedDate());
        // Uses the same icon as the live device marker, so it follows the radar settings in force
        // when drawn.
        return googleMap.addMarker(
                new MarkerOptions()
                        .position(GeoUtils.toLatLng(this))
                        .icon(device.getBitmap())
                        .anchor(0.5f, 0.902439f)
                        .title(TimeLineAdapter.dateFormat.format(position.getLocalizedDate()))
                        .snippet(snippet)
        );
    }
}
