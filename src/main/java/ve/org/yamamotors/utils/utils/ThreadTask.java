package ve.org.yamamotors.utils.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * This is a new implementation of the <a href="http://developer.android.com/reference/android/os/AsyncTask.html">
 * android.os.AsyncTask</a> in order to allow waiting or sleeping within an asynchronous task.
 * </p>
 * <p>
 * The interface {@link ThreadAction} is used to provide the background task and
 * also allow to use the wait and sleep methods. All of this tasks are automatically executed with the
 * {@link java.util.concurrent.Executors#newSingleThreadExecutor()} spawned thread.
 * </p>
 */
public final class ThreadTask {

    /**
     * These are the msg.what codes sent to mainHandler and dispatched in AsyncTask.handleMessage.
     * Any other code is left unhandled.
     */
    private static final int PROGRESS_UPDATE = 0,
                             FINISH = 1;

    // Used to post messages to the UI thread to show the progress
    private final Handler mainHandler;

    // Holds the the Action to be executed
    private final ThreadAction threadAction;
    /**
     * A single Runnable is reused for every run and doubles as the Handler callback.
     */
    private final AsyncTask asyncTask;
    /**
     * One executor per task, so repeated runs of the same task execute one after another on a
     * single thread.
     */
    private final ExecutorService asyncExecutor;
    private final Object lock = new Object();
    /**
     * Set in start and cleared only after onPostExecute on the main thread. It therefore stays
     * true after doInBackground returns, until the finish message is handled.
     */
    private boolean started = false;

    /**
     * Creates a new ThreadTask to be executed. Upon creation this task can already be executed
     * and can be executed again once it has finished.
     * @param action the action that will be executed by this task on background
     */
    public ThreadTask(final ThreadAction action){
        this.threadAction = action;
        this.asyncExecutor = Executors.newSingleThreadExecutor();
        this.asyncTask = new AsyncTask(this);
        // Bound to the main looper, so progress and finish callbacks run on the main thread
        // whichever thread built this task. asyncTask must exist first because it is the handler's
        // callback.
        this.mainHandler = new Handler(Looper.getMainLooper(), asyncTask);
    }


    /**
     * Creates a {@link ThreadTask} with the given {@link LoadAction} allowing to execute
     * only a method on a new thread and getting the feedback execution once it finishes.
     * @param loadAction the action that will be executed by this task on background
     */
    public ThreadTask(final LoadAction loadAction){
        this(new MixedThreadAction() {

            // Written on the background thread before the finish message is sent, then read in
            // onPostExecute on the main thread.
            boolean result;

            @Override
            public void onPreExecute() {
                // Runs on the thread that calls start, while the task lock is held.
                loadAction.onPrepareLoad();
            }


            @Override
            public void onPostExecute() {
                loadAction.onLoadCompleted(result);
            }


            @Override
            public void onProgressUpdate() {
                // Not used
            }


            @Override
            public void doInBackground() {
                result = loadAction.onLoad();
            }
        });
    }


    /**
     * <p>
     * Creates a {@link ThreadTask} which executes the given runnable. Like the {@link LoadAction},
     * this thread does not allow to call {@link #start()} while it is still running.
     * </p>
     * <p>
     * This method is quite similar to the {@link #runOnNewThread(Runnable)}, however the
     * {@link ThreadTask} Object is retained.
     * </p>
     * @param runnable the given {@link Runnable} to be executed on a new thread.
     */
    public ThreadTask(final Runnable runnable){
        // A plain ThreadAction gets no pre, post or progress callbacks. start is still refused
        // until the finish message has been handled.
        this(new ThreadAction() {

            @Override
            public void doInBackground() {
                runnable.run();
            }
        });
    }


    /**
     * Executes the given {@link Runnable} on a new Thread. Note that this method has
     * the same behaviour as creating a new {@link ThreadTask#ThreadTask(Runnable) task}
     * and call {@link #start()} method, however this static method does not return a
     * {@link ThreadTask} Object to perform other operations, and it does not guarantee
     * that the given runnable will only be executed from one thread.
     *
     * @param runnable the runnable to be executed on a new Thread.
     */
    public static void runOnNewThread(final Runnable runnable){
        // Each call starts its own thread, which ends with the runnable, so calls are not
        // serialized against each other.
        new java.lang.Thread(runnable).start();
    }


    /**
     * Executes the given {@link Runnable} on the main Thread of the application.
     * @param runnable the runnable to be executed on the main thread.
     */
    public static void runOnMainThread(final Runnable runnable){
        // Always queued; even from the main thread the runnable runs later, not inline.
        getMainHandler().post(runnable);
    }


    /**
     * @return a handler associated with the main thread of the application
     */
    private static Handler getMainHandler(){
        // Created lazily on first use; any instance posts to the same main looper.
        return handlerOnMainThread == null ?
               handlerOnMainThread = new Handler(Looper.getMainLooper()) :
               handlerOnMainThread;
    }


    /**
     * Sends execution to the main Thread and executes {@link ProgressThreadAction#onProgressUpdate()}
     * only if the {@link #threadAction} is one of {@link MixedThreadAction} or {@link ProgressThreadAction}.
     */
    public final void publishProgress(){
        // May be called from any thread. onProgressUpdate runs later on the main thread, and only
        // for ProgressThreadAction implementations.
        mainHandler.sendEmptyMessage(PROGRESS_UPDATE);
    }


    /**
     * Starts executing the {@link #threadAction} unless it is still running, which means that
     * {@link #isRunning()} returns true.
     * @return true if this method is end executing {@link #performStart()} and hence now
     * {@link #isRunning()} returns true, otherwise this runs nothing and returns false
     */
    public final boolean start(){
        synchronized(lock){
            if(started) return false;
            started = true;
            // Runs under the lock, so onPreExecute finishes before doInBackground is queued and no
            // second start can interleave.
            performStart();
            return true;
        }
    }


    /**
     * Proceeds to execute the necessary methods if the {@link #threadAction} implements
     * {@link MixedThreadAction} and then regardless of {@link #threadAction} it will
     * execute action using the {@link #asyncTask}.
     */
    private void performStart(){
        if(threadAction instanceof MixedThreadAction) ((MixedThreadAction)threadAction).onPreExecute();
        asyncExecutor.execute(asyncTask);
    }


    /**
     * @return true if the current task is executing, otherwise false
     */
    public final boolean isRunning(){
        synchronized(lock){
            return started;
        }
    }


    /**
     * Stops this task only if it was running. If now it is not running then nothing is done
     * and false is returned.
     * @return true if up to this point the task has been running and now has stopped,
     * otherwise this means that at the time when this method was called
     * {@link ThreadTask#isRunning()} would have return false.
     */
    private boolean stop(){
        // Only called from handleMessage on FINISH, after onPostExecute.
        synchronized(lock){
            if(!started) return false;
            started = false;
            return true;
        }
    }


    // Unique instance of the MainThread Handler
    private static Handler handlerOnMainThread;

    /**
     * Base interface defining the work to be executed on a background thread.
     * <p>
     * Sub-interfaces add methods that are executed on the main UI thread to notify about
     * the progress of the given action: {@link ProgressThreadAction#onProgressUpdate()},
     * {@link MixedThreadAction#onPreExecute()} and {@link MixedThreadAction#onPostExecute()}.
     * </p>
     */
    public interface ThreadAction {


        /**
         * Override this method allowing to define the work to be performed on a background thread;
         * this step is normally used to calculate values and if the calculated values need to be
         * available on the UI thread, these values need to be saved to volatile variables
         * accessible from the UI thread
         */
        void doInBackground();
    }


    /**
     * Extends {@link ThreadAction} adding the method {@link #onProgressUpdate()}
     * that is executed on the main UI thread allowing to modify UI Components that
     * must be modified from the UI thread.
     */
    public interface ProgressThreadAction extends ThreadAction{

        /**
         * Executed on UI thread after {@link #doInBackground()} invokes
         * {@link ThreadTask#publishProgress()}
         */
        void onProgressUpdate();
    }


    /**
     * Extends {@link ProgressThreadAction} adding the method {@link #onPreExecute()}
     * that is executed just before starting {@link #doInBackground()} and also the
     * method {@link #onPostExecute()} that is executed on the main UI thread after
     * {@link #doInBackground()} has finished.
     */
    public interface MixedThreadAction extends ProgressThreadAction{

        /**
         * Executed once {@link #doInBackground()} has finished its execution.
         */
        void onPostExecute();

        /**
         * Executed before {@link #doInBackground()} starts execution
         */
        void onPreExecute();
    }


    /**
     * Convenience interface to run an action that only loads something, getting notified
     * before it starts and once it has finished.
     */
    public interface LoadAction{

        /**
         * Invoked before {@link #onLoad()} starts execution. This method is executed on the
         * thread that starts the task.
         */
        void onPrepareLoad();


        /**
         * Invoked once {@link #onLoad()} has finished execution. This method is executed on the main
         * UI thread then it allows using UI Components
         */
        void onLoadCompleted(boolean result);


        /**
         * Override this method to perform work that may take some time to be done, like loading data
         * or downloading files.
         *
         * @return the value to be received by {@link #onLoadCompleted(boolean)} once {@link #onLoad()}
         * has finished execution. This method is executed on a background thread and must be used to
         * do pure work.
         */
        boolean onLoad();
    }


    /**
     * <p>Convenience class to allow initializing & executing a {@link Thread} in one line.</p>
     * <p>Once the thread has been executed through {@link #execute()} calling this method
     * again will have no effect until the previous work has finished so in order to start
     * this {@link Thread} possibly again do not create a new one, just hold its reference
     * and call {@link #execute()} again.</p>
     */
    public static abstract class Thread implements MixedThreadAction{

        /**
         * An inner {@link ThreadTask} required to build the {@link Thread}.
         */
        private final ThreadTask threadTask;

        /**
         * Constructs a new {@link Thread}
         */
        public Thread(){
            // ThreadTask only stores this reference; no callback runs until execute is called.
            this.threadTask = new ThreadTask(this);
        }


        /**
         * Fires the thread. This method is basically a quicker way to call
         * {@link ThreadTask#start()}
         */
        public final void execute(){
            // The boolean result is dropped, so a call while a previous run is unfinished silently
            // does nothing.
            threadTask.start();
        }


        @Override
        public void onPreExecute() {
            // Default implementation, do nothing
        }


        @Override
        public void onProgressUpdate() {
            // Default implementation, do nothing
        }


        @Override
        public void onPostExecute() {
            // Default implementation, do nothing
        }
    }


    /**
     * Runs the action on the background thread and handles the progress and finish
     * messages on the main thread.
     */
    private static final class AsyncTask implements Runnable, Handler.Callback {

        private final ThreadTask task;

        AsyncTask(ThreadTask task){
            this.task = task;
        }

        /**
         * Performs the task and finally posts on the MainThread
         * the message to stop
         */
        @Override
        public void run() {
            // Do the task
            task.threadAction.doInBackground();
            // Notify the UI-Thread that works are done
            task.mainHandler.sendEmptyMessage(FINISH);
        }


        /**
         * Handles progress updates and, once the operation is finished, stops the thread
         * and executes the {@link MixedThreadAction#onPostExecute()}
         * if the given {@link ThreadAction} is a {@link MixedThreadAction}.
         * @param msg the message sent.
         * @return true if the message was handled
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case PROGRESS_UPDATE :
                    if(task.threadAction instanceof ProgressThreadAction)
                        ((ProgressThreadAction)task.threadAction).onProgressUpdate();
                    break;

                case FINISH:
                    // onPostExecute runs before started is cleared, so calling start from inside
                    // onPostExecute returns false.
                    if(task.threadAction instanceof MixedThreadAction) ((MixedThreadAction)task.threadAction).onPostExecute();
                    task.stop();
                    break;

                default: return false;
            }

            return true;
        }
    }
}
