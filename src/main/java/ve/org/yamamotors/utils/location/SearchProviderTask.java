package ve.org.yamamotors.utils.location;

import ve.org.yamamotors.utils.utils.ThreadTask;

/**
 * Keeps retrying to enable a provider, at the configured interval, while no provider has been
 * enabled and new searches are requested.
 */
final class SearchProviderTask implements ThreadTask.ThreadAction {

    //region PRIVATE ATTRIBUTES

    int intervalMs;
    private final GPSHandler gpsHandler;

    /**
     * Guarded by this: request sets it, and each pass of the loop clears it.
     */
    private boolean searchPending = false;

    //endregion

    //region CONSTRUCTORS

    SearchProviderTask(GPSHandler handler, int interval) {
        gpsHandler = handler;
        intervalMs = interval;
    }

    //endregion

    //region UTILITY METHODS

    void request() {
        synchronized (this) {
            searchPending = true;
            gpsHandler.searchProviderThread.start();
        }
    }

    @Override
    public void doInBackground() {

        boolean search;
        synchronized (this) {
            search = searchPending;
        }
        // Keeps looping only while a new request arrived during the last wait; a full interval
        // without one ends the thread.
        while (search) {
            synchronized (this) {
                searchPending = false;
            }
            // A failed enable calls request again, which keeps this loop going.
            if (!gpsHandler.locationEnabled) {
                ThreadTask.runOnMainThread(gpsHandler.enableProvider);
            }
            synchronized (this) {
                try {
                    // An interrupt just ends the wait early, and the flag is checked again.
                    wait(intervalMs);
                } catch (InterruptedException e) {
                    //Ignored
                }
                search = searchPending;
            }
        }
    }

    //endregion
}
