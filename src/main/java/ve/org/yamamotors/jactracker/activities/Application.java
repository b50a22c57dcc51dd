/*
 * Application subclass that creates the devices database once the base SimApplication setup in
 * super.onCreate has run.
 */
package ve.org.yamamotors.jactracker.activities;

import ve.org.yamamotors.jactracker.database.DevicesDB;
import ve.org.yamamotors.utils.application.SimApplication;

public class Application extends SimApplication {
    public static String DEVICE_LANGUAGE = "es";

    private DevicesDB devicesDB;

    @Override
    public void onCreate() {
        super.onCreate();
        devicesDB = new DevicesDB();
    }
}
