/*
 * Keeps a single shared poller that periodically asks for device updates on the main looper while
 * at least one listener is registered. Listeners go into a list that is handed straight to the
 * request, so adding or removing one changes who receives the results. The first listener added
 * starts the polling and removing the last one stops it. Each run launches the request, records
 * the time, and schedules the next run. The delay is the interval minus the time already elapsed
 * since the last update.
 */
package ve.org.yamamotors.jactracker.activities.main;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;

import ve.org.yamamotors.jactracker.handlers.settings.UserSettings;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.requests.DeviceUpdatesRequest;

public final class DeviceUpdaterThread {
	/**
	 * Created on the first getInstance call and reused for the life of the process.
	 */
	private static DeviceUpdaterThread instance = null;

	private final UpdateTask updateTask;
	private final LinkedList<DeviceUpdatesRequest.DeviceUpdateRequestListener> listeners = new LinkedList<>();

	private DeviceUpdaterThread(LoggedUser loggedUser) {
		updateTask = new UpdateTask(loggedUser, listeners);
	}

	public static DeviceUpdaterThread getInstance(LoggedUser loggedUser) {
		if (instance == null)
			instance = new DeviceUpdaterThread(loggedUser);
		else instance.updateTask.deviceUpdatesRequest.setLoggedUser(loggedUser);
		return instance;
	}

	public void addListener(DeviceUpdatesRequest.DeviceUpdateRequestListener requestListener) {
		this.listeners.add(requestListener);
		if (listeners.size() == 1) start();
	}

	public void removeListener(DeviceUpdatesRequest.DeviceUpdateRequestListener requestListener) {
		this.listeners.remove(requestListener);
		if (listeners.isEmpty()) stop();
	}

	public void start() {
		updateTask.setRequestDevicesUpdatesEnabled(true);
	}

	public void startNow() {
		// Zeroing the last update time makes the elapsed offset at least as large as any interval,
		// so enableNow posts a run right away.
		updateTask.resetTime();
		updateTask.setRequestDevicesUpdatesEnabled(true);
	}

	private void stop() {
		updateTask.setRequestDevicesUpdatesEnabled(false);
	}

	private static class UpdateTask implements Runnable {
		private DeviceUpdatesRequest deviceUpdatesRequest;
		private final UserSettings settings;
		private final Handler handler;
		private boolean requestDevicesUpdates = false;
		private volatile long lastUpdateTime;

		UpdateTask(LoggedUser loggedUser, LinkedList<DeviceUpdatesRequest.DeviceUpdateRequestListener> listeners) {
			deviceUpdatesRequest = new DeviceUpdatesRequest(loggedUser, listeners);
			this.settings = loggedUser.getSettings();
			this.handler = new Handler(Looper.getMainLooper());
		}

		void resetTime() {
			synchronized (this) {
				lastUpdateTime = 0L;
			}
		}

		void setRequestDevicesUpdatesEnabled(boolean enabled) {
			synchronized (this) {
				if (this.requestDevicesUpdates != enabled) {
					this.requestDevicesUpdates = enabled;
					// When the flag is unchanged, the pending run is replaced by one recomputed
					// from the current elapsed time. A run that fires while disabled does nothing
					// and schedules nothing more.
					if (!enabled) handler.removeCallbacks(this);
					else enableNow();
				} else {
					handler.removeCallbacks(this);
					enableNow();
				}
			}
		}

		@Override
		public void run() {
			synchronized (this) {
				if (requestDevicesUpdates) {
					deviceUpdatesRequest.launch();
					lastUpdateTime = SystemClock.elapsedRealtime();
					// Rescheduling from inside run is what makes this a repeating poll.
					enableNow();
				}
			}
		}

		private synchronized void enableNow() {
			// Example: with a 60000 ms interval and the last update 20000 ms ago, the offset is
			// 20000 and the next run is posted 40000 ms later.
			final long offset = SystemClock.elapsedRealtime() - lastUpdateTime;
			long interval;

			if(settings.getRadarEnabled()){
				// While the radar is on, the 30000 ms interval replaces the user's sync frequency,
				// which is also read as milliseconds.
				interval = 30000;
			}else{
				interval = settings.getSyncFrequency();
			}
			Log.i("Actualizacion","realizada");
			if (offset >= interval) handler.post(this);
			else handler.postDelayed(this, interval - offset);
		}
	}
}
