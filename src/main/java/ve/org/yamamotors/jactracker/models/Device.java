/*
 * Holds the latest reported state of one tracked unit, built from a DeviceResponse, together with
 * per-user settings (nickname, map visibility, radar flag) kept in the local_changes table. The
 * server fields are fixed at construction. The user settings come from a previous instance through
 * copyState, or are read back through loadState, whose query hands its row to onIkarosResult, and
 * they are written with save. The object also draws itself as a map marker whose icon depends on
 * its type and on the radar settings, and it answers text searches and type filters.
 */
package ve.org.yamamotors.jactracker.models;

import android.graphics.Color;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.database.entities.DeviceEntity;
import ve.org.yamamotors.jactracker.handlers.graphics.Cache;
import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;
import ve.org.yamamotors.jactracker.utils.database.Ikaros;
import ve.org.yamamotors.jactracker.utils.database.IkarosModel;
import ve.org.yamamotors.jactracker.utils.database.IkarosResult;
import ve.org.yamamotors.jactracker.utils.database.LogicOperator;
import ve.org.yamamotors.jactracker.utils.database.TransactionSelect;
import ve.org.yamamotors.utils.search.Searchable;

public final class Device extends GeoPoint implements IkarosModel, Searchable, MapDrawable<com.google.android.gms.maps.model.Marker> {

    /**
     * Type codes are read from the server's VehicleType field; TYPE_ALL acts as the
     * match-everything value in matchesFilter.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_VEHICLE = 2;
    public static final int TYPE_PERSON = 4;
    public static final int TYPE_MOTORCYCLE = 6;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {TYPE_ALL, TYPE_VEHICLE, TYPE_PERSON, TYPE_MOTORCYCLE})
    public @interface DeviceType {
    }

    /**
     * Stays -1 until a local_changes row is known, then holds that row id, which the next save
     * passes in its where clause.
     */
    private long localId;
    private final String deviceIMEI;
    private final long vehicleId;
    private final long deviceId;
    private final int speedInKmH;
    private final String eventCode;
    private final int color;
    private final double totalDistanceInKilometers;
    private final @DeviceType
    int deviceType;
    private final String description;
    private final String plate;
    private final double batteryLevel;
    private final Date localizedDate;
    /**
     * Starts as the server description and is replaced by the stored nickname when state is copied
     * or loaded.
     */
    private String nickName;
    private boolean showing;
    private boolean radarEnabled;


    Device(DeviceResponse model) {
        super(model.latitude, model.longitude);
        localId = -1;
        deviceIMEI = model.deviceIMEI;
        vehicleId = model.vehicleId;
        // deviceId arrives as text, so a non-numeric value makes parseLong throw
        // NumberFormatException and no Device is built.
        deviceId = Long.parseLong(model.deviceId);
        speedInKmH = model.speed;
        eventCode = model.eventTypeDescription;
        // EventColor comes without the leading '#', e.g. "FF0000" becomes "#FF0000", red; a
        // missing color falls back to white, and a malformed one makes Color.parseColor throw
        // IllegalArgumentException.
        if (model.eventColor != null) {
            color = Color.parseColor("#" + model.eventColor);
        } else {
            color = Color.WHITE;
        }
        totalDistanceInKilometers = model.odometer;
        deviceType = model.vehicleTypeId;
        description = model.vehicleDescription;
        plate = model.plate;
        batteryLevel = model.batteryLevel;
        // Null when DeviceResponse could not parse the report date.
        localizedDate = model.localizedDateAsDate;
        // User state defaults to nickname = description, shown and radar on, until copyState
        // replaces it.
        nickName = description;
        showing = true;
        radarEnabled = true;
    }

