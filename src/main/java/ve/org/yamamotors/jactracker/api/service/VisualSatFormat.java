/*
 * Parses and formats the date strings exchanged with the service, using two shared
 * SimpleDateFormat patterns, one with milliseconds and one without.
 */
package ve.org.yamamotors.jactracker.api.service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The formats are shared, so each use holds the class lock. */
public final class VisualSatFormat {

    private static final SimpleDateFormat deviceDateFormat;
    private static final SimpleDateFormat notificationDateFormat;

    static {
        deviceDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ROOT);
        // Only the device format is set to GMT; the millisecond format is only used to parse, and
        // its zone comes from the text.
        deviceDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        notificationDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.ROOT);
    }

    private VisualSatFormat() {
        //Constructor privado para evitar instanciar esta clase
    }

    public static synchronized Date formatDeviceDate(String date) throws ParseException {
        // A null input gives null instead of throwing; malformed text throws ParseException.
        return date != null ? deviceDateFormat.parse(date) : null;
    }

    public static synchronized Date formatDeviceDateWithMillis(String date) throws ParseException {
        // Each Z is rewritten to +00:00 before parsing, so the zone field gets an explicit offset.
        return date != null ? notificationDateFormat.parse(date.replace("Z", "+00:00")) : null;
    }

    public static synchronized String getDeviceDate() {
        // Formats the current time in GMT, with the zone written by the z pattern.
        return deviceDateFormat.format(new Date());
    }

    public static synchronized Date formatNotificationDate(String date) throws ParseException {
        // Parses exactly as formatDeviceDateWithMillis does.
        return date != null ? notificationDateFormat.parse(date.replace("Z", "+00:00")) : null;
    }
}
