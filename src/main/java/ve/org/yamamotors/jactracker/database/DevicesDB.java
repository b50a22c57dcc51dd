/*
 * Defines the app's local SQLite schema as a series of versioned steps. The constructor hands the
 * file name and VERSION to the superclass. upgrade creates only the tables for steps an existing
 * database has not yet reached. Columns are named by the entity Field constants, so this schema
 * and the entity classes must be kept in step.
 */
package ve.org.yamamotors.jactracker.database;

import android.database.sqlite.SQLiteDatabase;

import ve.org.yamamotors.jactracker.database.entities.DeviceEntity;
import ve.org.yamamotors.jactracker.database.entities.NotificationEntity;
import ve.org.yamamotors.jactracker.database.entities.RadarQueueEntity;
import ve.org.yamamotors.jactracker.utils.database.Ikaros;

public final class DevicesDB extends Ikaros.IkarosHelper
{
    /**
     * Current schema level, passed to the superclass with the file name; the newest block in
     * upgrade is guarded by oldVersion < 2 to match it.
     */
    private static final int VERSION = 2;
    public DevicesDB() {
        super("database.db", VERSION);
    }

    @Override
    protected void upgrade(SQLiteDatabase db, int oldVersion)
    {
        // The steps run one after another: from oldVersion 0 both blocks run and create all three
        // tables, from 1 only the radar_alerts block runs, and at 2 nothing is created.
        if (oldVersion < 1) {
            // This literal equals DeviceEntity.TABLE. The unique index on (user_id, device_id)
            // allows at most one row per user and device pair. The radar flag becomes 1 when an
            // insert leaves it out.
            Ikaros.createTable("local_changes")
                    .integerColumn(DeviceEntity.Field.ID).primaryKey().autoincrement().add()
                    .integerColumn(DeviceEntity.Field.USER_ID).notNull().add()
                    .integerColumn(DeviceEntity.Field.DEVICE_ID).notNull().add()
                    .textColumn(DeviceEntity.Field.NICKNAME).add()
                    .booleanColumn(DeviceEntity.Field.IS_SHOWING).notNull().add()
                    .booleanColumn(DeviceEntity.Field.RADAR_ENABLED).defaultValue(1).notNull().add()
                    .uniqueIndex(DeviceEntity.Field.USER_ID, DeviceEntity.Field.DEVICE_ID).add()
                    .execute();

            // The unique (user_id, remote_id) index keeps one stored row per remote notification
            // per user, so inserting the same pair twice violates it. Latitude and longitude are
            // doubles, and read is the only boolean column without a not-null rule.
            Ikaros.createTable("notifications")
                    .integerColumn(NotificationEntity.Field.ID).primaryKey().autoincrement().add()
                    .integerColumn(NotificationEntity.Field.USER_ID).notNull().add()
                    .integerColumn(NotificationEntity.Field.DEVICE_ID).notNull().add()
                    .integerColumn(NotificationEntity.Field.VEHICLE_ID).notNull().add()
                    .integerColumn(NotificationEntity.Field.EVENT_ID).notNull().add()
                    .integerColumn(NotificationEntity.Field.REMOTE_ID).notNull().add()
                    .doubleColumn(NotificationEntity.Field.LATITUDE).notNull().add()
                    .doubleColumn(NotificationEntity.Field.LONGITUDE).notNull().add()
                    .textColumn(NotificationEntity.Field.DATE).notNull().add()
                    .textColumn(NotificationEntity.Field.DESCRIPTION).add()
                    .textColumn(NotificationEntity.Field.DEVICE_DESCRIPTION).add()
                    .booleanColumn(NotificationEntity.Field.READ).add()
                    .uniqueIndex(NotificationEntity.Field.USER_ID, NotificationEntity.Field.REMOTE_ID).add()
                    .execute();
        }

        if (oldVersion < 2) {
            // Every non-key column here is text, including the date column, which is named
            // date_generate.
            Ikaros.createTable("radar_alerts")
                    .integerColumn(RadarQueueEntity.Field.ID).primaryKey().autoincrement().add()
                    .textColumn(RadarQueueEntity.Field.USER).notNull().add()
                    .textColumn(RadarQueueEntity.Field.DATE).notNull().add()
                    .textColumn(RadarQueueEntity.Field.ACTION).notNull().add()
                    .textColumn(RadarQueueEntity.Field.DEVICE).notNull().add()
                    .execute();
        }
    }
}
