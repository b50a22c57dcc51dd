/*
 * Provides the single persistent notification telling the user that the radar is still running.
 */
package ve.org.yamamotors.jactracker.models;

import android.content.Context;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Notification.Pushable;

public final class RadarEnabledNotification implements Pushable {

    /**
     * Every instance reports this same id, 0xffff (65535).
     */
    public static final int ALARM_ID = 0xffff;
    private static RadarEnabledNotification instance;
    private String title;
    private String content;

    /**
     * The strings are resolved only once, so later getInstance calls ignore their context and a
     * later language change is not reflected.
     */
    private RadarEnabledNotification(Context context) {
        title = context.getString(R.string.app_name);
        content = context.getString(R.string.message_radar_still_running);
    }

    public static RadarEnabledNotification getInstance(Context context) {
        if (instance == null) {
            instance = new RadarEnabledNotification(context);
        }
        return instance;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_drawer_04;
    }

    @Override
    public int getNotificationId() {
        return ALARM_ID;
    }

    @Override
    public long getUniqueId() {
        // Constant, since only one such notification exists.
        return -44;
    }

    @Override
    public boolean isPersistent() {
        // Persistent and never read, unlike RadarNotification.
        return true;
    }

    @Override
    public boolean isRead() {
        return false;
    }

}
