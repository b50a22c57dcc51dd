package ve.org.yamamotors.utils.location;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.List;

import ve.org.yamamotors.utils.utils.Permission;
import ve.org.yamamotors.utils.utils.ThreadTask;

/**
 * In Android, the managing of location can be somehow tricky when we talk about activating and
 * deactivating the location services that Android provides, so this class is a helper that can
 * manage the location service as required simplifying the task and controlling in one single
 * place the interaction with the location APIs.
 *
 * @param <T> the specific type of location to use in the handler. It must be a GeoPositionable
 *            or an extension of the interface.
 */
@SuppressWarnings("unused")
public abstract class GPSHandler<T extends GeoPositionable> implements LocationListener {

    //region HELPER INTERFACES

    /**
     * GPSListener allows other objects to be notified when the location is updated. It is required
     * that for every listener we define functional interfaces which will be used in order to
     * receive the result of the location search.
     *
     * @param <T> the GeoPoint type that the method expects to receive through {onLocationChanged}
     */
    public interface GPSListener<T extends GeoPositionable> {
        /**
         * Homologous method to onLocationChanged method from {LocationListener}.
         *
         * @param g the new {@link GeoPositionable} instance found for the geographical position.
         */
        void onLocationChanged(T g);
    }

    /**
     * FullGPSListener extends the standard {@link GPSListener} by adding new methods for the
     * activation and deactivation of the locations services. This way, we use {onLocationChanged}
     * to process the changes in the geographical position.
     *
     * @param <T> the {GeoPoint} type that will be used by the Listener.
     */
    public interface FullGPSListener<T extends GeoPositionable> extends GPSListener<T> {
        /**
         * Receives lastLocation, which is null when no provider had a last known fix.
         */
        void onLocationEnabled(T g);

        void onLocationDisabled();

        void onLocationAvailable();

        void onNoAvailableProvider();

        void onLocationUnavailable();
    }

    //endregion

    //region PRIVATE ATTRIBUTES

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * A usual retry interval in milliseconds for the provider search. The constructors take the
     * caller's own, and setSearchInterval can change it.
     */
    private static final int DEFAULT_SEARCH_INTERVAL = 10000;    //10 seconds
    /**
     * Default minimum time in milliseconds and distance in meters passed to
     * requestLocationUpdates.
     */
    private static final long DEFAULT_TIME = 1000L;   /*1 second*/
    private static final float DEFAULT_DISTANCE = 1.0f;

    /**
     * The locationListeners set contains the listeners that have been added to the handler, they
     * will all be notified by the system. It will be notified and updated according to the events
     * that occur on location services.
     */
    private final LinkedHashSet<GPSListener<T>> locationListeners = new LinkedHashSet<>();
    /**
     * The only important difference with locationListeners is that this will contain only listener of
     * type {FullGPSListener} since we will use this listeners to notify about events regarding the
     * enabling state of the provider.
     */
    private final LinkedHashSet<FullGPSListener<T>> stateListeners = new LinkedHashSet<>();
    /**
     * Locker object used to prevent concurrent access to the location manager while updating the
     * location services, and so we add safety for the critical regions that must not allow
     * concurrent access. This way we prevent race conditions and inconsistency.
     */
    private final Object enableLock = new Object();
    /**
     * Last location stored by the handler, initially we set it to null and if there isn't any
     * provider available, it will remain null and no location event will be thrown to listeners.
     */
    private T lastLocation = null;

    /**
     * Used to decide when to throw a location available/unavailable event, it must change according
     * to the change in the state.
     */
    private boolean locationAvailable = false;
    /**
     * Used to decide when to notify the absence of providers to listeners, it is used to reduce
     * event notifications for same events.
     */
    private boolean notifyUnavailability = true;

    /**
     * Read only when updates are requested, so the setters take effect on the next enable or
     * reset.
     */
    private long minTime;
    private float minDistance;

    /**
     * This works as flag showing if there is an available provider and if it has been enabled.
     */
    private boolean providerEnabled = false;

    /**
     * Used for internal enabling of location services. It is set when a provider has been
     * enabled and cleared by {disableLocation}.
     */
    boolean locationEnabled = false;

    /**
     * The manager of location services of the given device. It will allow access to the GPS
     * provider of geographic positions.
     */
    private final LocationManager locationManager;
    /**
     * Package-private so SearchProviderTask can post the runnable and start the search thread.
     */
    final Runnable enableProvider;
    private final SearchProviderTask searchProviderTask;
    final ThreadTask searchProviderThread;

    //endregion

    //region CONSTRUCTORS

