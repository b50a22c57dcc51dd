package ve.org.yamamotors.utils.utils.thread;

import ve.org.yamamotors.utils.utils.ThreadTask;

/**
 * Implementation of the interface {@link ThreadTask.ThreadAction}, it will let the
 * thread sleep delay time and only when this amount of time has passed the method
 * {@link #doAfterDelay()} is executed.
 */
public abstract class WaitAction implements ThreadTask.ThreadAction{

    private final long delayMs;


    /**
     * Creates the given {@link ThreadTask.ThreadAction}
     *
     * @param delayMs the amount of time to wait before doing the action
     */
    public WaitAction(long delayMs){
        // Negative delays are rejected up front. A delay of 0 makes wait block until this object
        // is notified.
        if(delayMs < 0L)
            throw new IllegalArgumentException("delayMs = " + delayMs + " can not be lower than 0");
        this.delayMs = delayMs;
    }


    @Override
    public final void doInBackground() {
        synchronized(this){
            // Notifying this instance ends the wait early, and so does an interrupt. doAfterDelay
            // still runs in both cases.
            try { wait(delayMs); } catch(InterruptedException e) {}
        }
        doAfterDelay();
    }


    /**
     * This method is executed after the current thread is awaked.
     */
    public abstract void doAfterDelay();
}
