package ve.org.yamamotors.utils.location;

/**
 * Wraps enableBestAvailableProvider so it can be posted to the main thread.
 */
final class EnableProviderRunnable implements Runnable {

    //region PRIVATE ATTRIBUTES

    private final GPSHandler gpsHandler;

    //endregion

    //region CONSTRUCTORS

    EnableProviderRunnable(GPSHandler handler) {
        gpsHandler = handler;
    }

    //endregion

    //region UTILITY METHODS

    @Override
    public void run() {
        gpsHandler.enableBestAvailableProvider();
    }

    //endregion
}
