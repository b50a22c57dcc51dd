/*
 * Screen that lists events with tabs and search, and opens alarm setup for a chosen event. The
 * handler owns the adapter and the requests. This activity attaches the adapter to the list and
 * shows progress on the swipe container. Each kind of load failure becomes an error dialog whose
 * retry button asks the handler to relaunch its pending requests. A shared busy dialog shows while
 * an alarm loads. Its data is stored in Application under the key "alarm" before the alarm setup
 * screen opens.
 */
package ve.org.yamamotors.jactracker.activities.events;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.alarms.AlarmSetupActivity;
import ve.org.yamamotors.jactracker.dialogs.ErrorConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericAlertDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericLoadingDialog;
import ve.org.yamamotors.jactracker.handlers.search.DeviceSearchHandler;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

public final class EventsCreationActivity
		extends BaseActivity<EventsCreationHandler>
		implements EventsCreationHandler.EventsListener {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.eventsRecyclerView)
	RecyclerView eventsRecyclerView;

	@BindView(R.id.tabs)
	TabLayout tabs;
	@BindView(R.id.swipeContainer)
	SwipeRefreshLayout swipeContainer;
	@BindView(R.id.noItemsMessage)
	TextView noItemsMessage;
	/**
	 * Created on first use, then reused for every later alarm load, and released in onDestroy.
	 */
	private GenericLoadingDialog alarmBusyDialog;

	public EventsCreationActivity() {
		super(R.layout.activity_events_creation);
	}

	@Override
	public void onProgressBarEnabled(final boolean enabled) {
		GlobalConfig.toggleProgress(this, this.swipeContainer, enabled);
	}

	@Override
	public void onEventListError(String error) {
		// Failures of the event list, event types and maintenance types all share one dialog and
		// one retry path.
		this.onConnectionError(error);
	}

	@Override
	public void onEventTypesError(String error) {
		this.onConnectionError(error);
	}

	@Override
	public void onMaintenanceTypesError(String error) {
		this.onConnectionError(error);
	}

	private void onConnectionError(String error) {
		new ErrorConfirmDialog(this, error, new GenericConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onPositiveConfirmDialogClick(final AlertDialog dialog) {
				// Retry asks the handler to relaunch its pending requests instead of naming the
				// one that failed.
				handler.launchPendingRequests();
				dialog.dismiss();
			}

			@Override
			public void onNegativeConfirmDialogClick(final AlertDialog dialog) {
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	public void onAlarmLoadEnabled(final boolean enabled) {
		if (this.alarmBusyDialog == null) {
			this.alarmBusyDialog = new GenericLoadingDialog(this,
					R.string.dialog_loading_alarm_content);
		}

		if (enabled) {
			this.alarmBusyDialog.show();
		} else {
			// hide keeps the dialog for reuse; only onDestroy dismisses it.
			this.alarmBusyDialog.hide();
		}
	}

	@Override
	public void onAlarmLoadError(String error) {
		new GenericAlertDialog(this, R.string.dialog_connection_error).show();
	}

	@Override
	public void onAlarmEdit(AlarmEditHandler.AlarmData data) {
		// The bundle is handed over through the Application store, not the intent, so it must be
		// set before the next screen starts.
		Application.set("alarm", data);
		this.startActivity(AlarmSetupActivity.class);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The busy dialog is dismissed before the activity goes away so that no dialog window is
		// left tied to a destroyed activity.
		if (this.alarmBusyDialog != null) {
			this.alarmBusyDialog.dismiss();
			this.alarmBusyDialog = null;
		}

		super.onDestroy();
	}

	@Override
	protected EventsCreationHandler onCreateHandler() {
		return new EventsCreationHandler(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalConfig.toolbarBackSetup(this,
				toolbar, R.string.title_activity_event_creation);

		// The null check means the adapter, empty-list view, search tabs and refresh listener are
		// set up only when the list has no adapter yet.
		if (eventsRecyclerView.getAdapter() == null) {
			eventsRecyclerView.setAdapter(handler.adapter);

			handler.adapter.setEmptyItemsView(this.noItemsMessage);
			this.noItemsMessage.setText(R.string.empty_event_list);

			DeviceSearchHandler.setup(this,
					tabs, toolbar, handler.adapter);

			this.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Pull-to-refresh asks the handler to reload the list.
					handler.refresh();
				}
			});
		}
	}
}
