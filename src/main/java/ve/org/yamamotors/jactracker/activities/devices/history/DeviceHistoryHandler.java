/*
 * Drives the device history screen. A device picked in the spinner is put on the map and its
 * positions are requested through DeviceHistoryUpdateController. The response fills the timeline
 * adapter and the map, and is reported to the DeviceHistoryListener. A play task steps through the
 * positions and animates a marker between consecutive points. The task posts its steps to the main
 * thread and waits on a lock for each one. lastSelectedPositionIndex, selectedDevice and
 * addedMarker are shared by the main thread and the play task.
 */
package ve.org.yamamotors.jactracker.activities.devices.history;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.adapters.history.DevicesHistoryAdapter;
import ve.org.yamamotors.jactracker.adapters.history.TimeLineAdapter;
import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;
import ve.org.yamamotors.jactracker.handlers.map.MapHandler;
import ve.org.yamamotors.jactracker.handlers.map.MapInterface;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.DevicePosition;
import ve.org.yamamotors.jactracker.models.DeviceTrackPoint;
import ve.org.yamamotors.jactracker.models.GeoUtils;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.requests.DevicePositionsRequest;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.utils.location.GeoPositionable;
import ve.org.yamamotors.utils.utils.StoppableTask;
import ve.org.yamamotors.utils.utils.ThreadTask;

final class DeviceHistoryHandler implements AdapterView.OnItemSelectedListener, DevicePositionsRequest.DevicePositionsRequestListener, MapHandler.MapListener {
    /**
     * Implemented by the fragment: it supplies the date range for requests and receives loading,
     * selection and playback events.
     */
    interface DeviceHistoryListener {
        String getFromDate();
        String getToDate();
        void onDeviceSelectionChanged(Device device);
        void onProgressBarEnabled(boolean enabled);
        void onDevicePositionLoaded(int count);
        void onDevicePositionRequestFailed(String message);
        void onChangeDevicePosition(int index, boolean markVisited);
        void onDevicePositionSelectionChanged(int index);
        void onPlayHistoryEnabled(boolean enabled);
    }

    /**
     * Every position request goes through this controller, which may answer from its per-device
     * cache instead of fetching.
     */
    private final DeviceHistoryUpdateController updateController;
    final DevicesHistoryAdapter deviceListAdapter;

    final TimeLineAdapter devicePositionAdapter;

    private final LoggedUser loggedUser;
    final MapInterface mapInterface;

    private final DeviceHistoryListener listener;

    private Device selectedDevice = null;

    /**
     * -2 means nothing has been selected since init; onStart sets -1 to mean playback starts
     * before the first position.
     */
    private int lastSelectedPositionIndex = -2;
    /**
     * While true, the next focus outside playback uses the user's default zoom level; it is
     * cleared after that first focus.
     */
    boolean initZoom = true;

    final StoppableTask playController;

    /**
     * Marker of the current track point, which the play animation moves toward the next point.
     */
    private Marker addedMarker;

    /**
     * Set equal to animTime in onStart, so elapsed / delta runs from 0 toward 1: with animTime
     * 1000 ms, 250 ms in gives 0.25.
     */
    private float delta;
    private long animTime;
    private long animDelay;