    public GPSHandler(Context context, int searchInterval, long timeSpan, float distance) {
        minTime = timeSpan;
        minDistance = distance;

        locationManager = (LocationManager) context.getSystemService(Service.LOCATION_SERVICE);

        // Only logs when both permissions are missing; either one granted is enough to skip the
        // log, and construction continues either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)) {
            Log.e("GpsHandler", "GPSHandler: No Permissions");
        }
        // The task has to exist before the ThreadTask that wraps it is built.
        enableProvider = new EnableProviderRunnable(this);
        searchProviderTask = new SearchProviderTask(this, searchInterval);
        searchProviderThread = new ThreadTask(searchProviderTask);
    }

    public GPSHandler(Context context, int searchInterval) {
        this(context, searchInterval, DEFAULT_TIME, DEFAULT_DISTANCE);
    }

    //endregion

    //region UTILITY METHODS

    /**
     * Enables the GPS location service for the given device. This will allow automatic receiving of
     * GPS coordinates and updates, subscribing all the listeners.
     */
    public synchronized void enableLocation() {
        // Skips the post when already enabled, unlike resetLocation, which always re-selects.
        if (!locationEnabled) {
            ThreadTask.runOnMainThread(enableProvider);
        }
    }

    /**
     * Adds an {GPSListener} to the updates of the provider.
     *
     * @param l The listener to add to the provider
     */
    public void addLocationListener(GPSListener<T> l) {
        // The locks are always taken as locationListeners and then stateListeners, in the same
        // order as removal, so add and remove cannot deadlock. Duplicates are ignored, and
        // listeners are notified in insertion order.
        synchronized (locationListeners) {
            locationListeners.add(l);
            if (l instanceof FullGPSListener) {
                synchronized (stateListeners) {
                    stateListeners.add((FullGPSListener<T>) l);
                }
            }
        }
    }

    /**
     * Removes an {GPSListener} from the set of listeners that receive updates from the provider.
     *
     * @param l The listener to remove from the set.
     */
    public void removeLocationListener(GPSListener l) {
        synchronized (locationListeners) {
            locationListeners.remove(l);
            if (l instanceof FullGPSListener) {
                synchronized (stateListeners) {
                    stateListeners.remove(l);
                }
            }
        }
    }

    /**
     * Resets the location service to fetch a new available provider.
     */
    public synchronized void resetLocation() {
        // Posts even when enabled; listeners then get onLocationDisabled, followed by
        // onLocationEnabled or onNoAvailableProvider.
        ThreadTask.runOnMainThread(enableProvider);
    }

    /**
     * Disabling the location services will prevent any listener to receive updates of the geographical
     * position and will allow resetting and setting the support objects.
     */
    public synchronized void disableLocation() {
        boolean disabled = false;
        // The flags change under enableLock, but listeners are notified after the lock is
        // released.
        synchronized (enableLock) {
            if (locationEnabled) {
                providerEnabled = false;
                locationEnabled = false;
                disabled = true;
                locationManager.removeUpdates(this);
            }
        }
        if (disabled) {
            onLocationDisabled();
        }
    }

    /**
     * Sets the minimum time span used for location updates.
     *
     * @param time the minimum time that must have passed before receiving an update.
     * @see LocationManager#requestLocationUpdates(String, long, float, LocationListener)
     */
    public void setMinTime(long time) {
        // Clamped to at least 1 ms.
        minTime = Math.max(time, 1L);
    }

    /**
     * Sets the minimum distance used for location updates.
     *
     * @param distance the minimum distance that must have traveled before receiving an update.
     * @see LocationManager#requestLocationUpdates(String, long, float, LocationListener)
     */
    public void setMinDistance(float distance) {
        // Negative distances are clamped to 0.
        minDistance = Math.max(distance, 0.0f);
    }

    /**
     * Returns the interval between each search for providers, it is used to retry search operations
     * when the available providers are turned off at the moment.
     *
     * @return the current interval in milliseconds
     */
    public int getSearchInterval() {
        return searchProviderTask.intervalMs;
    }

    /**
     * Sets the interval to be used for the searching of providers.
     *
     * @param milliseconds the interval between providers search attempts
     */
    public void setSearchInterval(int milliseconds) {
        // A 10 ms floor keeps the retry loop from spinning.
        milliseconds = Math.max(milliseconds, 10);
        searchProviderTask.intervalMs = milliseconds;
    }

    /**
     * Returns if the provider is already enabled for the location query.
     *
     * @return if the provider is enabled and ready to receive updates.
     */
    public boolean isProviderEnabled() {
        return providerEnabled;
    }

    public void checkOrAskForPermissions(Activity context, Permission.PermissionListener listener) {
        Permission.checkPermission(context, listener, PERMISSIONS);
    }

    //endregion

    //region PRIVATE METHODS

    /**
     * Disables and stops the location services and then looks for the best provider in order to
     * set up and enable the new provider. It is executed on the main thread through the
     * {enableProvider} runnable.
     */
    synchronized boolean enableBestAvailableProvider() {
        // Removes the current registration first, so this handler is never registered with two
        // providers at once.
        disableLocation();

        synchronized (enableLock) {
            String bestProvider = getBestAvailableProvider();

            if (bestProvider != null) {
                locationManager.requestLocationUpdates(bestProvider, minTime, minDistance, this);
                // Fetched before locationEnabled is set and before onLocationEnabled, so listeners
                // get the fresh value.
                lastLocation = getLastKnownLocation();
                locationEnabled = true;
                changeAvailability(true);
                // Re-arms the notice, so the next time no provider is found, listeners are told
                // once more.
                if (!notifyUnavailability) {
                    notifyUnavailability = true;
                }
                providerEnabled = true;
                onLocationEnabled();
            } else {
                changeAvailability(false);
                // Keeps retrying in the background, while onNoAvailableProvider is sent only once
                // per outage.
                searchProviderTask.request();
                if (notifyUnavailability) {
                    notifyUnavailability = false;
                    onNoAvailableProvider();
                }
                providerEnabled = false;
            }
            // True only if a provider was registered.
            return locationEnabled;
        }
    }

    /**
     * Called when there is a change in the availability of geographical position events.
     *
     * @param available if the location is available or not.
     */
    private void changeAvailability(boolean available) {
        // Events fire only on a change; repeating the same state notifies nobody.
        if (locationAvailable != available) {
            locationAvailable = available;
            if (locationAvailable) {
                onLocationAvailable();
            } else {
                onLocationUnavailable();
            }
        }
    }

    private void onLocationAvailable() {
        synchronized (stateListeners) {
            for (FullGPSListener<T> listener : stateListeners) {
                listener.onLocationAvailable();
            }
        }
    }

    private void onLocationUnavailable() {
        synchronized (stateListeners) {
            for (FullGPSListener<T> listener : stateListeners) {
                listener.onLocationUnavailable();
            }
        }
    }

    private String getBestAvailableProvider() {
        List<String> enabledProviders = locationManager.getProviders(true);
        // GPS is preferred over network; no other provider is ever chosen.
        if (enabledProviders.contains(LocationManager.GPS_PROVIDER)) {
            /*
             * We prefer to use the GPS as long as it is enabled.
             */
            return LocationManager.GPS_PROVIDER;
        } else if (enabledProviders.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else {
            return null;
        }
    }

    private T getLastKnownLocation() {
        Location bestLocation = null;
        float bestAccuracy = Float.MAX_VALUE;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            float accuracy = location.getAccuracy();
            // Zero or negative accuracy counts as unknown and ranks worst; with "<=", ties go to
            // the later provider.
            if (accuracy <= 0) {
                accuracy = Float.MAX_VALUE;
            }
            if (bestLocation == null || accuracy <= bestAccuracy) {
                bestLocation = location;
                bestAccuracy = accuracy;
            }
        }
        // With no fix from any provider, the previous lastLocation is kept, and it may be null.
        return bestLocation != null ? onCreateLocation(lastLocation, bestLocation): lastLocation;
    }

    @SuppressWarnings("unchecked")
    private void onLocationEnabled() {
        synchronized (stateListeners) {
            for (FullGPSListener listener : stateListeners) {
                listener.onLocationEnabled(lastLocation);
            }
        }
    }

    private void onNoAvailableProvider() {
        synchronized (stateListeners) {
            for (FullGPSListener<T> listener : stateListeners) {
                listener.onNoAvailableProvider();
            }
        }
    }

    private void onLocationDisabled() {
        synchronized (stateListeners) {
            for (FullGPSListener<T> listener : stateListeners) {
                listener.onLocationDisabled();
            }
        }
    }

    //endregion

    //region LOCATION LISTENER METHODS

    @Override
    public void onLocationChanged(Location location) {
        final T g;
        // Listeners are notified while the handler lock is held, so a listener that calls
        // synchronized handler methods from another thread will block until they return.
        synchronized (this) {
            lastLocation = g = onCreateLocation(lastLocation, location);
            synchronized (locationListeners) {
                for (GPSListener<T> gl : locationListeners) {
                    gl.onLocationChanged(g);
                }
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Unavailable unless the status is AVAILABLE and "satellites" is above 0; a missing key
        // reads as 0.
        boolean locationAvailable = status == LocationProvider.AVAILABLE &&
                extras.getInt("satellites") > 0;
        changeAvailability(locationAvailable);
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Turning any provider on or off triggers a full re-selection.
        resetLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {
        resetLocation();
    }

    //endregion

    //region OVERRIDE REQUIREMENTS

    /**
     * Every handler must implement some method to adapt the Android Location to a particular
     * implementation of the GeoPositionable objects, this would allow to reduce the number of
     * objects in use.
     *
     * @param last     the previous extracted object
     * @param location the current extracted object
     * @return a new T object or the update of the last one
     */
    protected abstract T onCreateLocation(T last, Location location);

    //endregion
}
