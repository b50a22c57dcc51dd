/*
 * Per-user preferences on SimSettings, each setting a getter and setter pair over one key, with
 * the default given in the getter. The constructor's seed goes to SimSettings along with the
 * application context. Setters only write through edit() and return this so calls can be chained.
 * The IntDef annotations mark the allowed notification-type values 0 to 3 and camera values 0 to
 * 1.
 */
package ve.org.yamamotors.jactracker.handlers.settings;

import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;

import androidx.annotation.IntDef;

import java.util.Set;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.utils.utils.SimSettings;

public final class UserSettings extends SimSettings {

    /**
     * IntDef is checked by lint only; the setters store any int they receive.
     */
    @IntDef({NOTIFICATION_TYPE_NONE, NOTIFICATION_TYPE_EMAIL, NOTIFICATION_TYPE_SMS, NOTIFICATION_TYPE_BOTH})
    public @interface RadarNotificationTypes {
    }

    public static final int NOTIFICATION_TYPE_NONE = 0;
    public static final int NOTIFICATION_TYPE_EMAIL = 1;
    public static final int NOTIFICATION_TYPE_SMS = 2;
    public static final int NOTIFICATION_TYPE_BOTH = 3;

    @IntDef({CAMERA_LAST_REPORT, CAMERA_MY_LOCATION})
    public @interface InitialCameraType {
    }

    public static final int CAMERA_LAST_REPORT = 0;
    public static final int CAMERA_MY_LOCATION = 1;

    public UserSettings(String seed) {
        super(seed, Application.getContext());
    }

    private static final String PUSH_NOTIFICATION = "push_notification";

    /**
     * Push notifications are on when never set; follow-radar below also defaults to true, and
     * radar to false.
     */
    public boolean getPushNotificationsEnabled() {
        return pref().getBoolean(PUSH_NOTIFICATION, true);
    }

    public UserSettings setPushNotificationsEnabled(boolean enabled) {
        edit().putBoolean(PUSH_NOTIFICATION, enabled);
        return this;
    }

    private static final String RADAR_ENABLED = "radar_enabled";

    public boolean getRadarEnabled() {
        return pref().getBoolean(RADAR_ENABLED, false);
    }

    public UserSettings setRadarEnabled(boolean enabled) {
        edit().putBoolean(RADAR_ENABLED, enabled);
        return this;
    }


    private static final String RADAR_RADIUS = "radar_radius";

    /**
     * 0 when unset; the radius index below is stored under its own key with its own default of 0.
     */
    public int getRadarRadius() {
        return pref().getInt(RADAR_RADIUS, 0);
    }

    public UserSettings setRadarRadius(int radius) {
        edit().putInt(RADAR_RADIUS, radius);
        return this;
    }

    private static final String RADAR_EMAILS = "radar_emails";

    /**
     * Null when no set has been stored; phones below behave the same way.
     */
    public Set<String> getRadarEmails() {
        return pref().getStringSet(RADAR_EMAILS, null);
    }

    public UserSettings setRadarEmails(Set<String> emails) {
        edit().putStringSet(RADAR_EMAILS, emails);
        return this;
    }

    private static final String RADAR_PHONES = "radar_phones";

    public Set<String> getRadarPhones() {
        return pref().getStringSet(RADAR_PHONES, null);
    }

    public UserSettings setRadarPhones(Set<String> phones) {
        edit().putStringSet(RADAR_PHONES, phones);
        return this;
    }

    private static final String SYNC_FREQUENCY = "sync_frequency";

    /**
     * Defaults to 60 * 1000 = 60000 when unset.
     */
    public int getSyncFrequency() {
        return pref().getInt(SYNC_FREQUENCY, 60 * 1000);
    }

    public UserSettings setSyncFrequency(int syncFrequency) {
        edit().putInt(SYNC_FREQUENCY, syncFrequency);
        return this;
    }

    private static final String AVATAR_PATH = "avatar_path";

    public String getAvatar() {
        // An empty string when no avatar has been stored.
        return pref().getString(AVATAR_PATH, "");
    }

    public UserSettings setAvatar(Uri uriPath) {
        // Only the Uri's path is kept, so its scheme and authority are dropped.
        edit().putString(AVATAR_PATH, uriPath.getPath());
        return this;
    }

    private static final String RADAR_NOTIFICATION = "radar_notification";

    @RadarNotificationTypes
    public int getRadarNotifications() {
        // NOTIFICATION_TYPE_NONE (0) when unset.
        return pref().getInt(RADAR_NOTIFICATION, NOTIFICATION_TYPE_NONE);
    }

    public UserSettings setRadarNotifications(@RadarNotificationTypes int notificationType) {
        edit().putInt(RADAR_NOTIFICATION, notificationType);
        return this;
    }

    private static final String RADAR_RADIUS_INDEX = "radar_radius_index";

    public int getRadarRadiusIndex() {
        return pref().getInt(RADAR_RADIUS_INDEX, 0);
    }

    public UserSettings setRadarRadiusIndex(int index) {
        edit().putInt(RADAR_RADIUS_INDEX, index);
        return this;
    }

    private static final String INITIAL_CAMERA = "initial_camera";

    @InitialCameraType
    public int getInitialCamera() {
        // CAMERA_LAST_REPORT (0) when unset.
        return pref().getInt(INITIAL_CAMERA, CAMERA_LAST_REPORT);
    }

    public UserSettings setInitialCamera(@InitialCameraType int camera) {
        edit().putInt(INITIAL_CAMERA, camera);
        return this;
    }

    private static final String DEFAULT_ZOOM = "map_zoom";

    public int getDefaultZoomLevel() {
        // Zoom level 15 when unset.
        return pref().getInt(DEFAULT_ZOOM, 15);
    }

    public UserSettings setDefaultZoomLevel(int zoom) {
        edit().putInt(DEFAULT_ZOOM, zoom);
        return this;
    }

    private static final String FOLLOW_RADAR = "follow_radar";

    public boolean getFollowRadarEnabled() {
        return pref().getBoolean(FOLLOW_RADAR, true);
    }

    public UserSettings setFollowRadarEnabled(boolean enabled) {
        edit().putBoolean(FOLLOW_RADAR, enabled);
        return this;
    }

    private static final String MAP_TYPE = "map_type";

    public int getMapType() {
        // Falls back to GoogleMap.MAP_TYPE_NORMAL; setMapType stores any int it receives.
        return pref().getInt(MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL);
    }

    public UserSettings setMapType(int type) {
        edit().putInt(MAP_TYPE, type);
        return this;
    }

    private static final String ANIMATION_DURATION = "anim_duration";

    public int getAnimationDuration() {
        // 500 when unset, the same default as the animation interval below.
        return pref().getInt(ANIMATION_DURATION, 500);
    }

    public UserSettings setAnimationDuration(int duration) {
        edit().putInt(ANIMATION_DURATION, duration);
        return this;
    }

    private static final String ANIMATION_INTERVAL = "anim_interval";

    public int getAnimationInterval() {
        return pref().getInt(ANIMATION_INTERVAL, 500);
    }

    public UserSettings setAnimationInterval(int interval) {
        edit().putInt(ANIMATION_INTERVAL, interval);
        return this;
    }

}
