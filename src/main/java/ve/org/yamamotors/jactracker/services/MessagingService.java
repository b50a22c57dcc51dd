/*
 * Builds and posts status-bar notifications, and handles incoming Firebase messages.
 * onMessageReceived splits them by kind. Messages with a notification payload go to
 * showNotification, which raises a badge counter in shared preferences and posts under id 0.
 * Data-only messages go to sendNotification, which parses the "body" JSON into an
 * AlarmNotification, saves it and, if the user allows pushes, posts the unacknowledged alarms. The
 * static push overloads let other code post Pushable items. Both share build for the common
 * builder, whose tap opens MainActivity, and send, which makes sure the "yamamotos" channel exists
 * before notify.
 */
package ve.org.yamamotors.jactracker.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.handlers.settings.UserSettings;
import ve.org.yamamotors.jactracker.models.AlarmNotification;
import ve.org.yamamotors.jactracker.models.Notification.Notification;
import ve.org.yamamotors.jactracker.models.Notification.Notifier;
import ve.org.yamamotors.jactracker.models.Notification.Pushable;
import ve.org.yamamotors.jactracker.models.RadarEnabledNotification;
import ve.org.yamamotors.jactracker.utils.LogUtils;

public final class MessagingService extends FirebaseMessagingService {
    private static final String TAG = "MessagingService";

    public MessagingService() {
        super();
        LogUtils.log(TAG, "VisualMeFirebaseMessagingService: CONSTRUCT");
    }

    /**
     * Removes whatever is posted under RadarEnabledNotification.ALARM_ID; this undoes
     * sendRadarEnabled only while that notification's getNotificationId returns the same id.
     */
    public static void sendRadarDisabled(final Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(RadarEnabledNotification.ALARM_ID);
    }

    public static void sendRadarEnabled(final Context context) {
        push(context, RadarEnabledNotification.getInstance(context));
    }

    /**
     * Posts one item under its own id, so pushing again with that id replaces the earlier
     * notification instead of adding one. Title, text and icon override the defaults from build,
     * and persistent items become ongoing so they can't be swiped away.
     */
    public static void push(final Context context, final Pushable notification) {
        final NotificationCompat.Builder builder = build(context)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setSmallIcon(notification.getIcon());

        if (notification.isPersistent()) {
            builder.setOngoing(true);
        }

        send(context, builder, notification.getNotificationId());
    }

    /**
     * Several items collapse into one summary: the title carries the count, the text lists
     * distinct names and the expanded view holds every item's content.
     */
    public static void push(final Context context, final LinkedList<? extends Pushable> notifications) {
        if (notifications.isEmpty()) {
            return;
        }

        // A single item is shown as itself, under its own id, not the group id.
        if (notifications.size() == 1) {
            push(context, notifications.getFirst());
            return;
        }

        final String title = context.getString(R.string.notification_title_group, notifications.size());
        // LinkedHashSet keeps first-seen order and drops repeats, so alarms from devices A, B, A
        // give the text "A, B" while the count still says 3.
        final HashSet<String> names = new LinkedHashSet<>();
        final StringBuilder textBuilder = new StringBuilder();

        for (Pushable notification : notifications) {
            textBuilder.append(notification.getContent()).append("\n");

            // Notification items are named by their device description, other Pushables by their
            // title.
            if (notification instanceof Notification) {
                names.add(((Notification) notification).getDeviceDescription());
            } else {
                names.add(notification.getTitle());
            }
        }

        final NotificationCompat.Builder builder = build(context)
                .setNumber(notifications.size())
                .setContentTitle(title)
                .setContentText(TextUtils.join(", ", names))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(textBuilder.toString()));

        // Only the first item's persistence decides whether the whole summary is ongoing.
        if (notifications.getFirst().isPersistent()) {
            builder.setOngoing(true);
        }

