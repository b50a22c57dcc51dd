/*
 * Gson target for one device row of the latest-state service; create parses the report date and
 * builds a Device, whose constructor reads the package-private fields directly. The sub-fleet
 * fields, event code and hourmeter are mapped but not read by Device.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ve.org.yamamotors.jactracker.api.service.VisualSatFormat;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class DeviceResponse extends ResponseCreator<Device> {

    @SerializedName("VehicleId")
    long vehicleId;
    @SerializedName("VehicleDescription")
    String vehicleDescription;
    @SerializedName("Subfleet")
    long subFleetId;
    @SerializedName("SubfleetDescription")
    String subfleetDescription;
    @SerializedName("Device")
    String deviceIMEI;
    @SerializedName("DeviceId")
    String deviceId;
    @SerializedName("Latitude")
    double latitude;
    @SerializedName("Longitude")
    double longitude;
    /**
     * Private yet still filled by Gson, which sets fields by reflection; only create reads it.
     */
    @SerializedName("LocalizedDate")
    private String localizedDate;
    @SerializedName("Code")
    String eventCode;
    @SerializedName("EventTypeDescription")
    String eventTypeDescription;
    @SerializedName("EventColor")
    String eventColor;
    @SerializedName("Speed")
    int speed;
    @SerializedName("Hourmeter")
    double hourmeter;
    @SerializedName("Odometer")
    double odometer;
    @SerializedName("OpenDoor")
    double batteryLevel;
    @SerializedName("VehicleType")
    int vehicleTypeId;
    @SerializedName("Plate")
    String plate;

    /**
     * Set by create and read by Device as its last report date.
     */
    Date localizedDateAsDate;

    DeviceResponse() {
        localizedDateAsDate = null;
    }

    @Override
    public Device create() {
        // Parsed again on every create call. Any exception is logged and the Device is still
        // built, with a null last report date.
        try {
            localizedDateAsDate = VisualSatFormat.formatDeviceDateWithMillis(localizedDate);
        } catch (Exception e) {
            LogUtils.logError(e, "DeviceResponse", "Error parsing date " + localizedDate);
        }
        return new Device(this);
    }
}
