package ve.org.yamamotors.utils.utils;

/**
 * Base class for creating tasks that can be stopped and started at any given time.
 */
public abstract class StoppableTask {

    /**
     * Guards the check-and-set of running in start, stop and restart, and is the monitor restart
     * waits on and the loop briefly waits on.
     */
    private final Object lock = new Object();
    /**
     * Volatile because the background loop and isRunning read it without taking the lock.
     */
    private volatile boolean running = false;
    private final ThreadTask.ThreadAction action;
    private final ThreadTask thread;


    protected StoppableTask() {
        // ActionHandler is a MixedThreadAction, so ThreadTask routes onPreExecute and
        // onPostExecute to onStart and onStop.
        this.action = new ActionHandler(this);
        this.thread = new ThreadTask(action);
    }


    /**
     * Override this method to provide the background task.
     */
    protected abstract void doInBackground();


    /**
     * Executed right before starting to execute {@link #doInBackground()}
     */
    protected void onStart(){}


    /**
     * Executed on the main thread once the background loop has finished after
     * {@link #stop()} has been called.
     */
    protected void onStop(){}


    /**
     * Starts execution. This task can be started, stopped, and started again unless
     * {@link #isRunning()} returns true, in which case this task is still executing
     * {@link #doInBackground()}.
     * @return true if {@link #doInBackground()} is able to start (in other words
     * previously to this call {@link #isRunning()} returned false), otherwise
     * this returns false.
     */
    public final boolean start(){
        // The flag is checked and set under the lock so two concurrent start calls cannot both
        // launch the thread.
        synchronized(lock){
            if(running) return false;
            running = true;
        }
        // This runs onStart on the calling thread and then queues the loop on the ThreadTask's
        // executor. It is refused while the previous run's finish is still pending.
        if(!thread.start()){ running = false; return false; }
        return true;
    }


    /**
     * Stops execution. If currently {@link #isRunning()} returns false then this method
     * will stop nothing.
     * @return true if the {@link #isRunning()} is true when calling this method, hence
     * {@link #doInBackground()} will be stopped, otherwise this returns false.
     */
    public final boolean stop(){
        synchronized(lock){
            if(!running) return false;
            // Nothing is interrupted here; the loop only sees this after the current
            // doInBackground call returns.
            running = false;
            return true;
        }
    }


    /**
     * Stops execution and wakes up the background thread if it is delayed.
     * It is generally a good idea to call this method from a background thread.
     */
    public final void stopAndWaitUntilStopped(){
        // delay waits on the action monitor, so notifying it cuts a pending delay short and lets
        // the loop read the cleared flag.
        stop();
        // If delaying and awaked by calling resume() then, we can proceed with stop the task
        synchronized(action){ action.notifyAll(); }
    }


    /**
     * Determines whether this task is executing the {@link #doInBackground()} method
     * or not.
     * @return true if now is executing {@link #doInBackground()}
     */
    public final boolean isRunning(){
        return running;
    }


    /**
     * Waits until all back ground work finish in order to start execution.
     * @return the result of the new {@link #start()}. If {@link #isRunning()} returns
     * false, then this method has no effect and return false.
     */
    public final boolean restart(){
        synchronized(lock){
            if(!running) return false;
            // stop re-enters the lock already held here, which Java monitors allow.
            if(stop()){ 
                try{ lock.wait(); } catch (InterruptedException e) {}
                return start();
            }else return false;
        }
    }


    /**
     * Delays the background thread for the given amount of time.
     * <p>If using {@link #stopAndWaitUntilStopped()} method then the delay will not be
     * finished in order to finish all execution as soon as possible.</p>
     * <p>This method must be called only from the {@link #doInBackground()} method,
     * otherwise it will delay the thread that is trying to execute it.</p>
     * @param sleepTime the time in milliseconds to be waited
     * @see #resume();
     */
    protected final void delay(long sleepTime){
        // TODO check if this is called from the #doInBackground method
        synchronized(action){
            // Waiting releases the action monitor the loop holds around doInBackground, so resume
            // and stopAndWaitUntilStopped can notify. A sleepTime of 0 waits until notified. A
            // negative sleepTime makes wait throw IllegalArgumentException. An interrupt ends the
            // wait silently.
            try { action.wait(sleepTime); } catch (InterruptedException e) {}
        }
    }


    /**
     * If the background thread has been delayed by calling {@link #delay(long)} then calling
     * this method will resume the background thread's execution.
     */
    protected final void resume(){
        // Has no effect if no thread is currently waiting in delay.
        synchronized(action){ action.notifyAll(); }
    }


    /*
     * This Handler runs the background work in a loop while the task is running
     * and forwards the start and stop events.
     */
    static private class ActionHandler implements ThreadTask.MixedThreadAction{

        private final StoppableTask stoppableTask;

        ActionHandler(StoppableTask stoppableTask){
            this.stoppableTask = stoppableTask;
        }


        @Override
        public void onPreExecute() {
            stoppableTask.onStart();
        }


        @Override
        public void onPostExecute() {
            // Reaches here on the main thread, when ThreadTask handles its finish message.
            stoppableTask.onStop();
        }


        @Override
        public void onProgressUpdate() {
            // This task is not suitable for showing messages on the UI-Thread, so this
            // method will not be invoked
        }


        @Override
        public void doInBackground() {
            // The volatile flag is re-read once per iteration, so a stop takes effect only between
            // doInBackground calls.
            while(stoppableTask.running){
                // Holding the action monitor here lets delay wait on it; delay re-enters this same
                // monitor.
                synchronized(this){
                    stoppableTask.doInBackground();
                }
                synchronized(stoppableTask.lock){
                    // Briefly pauses between iterations so the lock can be taken by
                    // #stop or #restart
                    try{
                        // A short timed wait releases the lock between iterations, so callers
                        // blocked in stop or restart can acquire it.
                        stoppableTask.lock.wait(0, 1);
                    }catch(InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
            // Wakes a restart that waits for the loop to end.
            synchronized(stoppableTask.lock){ stoppableTask.lock.notifyAll(); }
        }
    }
}