        // Every summary uses AlarmNotification.ALARM_ID whatever the item types, so each new
        // summary replaces the previous one.
        send(context, builder, AlarmNotification.ALARM_ID);
    }

    /**
     * SINGLE_TOP reuses MainActivity if it is already on top instead of stacking a copy;
     * FLAG_ONE_SHOT lets the PendingIntent fire only once.
     */
    private static NotificationCompat.Builder build(final Context context) {
        final Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        final PendingIntent pending = PendingIntent.getActivity(
                context,
                9475,
                resultIntent,
                PendingIntent.FLAG_ONE_SHOT
        );

        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id must match the channel created in send and showNotification, or the
        // notification has no channel to show in on API 26 and up.
        return new NotificationCompat.Builder(context, "yamamotos")
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_alarm)
                .setSound(soundUri)
                .setColor(ContextCompat.getColor(context, R.color.visualsat))
                .setContentIntent(pending);
    }

    /**
     * Posts the built notification under the given id; an id already in use is replaced, not
     * duplicated.
     */
    private static void send(final Context context, final NotificationCompat.Builder builder, final int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a notification shows only in an existing channel: the app's one, as for topic
        // messages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel("yamamotos", "yamamotos", NotificationManager.IMPORTANCE_HIGH));
        android.app.Notification notification = builder.build();
        notificationManager.notify(id, notification);

        LogUtils.log(TAG, "Pushed: " + notification);
    }

    /**
     * Expects the "body" entry to hold an AlarmNotification as JSON. A missing body makes Gson
     * return null, and the following setUserId throws; that, like any other failure, ends in the
     * catch below.
     */
    public static void sendNotification(final Context context, Map<String, String> data) {
        try {
            final String json = data.get("body");
            LogUtils.log(TAG, "sendNotification: " + json);

            final AlarmNotification notification = new Gson().fromJson(json, AlarmNotification.class);
            // The logged user's id is stored on the alarm before saving, which is what lets
            // AlarmNotification.load(userId, false) find it afterwards.
            final long userId = AppSettings.getInstance().getLoggedUserId();
            notification.setUserId(userId);

            // We also verify we have a real logged user.
            if (notification.save() && userId > 0) {
                if ((new UserSettings(AppSettings.getInstance().getLoggedUsername())).getPushNotificationsEnabled()) {
                    // Getting the latest non-acknowledged notification is what would be pushed to status bar
                    push(context, AlarmNotification.load(userId, false));
                }

                // Runs for every saved alarm with a user, whether or not status-bar pushes are
                // enabled.
                Notifier.sendMessage();
            }
            else {
                LogUtils.logError(new Exception("Notification Duplicated " + json));
            }
        }
        catch (Throwable ex) {
            LogUtils.logError(ex);
        }
    }



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // aqui se recibe, ese remote message es el objeto que contiene title y boddy
        LogUtils.log(TAG, "onMessageReceived: FROM: " + remoteMessage.getFrom());
        Log.i(TAG,"onMessageReceived: FROM: " + remoteMessage.getFrom());
        // Messages carrying a notification payload are shown; data messages carry an alarm, which
        // goes to sendNotification.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String cuerpo = remoteMessage.getNotification().getBody();
            Map<String, String> data = remoteMessage.getData();
            JSONObject object = new JSONObject(data);

            showNotification(title, cuerpo);

            Log.d(TAG, "NOTIFICACION RECIBIDA");
            Log.d(TAG, "Título: " + title);
            Log.d(TAG, "Texto: " + cuerpo);

        } else {
            // The service itself serves as the Context for building and posting.
            sendNotification(this, remoteMessage.getData());
        }
    }

    /**
     * Raises the stored badge count by one (a stored 2 becomes 3, a missing key counts as 0 so the
     * first message gives 1), sets the "simostrarnotifkey" flag and shows the count on the
     * notification.
     */
    private void showNotification(String title, String cuerpo) {

        SharedPreferences.Editor editor;
        SharedPreferences prefs = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
        int pendientes = prefs.getInt("pendientesbadgekey", 0) + 1;
        editor = prefs.edit();
        editor.putInt("pendientesbadgekey", pendientes);
        editor.putBoolean("simostrarnotifkey", true);
        // commit writes synchronously, so the new count is stored before the notification showing
        // it is posted.
        editor.commit();


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "yamamotos")
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(title)
                .setContentText(cuerpo)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setNumber(pendientes);

        // The id is always 0, so each new message replaces the previous notification; the badge
        // number carries the running count.
        int notificationId = 0;
        // Creating a channel that already exists, for example from send, leaves its light and
        // vibration settings as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// only if API >= 26
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String NOTIFICATION_CHANNEL_ID = "yamamotos";
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, importance);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
            }
            mChannel.setDescription(NOTIFICATION_CHANNEL_ID);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }

}
