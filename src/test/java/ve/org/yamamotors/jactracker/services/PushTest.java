/*
 * Feeds Firebase messages straight into MessagingService.onMessageReceived and checks what they
 * leave behind. A notification message must raise the badge counter and post a notification
 * carrying that count. Alarm messages must be stored once per deviceEventId, posted in an existing
 * channel, and listed in the alarm inbox with unread rows in bold. After the inbox is left, a new
 * alarm must be bold and an old one must not. A push token must reach the server once logged in.
 */
package ve.org.yamamotors.jactracker.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.activities.notifications.NotificationsActivity;
import ve.org.yamamotors.jactracker.models.AlarmNotification;
import ve.org.yamamotors.jactracker.models.LoggedUser;

/** P1 push messages, J21 the alarm notification inbox. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Builds and creates a new service for each message, so any count that grows across calls must
     * come from stored state.
     */
    private static void receive(Bundle message) {
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
    }

    /**
     * Builds an alarm on the /topics/yamamotoslogin topic whose JSON body carries the given
     * deviceEventId and uses the device name as the description.
     */
    private static Bundle alarm(long id, String device) {
        Bundle message = new Bundle();
        message.putString("from", "/topics/yamamotoslogin");
        message.putString("body", "{\"eventId\":5,\"date\":\"2026-12-17T10:00:00.000Z\",\"deviceEventId\":" + id
                + ",\"title\":\"Exceso de velocidad\",\"description\":\"" + device + "\",\"vehicleid\":1001,\"deviceId\":500,\"latitude\":4.6,\"longitude\":-74.0}");
        return message;
    }

    @Test
    public void notificationMessageShowsWithTheBadgeCount() {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "Promoción");
        message.putString("gcm.notification.body", "Cascos al 20%");
        // The same notification message arrives twice, so the badge counter reaches 2 and the
        // notification posted under id 0 shows 2 as its number.
        receive(message);
        receive(message);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        assertEquals(2, prefs.getInt("pendientesbadgekey", 0));
        assertTrue(prefs.getBoolean("simostrarnotifkey", false));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getNotification(0).number);
        assertEquals("Promoción", shadowOf(shadowOf(manager).getNotification(0)).getContentTitle());
    }

    @Test
    public void alarmMessageIsStoredPushedAndListedInTheInbox() throws Exception {
        MainActivity main = TestHost.main();
        LoggedUser user = Application.get("loggedUser", LoggedUser.class);
        receive(alarm(91, "Camioneta"));
        receive(alarm(91, "Camioneta")); // the same alarm twice is kept once
        receive(alarm(92, "Carlos"));
        // Alarms 91 and 92 are unread, and the repeated 91 adds nothing.
        assertEquals(2, AlarmNotification.unreadCount(user));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).size() > 0);
        // Shown from Android 8 on: in a channel that exists.
        for (android.app.Notification shown : shadowOf(manager).getAllNotifications()) {
            assertTrue(shown.getChannelId() != null && manager.getNotificationChannel(shown.getChannelId()) != null);
        }

        Activity inbox = TestHost.start(new Intent(main, NotificationsActivity.class));
        RecyclerView list = inbox.findViewById(R.id.notificationsRecyclerView);
        // The count is awaited because the rows may arrive after the screen starts.
        TestHost.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 shows the alarm title, and row 1 is still unread, so its text is bold.
        assertTrue(((TextView) TestHost.layout(list).getChildAt(0).findViewById(R.id.description)).getText().toString().contains("Exceso de velocidad"));
        assertTrue(bold(TestHost.layout(list).getChildAt(1)));
        inbox.onBackPressed();
        // Leaving the inbox must mark every alarm read. This is awaited because it can finish
        // after onBackPressed returns.
        TestHost.idleUntil(() -> AlarmNotification.unreadCount(user) == 0);

        receive(alarm(93, "Moto"));
        RecyclerView again = TestHost.start(new Intent(main, NotificationsActivity.class)).findViewById(R.id.notificationsRecyclerView);
        TestHost.idleUntil(() -> again.getAdapter().getItemCount() == 3);
        TestHost.layout(again);
        // The newest alarm, 93, is listed first and in bold, while row 2, read before, is not.
        assertTrue(((TextView) again.getChildAt(0).findViewById(R.id.description)).getText().toString().startsWith("Moto"));
        assertTrue(bold(again.getChildAt(0)));
        assertFalse(bold(again.getChildAt(2)));
    }

    /**
     * A row counts as bold only when both its description and its date use the bold style.
     */
    private static boolean bold(android.view.View row) {
        return ((TextView) row.findViewById(R.id.description)).getTypeface().getStyle() == android.graphics.Typeface.BOLD
                && ((TextView) row.findViewById(R.id.date)).getTypeface().getStyle() == android.graphics.Typeface.BOLD;
    }

    @Test
    public void refreshedTokenIsSentOnceLoggedIn() throws Exception {
        TestHost.loggedIn();
        // What InstanceIdService sends with the token that Play services hands it (the host has none).
        boolean[] saved = {false};
        // Sends the token through SaveTokenRequest directly and waits for success. The server's
        // record for the demo user must then hold it.
        new ve.org.yamamotors.jactracker.requests.SaveTokenRequest(new ve.org.yamamotors.jactracker.models.PushToken("fcm-token-1"),
                new ve.org.yamamotors.jactracker.requests.SaveTokenRequest.SaveTokenRequestListener() {
                    @Override public void onSaveTokenSuccess() { saved[0] = true; }
                    @Override public void onSaveTokenFailed(String message) { }
                }).launch();
        TestHost.idleUntil(() -> saved[0]);
        assertTrue(TestHost.stub().users.get(stubserver.StubServer.DEMO_USER).pushTokens.contains("fcm-token-1"));
    }
}
