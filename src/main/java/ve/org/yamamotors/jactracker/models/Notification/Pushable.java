package ve.org.yamamotors.jactracker.models.Notification;

import ve.org.yamamotors.utils.view.utils.Identifiable;

/**
 * Everything needed to post one notification to the user: an id, title, text and icon, whether it
 * stays after a tap, and whether it was seen.
 */
@SuppressWarnings("unused")
public interface Pushable extends Identifiable {

    int getNotificationId();
    
    /**
     * Content of the notification to be displayed.
     *
     * @return message to show the user
     */
    String getContent();

    /**
     * Title of the notification to be displayed.
     *
     * @return title of the notification
     */
    String getTitle();

    /**
     *  Resource identifier for the icon to show.
     * @return the resource id (usually drawable)
     */
    int getIcon();
    
    /**
     * 
     * @return <tt>true</tt> if the notification doesn't vanish when user taps it.
     */
    boolean isPersistent();

    /**
     *
     * @return <tt>true</tt> if the notification has been seen already
     */
    boolean isRead();
}
