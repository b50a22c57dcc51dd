/*
 * Loads the logged user's alarm notifications, keeps at most 30 of them, links each to the user's
 * device with the same id and hands the result to the adapter the activity shows. One ThreadTask
 * carries the load: its pre and post steps switch the listener's progress state, and the
 * background step fills the shared notifications field that the post step then reads. A load
 * starts when the activity is created, and again on resume while nothing has been loaded.
 */
package ve.org.yamamotors.jactracker.activities.notifications;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import ve.org.yamamotors.jactracker.activities.AuthPresenter;
import ve.org.yamamotors.jactracker.adapters.notifications.NotificationsAdapter;
import ve.org.yamamotors.jactracker.models.AlarmNotification;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.utils.utils.ThreadTask;

public class NotificationsHandler extends AuthPresenter<NotificationsHandler.NotificationsListener> {
    final NotificationsAdapter adapter = new NotificationsAdapter();

    private final ThreadTask updateTask = new ThreadTask(new ThreadTask.MixedThreadAction() {
        @Override public void onPreExecute() {
            callback().onProgressBarEnabled(true);
        }

        @Override public void onPostExecute() {
            adapter.replaceItems(notifications);

            callback().onProgressBarEnabled(false);
        }

        @Override public void onProgressUpdate() {
            // Empty
        }

        @Override public void doInBackground() {
            LinkedList<AlarmNotification> data =
                    AlarmNotification.load(loggedUser.getRemoteId(), true);
            // subList keeps only the first 30 entries; for example, 45 loaded gives 30, 12 gives
            // 12 and an empty result gives an empty list.
            notifications = data.subList(0, Math.min(30, data.size()));

            HashMap<Object, Device> deviceHashMap = new HashMap<>();
            for (Device device : loggedUser.getDevices()) {
                deviceHashMap.put(device.getUniqueId(), device);
            }

            // A notification whose device id matches none of the user's devices gets a null
            // device; if two devices share an id, the later one in the list wins.
            for (AlarmNotification n : notifications) {
                n.setDevice(deviceHashMap.get(n.getDeviceId()));
            }
        }
    });
    private List<AlarmNotification> notifications;

    public NotificationsHandler(NotificationsListener callback) {
        super(callback);
    }

    void markAsRead() {
        AlarmNotification.markAsRead(loggedUser);
    }

    @Override public void onActivityCreated(Activity activity, final Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

        loadNotifications();
    }

    @Override public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        // notifications stays null until a background step assigns it, so this reloads only when
        // no load has finished yet.
        if (notifications == null) {
            loadNotifications();
        }
    }

    void loadNotifications() {
        updateTask.start();
    }

    interface NotificationsListener {
        void onProgressBarEnabled(boolean enabled);
    }
}
