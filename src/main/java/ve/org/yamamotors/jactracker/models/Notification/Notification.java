/*
 * Describes a notification that also carries a date, a description and the type and description of
 * a device.
 */
package ve.org.yamamotors.jactracker.models.Notification;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface Notification extends Pushable {

    String getDate();

    String getDescription();

    String getDeviceDescription();

    int getDeviceType();
}
