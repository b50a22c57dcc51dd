/*
 * Builds the notification for one radar state change of a device. The text, date and device name
 * are fixed at construction; the title is resolved again on each call.
 */
package ve.org.yamamotors.jactracker.models;

import android.content.Context;
import android.os.SystemClock;

import java.text.DateFormat;
import java.util.Date;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.models.Notification.Notification;

public class RadarNotification implements Notification {

    private final long uId;
    private String description;
    private String date;
    private String deviceDescription;

    public RadarNotification(Context context, Device device, Radar.DeviceState status) {
        // Elapsed nanoseconds since boot serve as this instance's id.
        this.uId = SystemClock.elapsedRealtimeNanos();
        // The state's string resource is formatted with the device as its argument.
        this.description = context.getString(status.getDescription(), device);
        // Uses the default locale's date and time style at the time of construction.
        this.date = DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis()));
        this.deviceDescription = device.getDisplayName();
    }

    @Override
    public long getUniqueId() {
        return uId;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getDeviceDescription() {
        return deviceDescription;
    }

    @Override
    public String getContent() {
        // A description "X" with date "D" gives "X (D)".
        return description.concat(" (").concat(date).concat(")");
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.notification_title_radar, deviceDescription);
    }

    @Override
    public int getNotificationId() {
        // Keeps the low 16 bits, so the id falls in 0..65535; uId 0x12345 gives 0x2345 (9029).
        return (int) (uId & 0xFFFF);
    }

    @Override
    public int getDeviceType() {
        return 0;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_drawer_04;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public boolean isRead() {
        return false;
    }
}