    /**
     * The fragment's activity must be a MainActivity, or the cast below throws ClassCastException.
     */
    DeviceHistoryHandler(DeviceHistoryFragment listener) {
        this.listener = listener;

        this.loggedUser = Application.get("loggedUser", LoggedUser.class);

        this.devicePositionAdapter = new TimeLineAdapter(listener.getContext());

        ArrayList<Device> devices;

        if (loggedUser != null)
            devices = loggedUser.getDevices();
        else devices = new ArrayList<>();

        // A non-empty list is copied so sorting does not reorder the logged user's own list.
        if (!devices.isEmpty())
            devices = new ArrayList<>(devices);

        // Devices are listed by display name, ignoring case.
        Collections.sort(devices, new Comparator<Device>() {
            @Override
            public int compare(Device o1, Device o2) {
                return o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
            }
        });

        this.deviceListAdapter = new DevicesHistoryAdapter(listener.getContext(), devices);

        this.mapInterface = ((MainActivity) listener.getActivity()).getMapInterface();

        updateController = new DeviceHistoryUpdateController(loggedUser.getSettings(), this);

        playController = new StoppableTask() {
            // The play thread waits on this lock, and each step it posts to the main thread
            // notifies it, so steps run one after another.
            private final Object mLock = new Object();

            // Advances the selection by one while playing and stops playback once the last
            // position is reached. The notify is in finally, so the waiting thread wakes even if
            // the click throws.
            Runnable clickTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isRunning()) {
                            lastSelectedPositionIndex = clickRelativePosition(1);
                            LogUtils.log("History", "clicked index " + lastSelectedPositionIndex);
                        }

                        // With 5 positions, reaching index 4 stops playback.
                        if (lastSelectedPositionIndex == devicePositionAdapter.getItemsCount() - 1)
                            stop();
                    }
                    catch (Exception ignored) {
                        // Ignore
                    }
                    finally {
                        synchronized (mLock) {
                            mLock.notify();
                        }
                    }
                }
            };

            // notify is called first, but the waiter cannot take the lock back until this block
            // ends, so the focus always completes before the play thread resumes.
            Runnable focusTask = new Runnable() {
                @Override
                public void run() {
                    synchronized (mLock) {
                        mLock.notify();

                        try {
                            if (isRunning()) {
                                LogUtils.log("History", "focusing index " + (lastSelectedPositionIndex + 1));
                                // Focuses the position about to be reached, one after the current
                                // index.
                                mapInterface.onFocus(devicePositionAdapter.getItem(lastSelectedPositionIndex + 1));
                            }
                        }
                        catch (Exception ignored) {
                            // Ignore
                        }
                    }
                }
            };

            // Posted without a wait, so the play thread does not block on this zoom request.
            Runnable ensureZoomLevel = new Runnable() {
                @Override
                public void run() {
                    synchronized (mLock) {
                        mLock.notify();

                        try {
                            if (isRunning())
                                mapInterface.onRequestMinZoomLevel(loggedUser.getSettings().getDefaultZoomLevel());
                        }
                        catch (Exception ignored) {
                            // Ignore
                        }
                    }
                }
            };

            // One call makes one step, moving the marker from the current index to the next. From
            // before the start it first moves to index 0, so a single call can advance two places.
            @Override
            protected void doInBackground() {
                try {
                    int last = devicePositionAdapter.getItemsCount() - 1;

                    // Once the last position is selected, playback stops.
                    if (lastSelectedPositionIndex < last) {
                        // Starting before the first item: focus item 0, then click so the
                        // selection moves from -1 to 0.
                        if (lastSelectedPositionIndex < 0) {
                            // Each task is posted while mLock is held, and the task's own
                            // synchronized block waits until wait() releases the lock. Its notify
                            // therefore cannot fire before the wait starts and be lost.
                            synchronized (mLock) {
                                ThreadTask.runOnMainThread(focusTask);
                                try {
                                    mLock.wait();
                                }
                                catch (InterruptedException ignored) {
                                    // Ignore
                                }
                                ThreadTask.runOnMainThread(clickTask);
                                try {
                                    mLock.wait();
                                }
                                catch (InterruptedException ignored) {
                                    // Ignore
                                }
                            }

                            ThreadTask.runOnMainThread(ensureZoomLevel);
                        }

                        // Checked again because the click above may have reached the end: with one
                        // position, last is 0, so index 0 skips the animation.
                        if (lastSelectedPositionIndex < last) {
                            synchronized (mLock) {
                                ThreadTask.runOnMainThread(focusTask);
                                try {
                                    mLock.wait();
                                }
                                catch (InterruptedException ignored) {
                                    // Ignore
                                }
                            }

                            // elapsedTime starts near zero and grows until it passes animTime.
                            long initTime = SystemClock.elapsedRealtime();
                            long elapsedTime = SystemClock.elapsedRealtime() - initTime;

                            float factor;
                            // About every 10 ms a main-thread update places the marker at fraction
                            // factor between the current and the next position. These updates are
                            // not awaited.
                            while (elapsedTime < animTime) {
                                factor = elapsedTime / delta;

                                // The changing factor is copied into a final local so the posted
                                // Runnable can capture it.
                                final float draw = factor;
                                ThreadTask.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addedMarker.setPosition(GeoUtils.toLatLng(devicePositionAdapter.getItem(lastSelectedPositionIndex), devicePositionAdapter.getItem(lastSelectedPositionIndex + 1), draw));
                                    }
                                });

                                elapsedTime = SystemClock.elapsedRealtime() - initTime;
                                delay(10);
                            }

                            // After the animation, a click moves the selection onto the next
                            // position, and the thread waits for that click to finish.
                            synchronized (mLock) {
                                ThreadTask.runOnMainThread(clickTask);

                                try {
                                    mLock.wait();
                                }
                                catch (InterruptedException ignored) {
                                    // Ignore
                                }
                            }

                            // Pause between steps, taken from the user's animation interval
                            // setting.
                            delay(animDelay);
                        }
                    }
                    else stop();
                }
                catch (Exception ignored) {
                    // Ignore
                }
            }

            @Override
            protected void onStart() {
                // Playback restarts from the beginning when the selection is at or past the last
                // position, or at index 0. With 5 positions, index 4 gives 4 + 1 >= 5, which
                // becomes -1.
                if (lastSelectedPositionIndex + 1 >= devicePositionAdapter.getItemsCount() || lastSelectedPositionIndex == 0)
                    lastSelectedPositionIndex = -1;

                // Duration and interval are read from the user's settings on each start, so
                // changes apply to the next playback.
                animTime = loggedUser.getSettings().getAnimationDuration();
                delta = animTime;
                animDelay = loggedUser.getSettings().getAnimationInterval();
            }

            // Reports playback as off when the task stops, including self-stops at the end.
            // Listener errors are swallowed.
            @Override
            protected void onStop() {
                try {
                    listener.onPlayHistoryEnabled(false);
                }
                catch (Exception ignored) {
                    // Ignore
                }
            }
        };
    }

    /**
     * The marker is rebuilt when the index changes, or on every step while playing. The selected
     * device's map item is removed, and a marker and map selection for this event's track point
     * are added. Focus is handled here only when not playing, because the play task focuses on its
     * own.
     */
    void onDevicePositionSelected(DevicePosition event, int index) {
        if (lastSelectedPositionIndex != index || playController.isRunning()) {
            if (selectedDevice != null)
                mapInterface.onRemoveItem(selectedDevice);

            lastSelectedPositionIndex = index;

            DeviceTrackPoint point = event.trackPointFrom(selectedDevice);

            addedMarker = mapInterface.onAddItem(point, false);
            mapInterface.onItemSelected(point, false);
        }

        if (!playController.isRunning()) {
            if (initZoom) {
                initZoom = false;
                mapInterface.onFocus(event, loggedUser.getSettings().getDefaultZoomLevel());
            } else mapInterface.onFocus(event);
        }
    }

    /**
     * Resets per-session state before a new device list is shown; -2 marks that no position has
     * been selected.
     */
    void init() {
        initZoom = true;
        addedMarker = null;
        lastSelectedPositionIndex = -2;
        selectedDevice = null;
    }

    /**
     * The listener is told first. The minimum zoom is requested before starting, and again after
     * either a start or a stop.
     */
    void onPlayHistoryEnabled(boolean enabled) {
        listener.onPlayHistoryEnabled(enabled);

        if (enabled) {
            mapInterface.onRequestMinZoomLevel(loggedUser.getSettings().getDefaultZoomLevel());
            playController.start();
        } else playController.stop();

        mapInterface.onRequestMinZoomLevel(loggedUser.getSettings().getDefaultZoomLevel());
    }

    /**
     * Gives the index offset places from the current one and forwards it only when it is in range.
     * markVisited is true only when the previous index was a real item: from -1 with offset 1 the
     * result is 0 and markVisited is false. Out-of-range indexes are still returned, and the play
     * task stores them.
     */
    int clickRelativePosition(int offset) {
        int index = lastSelectedPositionIndex + offset;

        if (index >= 0 && index < devicePositionAdapter.getItemsCount())
            listener.onChangeDevicePosition(index, lastSelectedPositionIndex >= 0);

        return index;
    }

    /**
     * A null device does nothing. Otherwise the progress bar is shown and the range comes from the
     * listener's dates. Unless forced, the controller may answer from its cache.
     */
    void requestDevicePositionsForDevice(Device device, boolean forced) {
        if (device != null) {
            listener.onProgressBarEnabled(true);
            updateController.requestEvents(device, forced, listener.getFromDate(), listener.getToDate());
        }
    }

    @Override
    public boolean onMapItemClicked(Marker marker, MapDrawable appData) {
        boolean ret = true;

        if (appData != null && !(appData instanceof DeviceTrackPoint)) {
            if (appData instanceof DevicePosition) {
                DevicePosition event = (DevicePosition) appData;
                onDevicePositionSelected(event, devicePositionAdapter.getIndexOf(event));
            } else {
                LogUtils.warn("MapHandler", "Unknown click object: " + appData + " (" + appData.getClass().getSimpleName() + ")");
                ret = false;
            }
        }

        return ret;
    }

    @Override
    public void onInitPosition(GeoPositionable position) {

    }

    ////////////////////////////////////////////// DevicePositionsRequestListener ////////////////////////////////////////////
    @Override
    public void onDevicePositionsResponse(Device device, ArrayList<DevicePosition> response) {
        // The progress bar is hidden even when the response is for a device that is no longer
        // selected.
        listener.onProgressBarEnabled(false);

        // Devices are compared by identity, so a late answer for a previous device is dropped.
        if (selectedDevice == device) {
            // The map shows the new positions, with a marker on the last one. The adapter gets the
            // same list, and the last index is announced. An empty or null response reports 0
            // positions and index -1.
            mapInterface.onReplaceItems(response, false);

            if (response != null && !response.isEmpty()) {
                DevicePosition last = response.get(response.size() - 1);

                DeviceTrackPoint point = last.trackPointFrom(selectedDevice);
                addedMarker = mapInterface.onAddItem(point, false);
            }

            devicePositionAdapter.setData(response);
            listener.onDevicePositionLoaded(response != null ? response.size() : 0);
            listener.onChangeDevicePosition(devicePositionAdapter.getItemsCount() - 1, false);
        }
    }

    @Override
    public void onDevicePositionsRequestFailed(String error) {
        listener.onProgressBarEnabled(false);
        listener.onDevicePositionRequestFailed(error);
    }
    ///////////////////////////////////////// END DevicePositionsRequestListener /////////////////////////////////////////

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from getSelectedItem, not from position, and compared by identity.
        // Reselecting the same device therefore triggers no reload.
        Device newSelected = (Device) parent.getSelectedItem();

        if (selectedDevice != newSelected) {
            // Playback is stopped before the map items are swapped, so the play task does not keep
            // animating the old device's track.
            onPlayHistoryEnabled(false);

            if (selectedDevice != null)
                mapInterface.onRemoveItem(selectedDevice);

            selectedDevice = newSelected;
            mapInterface.onAddItem(selectedDevice, false);

            listener.onDeviceSelectionChanged(selectedDevice);

            // Not forced, so a recent cached result for this device and range is reused.
            requestDevicePositionsForDevice(selectedDevice, false);
        }
    }

    @Override
    public void onUpdated() {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
