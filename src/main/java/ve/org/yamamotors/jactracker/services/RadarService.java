/*
 * Background service that gets a logged user, hooks itself to the device updater and the radar,
 * and then keeps updating the radar until the radar setting turns off or the service is destroyed.
 * onStartCommand starts the ThreadTask that runs doInBackground. Callbacks wake that worker
 * through the shared lock: login callbacks end the login wait, onDevicesUpdated cuts the 5 s wait
 * short, and onDestroy ends both waits. Radar state changes become status-bar notifications
 * through MessagingService.push.
 */
package ve.org.yamamotors.jactracker.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.main.DeviceUpdaterThread;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.models.Radar;
import ve.org.yamamotors.jactracker.models.RadarNotification;
import ve.org.yamamotors.jactracker.requests.DeviceUpdatesRequest;
import ve.org.yamamotors.jactracker.requests.LoginRequest;
import ve.org.yamamotors.jactracker.requests.LoginRequestPerformer;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.utils.utils.ThreadTask;

public final class RadarService extends Service implements ThreadTask.ThreadAction, Radar.RadarListener, DeviceUpdatesRequest.DeviceUpdateRequestListener {
    /**
     * Monitor shared by the worker and every callback; each wait and notify on it happens inside
     * synchronized (lock).
     */
    private final Object lock = new Object();
    private LoggedUser loggedUser = null;
    private Radar radar = null;
    private ThreadTask task = new ThreadTask(this);
    /**
     * volatile because onStartCommand and onDestroy write it while the worker reads it.
     */
    private volatile boolean keepRunning = true;

    private DeviceUpdaterThread deviceUpdater = null;

    @Override
    public void onDevicesUpdated(ArrayList<Device> devices) {
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void onDeviceStatusChanged(final Device device, final Radar.DeviceState state) {
        // Each state change becomes its own RadarNotification, posted under that notification's
        // id.
        MessagingService.push(this, new RadarNotification(Application.getContext(), device, state));
    }

    @Override
    public void doInBackground() {
        // Verify we have a valid logged user

        boolean loginPerformed = false;

        // The field keeps a user from an earlier run; otherwise the one cached in Application is
        // tried before logging in.
        if (loggedUser == null) {
            loggedUser = Application.get("loggedUser", LoggedUser.class);

            if (loggedUser == null) {
                // We don't have a valid user
                loginPerformed = true;

                final AppSettings settings = AppSettings.getInstance();

                // The request starts while this thread holds the lock, and the callbacks need the
                // lock to notify, so none can slip in before wait releases it and be lost.
                synchronized (lock) {
                    // Set by every login outcome: other notifies on lock (a new start command)
                    // don't end the wait.
                    final boolean[] loginEnded = {false};
                    // Logs in again with the credentials saved in AppSettings.
                    LoginRequestPerformer request = new LoginRequestPerformer(settings.getLoggedUsername(), settings.getLoggedPassword(), settings.getLoggedCountryId(), new LoginRequest.LoginListener() {
                        @Override
                        public void onLoginSuccess(LoggedUser user) {
                            // Only success sets loggedUser; the other three outcomes leave it
                            // null, which makes the check below stop the service.
                            loggedUser = user;
                            synchronized (lock) {
                                loginEnded[0] = true;
                                lock.notify();
                            }
                        }

                        @Override
                        public void onLoginInvalid(final String message) {
                            synchronized (lock) {
                                loginEnded[0] = true;
                                lock.notify();
                            }
                        }

                        @Override
                        public void onLoginFailure(final String message) {
                            synchronized (lock) {
                                loginEnded[0] = true;
                                lock.notify();
                            }
                        }

                        @Override
                        public void onLoginError(final String message) {
                            synchronized (lock) {
                                loginEnded[0] = true;
                                lock.notify();
                            }
                        }
                    });

                    request.start();

                    // An interrupt ends the wait early and falls through with whatever loggedUser
                    // holds at that moment.
                    try {
                        while (!loginEnded[0] && keepRunning) lock.wait();
                    } catch (InterruptedException ex) {
                        // No op
                    }
                }
            }
        }

        // Null here means the login failed, was rejected or was cut short by onDestroy.
        if (loggedUser == null) {
            // We were not able to obtain a valid user, so we exit.
            LogUtils.logError("RadarService", "Unable to retrieve LoggedUser");
            stopSelf();
            return;
        } else {
            // Should have a valid user at this point!
            if (deviceUpdater == null) {
                // Created once per service instance and reused on later starts.
                deviceUpdater = DeviceUpdaterThread.getInstance(loggedUser);
            }

            // Added on each run and removed again after the loop, so a finished run stops
            // receiving callbacks.
            deviceUpdater.addListener(this);

            // Verify the radar has been created
            if (radar == null) {
                radar = Radar.getInstance(loggedUser);
            }

            radar.addListener(this);

            deviceUpdater.start();

            // The radar-enabled notification is shown only when this run had to log in.
            if (loginPerformed) {
                MessagingService.sendRadarEnabled(this);
            }

            synchronized (lock) {
                while (keepRunning) {
                    // Each pass re-reads the radar setting, so turning the radar off ends the loop
                    // within about 5 s; a destroyed service's loop ends at once.
                    keepRunning = keepRunning && loggedUser.getSettings().getRadarEnabled();

                    if (keepRunning) {
                        try {
                            // Waits up to 5000 ms; a device update, a new start command or
                            // onDestroy ends the wait sooner, and radar.update still runs once
                            // after any wake before keepRunning is checked again.
                            lock.wait(5000);
                        } catch (InterruptedException ex) {
                            // No op
                        }

                        radar.update();
                    }
                }
            }

            // Detaching before stopSelf keeps the device updater and radar from calling back into
            // a stopped service.
            deviceUpdater.removeListener(this);
            radar.removeListener(this);

            stopSelf();
        }
    }

    @Override
    public void onDeviceUpdateRequestFailed(final String message) {

    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Resetting the flag lets a new start command revive the loop after the radar setting or
        // onDestroy had cleared it.
        keepRunning = true;
        task.start();

        synchronized (lock) {
            lock.notify();
        }

        // Returns the Service default start mode for this command.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag and notifying ends both the login wait and the polling loop.
        keepRunning = false;

        synchronized (lock) {
            lock.notify();
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported; clients only start the service.
        return null;
    }
}