    public String getDeviceIMEI() {
        return deviceIMEI;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public double getBatteryLevel() {
        return batteryLevel;
    }

    public String getDisplayName() {
        return nickName;
    }

    public String getDescription() {
        return description;
    }

    public int getSpeed() {
        return speedInKmH;
    }

    public String getEventCode() {
        return eventCode;
    }

    public int getColor() {
        return color;
    }

    public double getTotalDistance() {
        return totalDistanceInKilometers;
    }

    public int getType() {
        return deviceType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isRadarEnabled() {
        return radarEnabled;
    }

    public void setRadarEnabled(boolean radarEnabled) {
        this.radarEnabled = radarEnabled;
    }

    /**
     * Any type not listed, TYPE_ALL included, falls through default to the vehicle color.
     */
    public int getTypeColor() {
        switch (deviceType) {
            default:
            case Device.TYPE_VEHICLE:
                return ContextCompat.getColor(Application.getContext(), R.color.vehicle);
            case Device.TYPE_MOTORCYCLE:
                return ContextCompat.getColor(Application.getContext(), R.color.motorcycle);
            case Device.TYPE_PERSON:
                return ContextCompat.getColor(Application.getContext(), R.color.person);
        }
    }

    public boolean isShowingOnMap() {
        return showing;
    }

    public void setShowingEnabled(boolean showing) {
        this.showing = showing;
    }

    public Date getLastReportDate() {
        return localizedDate;
    }

    /**
     * E.g. filter TYPE_VEHICLE (2) matches only vehicles, while TYPE_ALL (0) matches every device
     * whatever its type.
     */
    public boolean matchesFilter(int filter) {
        return filter == deviceType || filter == TYPE_ALL;
    }

    public String getPlate() {
        return plate;
    }

    /**
     * Keeps user state across a refresh: given the previous instance for this device, its
     * nickname, visibility, radar flag and row id are copied; with null, the stored row for this
     * vehicle and user is queried instead.
     */
    void copyState(Device other, LoggedUser user) {
        if (other != null) {
            nickName = other.nickName;
            showing = other.showing;
            localId = other.localId;
            radarEnabled = other.radarEnabled;
        } else {
            loadState(user);
        }
    }

    /**
     * Writes the user state keyed by vehicleId and the user's remoteId, with localId in the where
     * clause. A positive result is kept as the row id. Returns true whenever a row id is known,
     * from before or from this call, and false while localId is still -1.
     */
    boolean save(LoggedUser user) {
        long position = Ikaros
                .saveInto("local_changes")
                .value(DeviceEntity.Field.DEVICE_ID, vehicleId)
                .value(DeviceEntity.Field.USER_ID, user.remoteId)
                .value(DeviceEntity.Field.NICKNAME, nickName)
                .value(DeviceEntity.Field.IS_SHOWING, showing)
                .value(DeviceEntity.Field.RADAR_ENABLED, radarEnabled)
                .where(DeviceEntity.Field.ID, localId)
                .execute();
        if (position > 0) {
            localId = position;
        }
        return localId != -1;
    }

    /**
     * Radar icons are used only when the logged user's global radar setting and this device's own
     * flag are both on; otherwise the plain icon for the type. Types not listed get the car icon
     * through default.
     */
    BitmapDescriptor getBitmap() {
        if (Application.get("loggedUser", LoggedUser.class).getSettings().getRadarEnabled()
                && radarEnabled) {
            switch (deviceType) {
                default:
                case Device.TYPE_VEHICLE:
                    return Cache.descriptor(R.drawable.ic_marker_car_radar, 0.6f);
                case Device.TYPE_PERSON:
                    return Cache.descriptor(R.drawable.ic_marker_person_radar, 0.6f);
                case Device.TYPE_MOTORCYCLE:
                    return Cache.descriptor(R.drawable.ic_marker_car_radar, 0.6f);
            }
        }
        switch (deviceType) {
            default:
            case Device.TYPE_VEHICLE:
                return Cache.descriptor(R.drawable.ic_marker_car, 0.6f);
            case Device.TYPE_PERSON:
                return Cache.descriptor(R.drawable.ic_marker_person, 0.6f);
            case Device.TYPE_MOTORCYCLE:
                return Cache.descriptor(R.drawable.ic_marker_car, 0.6f);
        }
    }

    /**
     * Selects the row matching both this vehicle and the user (joined with AND) and hands the
     * result to onIkarosResult on this object.
     */
    private void loadState(LoggedUser user) {
        Ikaros
                .selectFrom("local_changes")
                .columns(DeviceEntity.Field.values())
                .whereGroup(LogicOperator.AND)
                .whereColumn(DeviceEntity.Field.DEVICE_ID).equalsTo(vehicleId)
                .whereColumn(DeviceEntity.Field.USER_ID).equalsTo(user.remoteId)
                .endWhere()
                .execute(this);
    }

    @Override
    public Marker onAddToMap(GoogleMap googleMap) {
        // Title is the nickname at the moment the marker is added, with the plate as snippet.
        return googleMap.addMarker(
                new MarkerOptions()
                        .position(GeoUtils.toLatLng(this))
                        .icon(getBitmap())
                        .anchor(0.5f, 0.902439f)
                        .title(nickName)
                        .snippet(plate)
        );
    }

    @Override
    public boolean onSearchMatches(String query) {
        // Each field is lowercased but the query is not, so callers must pass a lowercased query:
        // "abc" matches plate "ABC-123", "ABC" does not.
        return plate.toLowerCase().contains(query) ||
                nickName.toLowerCase().contains(query) ||
                description.toLowerCase().contains(query) ||
                deviceIMEI.toLowerCase().contains(query);
    }

    @Override
    public void onIkarosResult(IkarosResult model) {
        // Overwrites the user state with the stored row, its id included, so the next save passes
        // that id in its where clause.
        nickName = model.get(DeviceEntity.Field.NICKNAME).toString();
        showing = model.get(DeviceEntity.Field.IS_SHOWING).toBoolean();
        localId = model.get(DeviceEntity.Field.ID).toLong();
        radarEnabled = model.get(DeviceEntity.Field.RADAR_ENABLED).toBoolean();
    }

    @Override
    public long getUniqueId() {
        // Identity is the vehicle id, not the device id.
        return vehicleId;
    }

    @NonNull
    @Override
    public String toString() {
        return nickName;
    }
}
