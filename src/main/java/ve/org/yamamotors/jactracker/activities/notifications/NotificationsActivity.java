/*
 * Shows the logged-in user's alarm notifications in a pull-to-refresh list backed by the handler's
 * adapter. The handler loads the data and reports its progress through onProgressBarEnabled, which
 * this class maps onto the swipe container's refresh indicator. Leaving with back marks the
 * notifications as read before the screen closes.
 */
package ve.org.yamamotors.jactracker.activities.notifications;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

public class NotificationsActivity extends BaseActivity<NotificationsHandler> implements
        NotificationsHandler.NotificationsListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.notificationsRecyclerView)
    RecyclerView notificationsRecyclerView;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.noItemsMessage)
    AppCompatTextView noItemsMessage;

    public NotificationsActivity() {
        super(R.layout.activity_notifications);
    }

    /**
     * Called by the handler around each load, so the swipe container's indicator serves both the
     * automatic load and a pull-to-refresh.
     */
    @Override
    public void onProgressBarEnabled(boolean enabled) {
        GlobalConfig.toggleProgress(this, swipeContainer, enabled);
    }

    @Override protected NotificationsHandler onCreateHandler() {
        return new NotificationsHandler(this);
    }

    /**
     * markAsRead is called before finish, so the notifications are marked whenever the user leaves
     * this screen with back.
     */
    @Override
    public void onBackPressed() {
        handler.markAsRead();
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalConfig.toolbarBackSetup(this, toolbar, R.string.title_activity_notifications);

        // The adapter, divider, empty view and refresh listener are attached only while the list
        // has no adapter, so repeating this setup never stacks a second divider decoration.
        if (notificationsRecyclerView.getAdapter() == null) {
            notificationsRecyclerView.setAdapter(handler.adapter);
            notificationsRecyclerView.addItemDecoration(
                    new DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            );
            handler.adapter.setEmptyItemsView(noItemsMessage);
            noItemsMessage.setText(R.string.empty_notification_list);

            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {
                    handler.loadNotifications();
                }
            });
        }
    }
}
