/*
 * Lists notifications in a recycler. It inflates item_notification for every view type and wraps
 * each inflated view in a NotificationViewHolder, which binds the notification's text, date and
 * icon.
 */
package ve.org.yamamotors.jactracker.adapters.notifications;

import android.view.View;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Notification.Notification;
import ve.org.yamamotors.utils.view.utils.RecyclerAdapter;

public class NotificationsAdapter extends RecyclerAdapter<Notification, NotificationViewHolder> {

    @Override
    protected NotificationViewHolder onCreateViewBinder(View view, int viewType) {
        return new NotificationViewHolder(view);
    }

    @Override
    protected int onGetLayoutResource(int viewType) {
        return R.layout.item_notification;
    }

}
