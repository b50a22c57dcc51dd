/*
 * Keeps a single process-wide listener behind a lazily created static instance, so any code can
 * fire a parameterless message event without holding a reference to the receiver. setListener
 * replaces whatever listener was set before, and null clears it. sendMessage does nothing while no
 * listener is set.
 */
package ve.org.yamamotors.jactracker.models.Notification;

@SuppressWarnings("unused")
public final class Notifier {
    
    public interface NotifierListener {
        
        void onMessage();
    }
    
    private static Notifier instance;
    
    public static void setListener(final NotifierListener listener) {
        getInstance().listener = listener;
    }
    
    public static void sendMessage() {
        final NotifierListener listener = getInstance().listener;
        if (listener != null)
            listener.onMessage();
    }
    
    private Notifier() {
        listener = null;
    }
    
    private static Notifier getInstance() {
        if (instance == null)
            instance = new Notifier();
        return instance;
    }
    
    private NotifierListener listener;
}
