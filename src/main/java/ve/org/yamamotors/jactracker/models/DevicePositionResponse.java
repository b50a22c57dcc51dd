/*
 * Gson target for one position row; create turns it into a DevicePosition once the text date has
 * been parsed.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import ve.org.yamamotors.jactracker.api.service.VisualSatFormat;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class DevicePositionResponse extends ResponseCreator<DevicePosition> {

    @SerializedName("LocalizedDate")
    String localizedDate;
    @SerializedName("Latitude")
    double latitude;
    @SerializedName("Longitude")
    double longitude;
    @SerializedName("Id")
    int id;
    @SerializedName("Speed")
    int speed;
    @SerializedName("Event")
    String event;

    /**
     * Parsed form of localizedDate, read by DevicePosition's constructor; cached so a second
     * create call does not parse again.
     */
    Date localizedDateAsDate;

    public DevicePositionResponse() {
        localizedDateAsDate = null;
    }

    @Override
    public DevicePosition create() {
        if (localizedDateAsDate == null) {
            try {
                localizedDateAsDate = VisualSatFormat.formatDeviceDate(localizedDate);
            } catch (ParseException e) {
                // On a parse failure the date stays null and no position is made: it can't be
                // placed in time.
                LogUtils.logError(e, "DevicePositionResponse", "Error parsing date " + localizedDate);
            }
        }
        // Returns null while the date is missing, so callers must expect null entries.
        return localizedDateAsDate != null ? new DevicePosition(this) : null;
    }
}
