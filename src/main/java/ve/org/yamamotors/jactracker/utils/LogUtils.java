package ve.org.yamamotors.jactracker.utils;

/** Logging entry points of the application. Logging is disabled, so these methods do nothing. */
public final class LogUtils {

    private LogUtils(){}

    public static void log(String activityName, String message){
    }

    public static void logError(String activityName, String message){
    }

    /**
     * If activityName is null, the error goes to the throwable overload. Otherwise only the name
     * and message are passed on, and the throwable is dropped.
     */
    public static void logError(Throwable e, String activityName, String message){
        if(activityName == null)
            logError(e);
        else
            logError(activityName, message);
    }

    public static void warn(String activityName, String message){
    }

    public static void logError(Throwable e){
    }

}
