/*
 * Static helpers that end the app session. Restarting relaunches the package's launch activity,
 * and logging out first turns off auto-login and saves that setting. Both remove the stored
 * "loggedUser" entry and then call close(), which ends the process with System.exit(0).
 */
package ve.org.yamamotors.jactracker.utils;

import android.content.Context;
import android.content.Intent;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;

public final class AppUtils {

    private AppUtils() {

    }

    /**Restart the current app*/
    public static void restartApp(){
        Context context = Application.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Application.remove("loggedUser");
        // The launch request is handed to the system before close() exits this process, so the new
        // instance starts after the old one is gone.
        context.startActivity(intent);
        close();
    }

    /**logout the current user*/
    public static void logout(Context context){
        AppSettings.getInstance().setAutoLoginEnabled(false).save();
        Application.remove("loggedUser");
        close();
    }

    /**close the app*/
    public static void close(){
        System.exit(0);
    }

}
