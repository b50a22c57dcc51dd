/*
 * An alarm event that arrives as JSON through Gson and is stored as a row of the "notifications"
 * table through the Ikaros query builder. The static methods load the rows for a user, mark all of
 * a user's rows read, and count the unread ones. onIkarosResult fills an instance from a row, and
 * save writes every column back, keyed by localId. The same object also serves as a Notification,
 * supplying title, content, icon and id from string and drawable resources, and as a MapDrawable.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.Locale;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.database.entities.NotificationEntity;
import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;
import ve.org.yamamotors.jactracker.models.Notification.Notification;
import ve.org.yamamotors.jactracker.utils.database.Ikaros;
import ve.org.yamamotors.jactracker.utils.database.IkarosModel;
import ve.org.yamamotors.jactracker.utils.database.IkarosResult;
import ve.org.yamamotors.jactracker.utils.database.IkarosSavable;
import ve.org.yamamotors.jactracker.utils.database.IkarosSingleTransaction;
import ve.org.yamamotors.jactracker.utils.database.LogicOperator;
import ve.org.yamamotors.jactracker.utils.database.TransactionInsertOrUpdate;
import ve.org.yamamotors.jactracker.utils.database.TransactionSelect;

public class AlarmNotification implements Notification, IkarosModel, IkarosSavable,
        MapDrawable<Marker> {

    /**
     * Every alarm returns this same value from getNotificationId.
     */
    public static final int ALARM_ID = 7551;

    @SerializedName("eventId") private long eventId;
    @SerializedName("date") private String date;
    /**
     * JSON keys differ from the field names: deviceEventId fills remoteId, title fills
     * description, and description fills deviceDescription.
     */
    @SerializedName("deviceEventId") private long remoteId;
    @SerializedName("title") private String description;
    @SerializedName("description") private String deviceDescription;
    @SerializedName("vehicleid") private long vehicleId;
    @SerializedName("deviceId") private long deviceId;
    @SerializedName("latitude") private double latitude;
    @SerializedName("longitude") private double longitude;

    /**
     * Has no JSON annotation. It is set through setUserId or from a database row.
     */
    private long userId;
    /**
     * Row id in "notifications". It stays -1 until save gets a positive row id back.
     */
    private long localId = -1L;
    private boolean read = false;
    private Device device;

    /**
     * Builds a select on "notifications" over every NotificationEntity column for one user. The
     * rows are ordered by REMOTE_ID and collected into a new list.
     */
    public static LinkedList<AlarmNotification> load(final long userId, boolean limit) {
        final LinkedList<AlarmNotification> list = new LinkedList<>();
        TransactionSelect selectTransaction = Ikaros.selectFrom("notifications");
        selectTransaction.columns(NotificationEntity.Field.values());

        // With limit true, every row of the user is returned. With limit false, only rows whose
        // READ is false are returned.
        if (limit) {
            selectTransaction.where(NotificationEntity.Field.USER_ID, userId);
        } else {
            selectTransaction.whereGroup(LogicOperator.AND)
                    .whereColumn(NotificationEntity.Field.USER_ID).equalsTo(userId)
                    .whereColumn(NotificationEntity.Field.READ).equalsTo(false).endWhere();
        }

        selectTransaction.orderBy(NotificationEntity.Field.REMOTE_ID, false);
        selectTransaction.execute(list,
                new IkarosSingleTransaction<AlarmNotification>() {
                    // The factory only supplies an empty instance. Its fields are set from the
                    // row's columns in onIkarosResult.
                    @Override public AlarmNotification onGetObject(IkarosResult result) {
                        return new AlarmNotification();
                    }
                });
        return list;
    }

    /**
     * Sets READ to true on every row of this user at once.
     */
    public static void markAsRead(LoggedUser loggedUser) {
        Ikaros.saveInto("notifications")
                .value(NotificationEntity.Field.READ, true)
                .where(NotificationEntity.Field.USER_ID, loggedUser.remoteId)
                .execute();
    }

    /**
     * Selects only the ID column for this user's rows whose READ equals 0, then counts the result.
     */
    public static int unreadCount(LoggedUser loggedUser) {
        TransactionSelect selectTransaction = Ikaros.selectFrom("notifications")
                .columns(NotificationEntity.Field.ID.toString())
                .whereGroup(LogicOperator.AND)
                .whereColumn(NotificationEntity.Field.USER_ID).equalsTo(loggedUser.remoteId)
                .whereColumn(NotificationEntity.Field.READ).equalsTo(0).endWhere();

        int size = selectTransaction.execute().getCount();
        // A count of -1 from the result is reported as 0.
        return size != -1 ? size : 0;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public long getEventId() {
        return eventId;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override public double getLatitude() {
        return latitude;
    }

    @Override public double getLongitude() {
        return longitude;
    }

    /**
     * Fills the alarm description string resource with the device description and the alarm
     * description.
     */
    @Override public String getContent() {
        return Application.getContext().getString(
                R.string.description_alarm, deviceDescription, description
        );
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(
                R.string.notification_title_alarm, description
        );
    }

    @Override public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Reads each column into its field. It is the counterpart of save, which writes the same
     * columns.
     */
    @Override public void onIkarosResult(IkarosResult ikarosResult) {
        localId = ikarosResult.get(NotificationEntity.Field.ID).toLong();
        date = ikarosResult.get(NotificationEntity.Field.DATE).toString();
        eventId = ikarosResult.get(NotificationEntity.Field.EVENT_ID).toLong();
        vehicleId = ikarosResult.get(NotificationEntity.Field.VEHICLE_ID).toLong();
        deviceId = ikarosResult.get(NotificationEntity.Field.DEVICE_ID).toLong();
        remoteId = ikarosResult.get(NotificationEntity.Field.REMOTE_ID).toLong();
        description = ikarosResult.get(NotificationEntity.Field.DESCRIPTION).toString();
        deviceDescription = ikarosResult.get(NotificationEntity.Field.DEVICE_DESCRIPTION).toString();
        userId = ikarosResult.get(NotificationEntity.Field.USER_ID).toLong();
        read = ikarosResult.get(NotificationEntity.Field.READ).toBoolean();
        latitude =  ikarosResult.get(NotificationEntity.Field.LATITUDE).toDouble();
        longitude =  ikarosResult.get(NotificationEntity.Field.LONGITUDE).toDouble();
    }

    /**
     * Writes every column, with a where on ID equal to localId. A new alarm still has localId -1.
     */
    @Override public boolean save() {
        Long rowId = Ikaros.saveInto("notifications")
                .value(NotificationEntity.Field.DATE, date)
                .value(NotificationEntity.Field.EVENT_ID, eventId)
                .value(NotificationEntity.Field.VEHICLE_ID, vehicleId)
                .value(NotificationEntity.Field.DEVICE_ID, deviceId)
                .value(NotificationEntity.Field.REMOTE_ID, remoteId)
                .value(NotificationEntity.Field.DESCRIPTION, description)
                .value(NotificationEntity.Field.DEVICE_DESCRIPTION, deviceDescription)
                .value(NotificationEntity.Field.USER_ID, userId)
                .value(NotificationEntity.Field.READ, read)
                .value(NotificationEntity.Field.LATITUDE, latitude)
                .value(NotificationEntity.Field.LONGITUDE, longitude)
                .where(NotificationEntity.Field.ID, localId).execute();
        // A positive returned id becomes localId, so later saves target that row. For example, a
        // returned 42 makes getUniqueId return 42.
        if (rowId > 0) {
            localId = rowId;
        }
        // Reports success for any result except -1.
        return rowId != -1;
    }

    @Override public long getUniqueId() {
        return localId;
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
    public int getDeviceType() {
        // Returns 0 when no Device has been attached through setDevice.
        return device != null ? device.getType() : 0;
    }

    /**
     * Locale.ROOT keeps a dot as the decimal mark. In the text, id shows remoteId and device shows
     * vehicleId.
     */
    @Override public String toString() {
        return String.format(Locale.ROOT,
                "Alarm{id=%d, eventId=%d, event=%s, date=%s, device=%d, desc=%s, lat=%.6f, lon=%.6f}",
                remoteId, eventId, description, date, vehicleId, deviceDescription, latitude, longitude
        );
    }

    @Override public int getIcon() {
        return R.drawable.ic_alarm;
    }

    @Override public int getNotificationId() {
        return ALARM_ID;
    }

    @Override public boolean isPersistent() {
        return false;
    }

    @Override public Marker onAddToMap(GoogleMap googleMap) {
        return null;
    }
}
