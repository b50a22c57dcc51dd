package ve.org.yamamotors.utils.utils;

import android.os.SystemClock;

/**
 * This class is not related with <code>android.widget.Chronometer</code>.
 */
public final class Chronometer {
    /**
     * Listener for updates.
     */
    public interface ChronometerListener {
        /**
         * This is called every time the chronometer performs a tick.
         * Elapsed time should be used rather than current time to don't lose precission.
         * Real time must only be used as an estimate. Timestamps from real time should only be used
         * to compute elapsed time.
         * @param chronometer Source instance.
         * @param elapsed Elapsed time since the start of the chronometer. Current timestamp should only be used to compute elapsed time.
         */
        void onChronometerTick(Chronometer chronometer, long elapsed);

        /**
         * This is called when it reaches the end of life or when it's paused.
         * @param chronometer Source instance.
         * @param on false if it exceeded the timeout, otherwise true.
         */
        void onChronometerStop(Chronometer chronometer, boolean on);
    }

    /**
     * It handles all time ticks and synchronization with the main UI thread.<br>
     * It runs continuously till it's paused/stopped.<br>
     * Important! The elapsed time in this object's time started to be count from chronometer's start.
     */
    private static class TickHandler implements ThreadTask.ProgressThreadAction {

        private final Chronometer chronometer;
        private final Object lock;

        /**
         * Elapsed time is always now - startingTime. Resuming shifts startingTime forward by the
         * paused duration so that pauses are not counted.
         */
        private long startingTime;
        private long currentTime;
        private long elapsedTime;

        private boolean timeOut;
        private boolean stopped;

        TickHandler(Chronometer chronometer) {
            this.chronometer = chronometer;
            this.lock = new Object();
            this.startingTime = 0;
            this.currentTime = 0;
            this.elapsedTime = 0;
            this.timeOut = false;
            this.stopped = false;
        }

        @Override
        public void onProgressUpdate() {
            // The flags are read under the lock, but the callbacks run outside it. This way
            // listener code that calls start() or pause() does not contend with the tick loop.
            final boolean running;
            final boolean timedOut;
            synchronized(lock) {
                running = chronometer.running;
                timedOut = timeOut;
            }
            if (running) {
                chronometer.listener.onChronometerTick(chronometer, elapsedTime);
            } else if (!stopped) {
                chronometer.listener.onChronometerStop(chronometer, !timedOut);
                stopped = true;
            }
        }

        @Override
        public void doInBackground() {

            synchronized (lock) {
                // The lock is held for the whole loop except inside lock.wait(), which releases
                // it. That is what lets pause() acquire the lock and notify.
                while (chronometer.running) {
                    //update elapsed time, calculated as current time - start time.
                    elapsedTime = (currentTime = SystemClock.elapsedRealtime()) - startingTime;
                    //If the chronometer reached the timeout then it should stop.
                    if (elapsedTime > chronometer.timeoutMilliseconds) {
                        elapsedTime = chronometer.timeoutMilliseconds;
                        timeOut = true;
                        chronometer.running = false;
                    }

                    //Only publish ticks when a listener is set.
                    if (chronometer.listener != null) {
                        chronometer.chronometerThread.publishProgress();
                    }


                    //Wait to next update.
                    //elapsedTime%chronometer.updateIntervalMilliseconds != 0 the remaining time
                    //before the next update.
                    //Synchronize the ticks by adjusting wait time to perform ticks in a delta
                    // range from 0-delta up updateInterval-delta.
                    long remainingTime = (chronometer.updateIntervalMilliseconds - (elapsedTime % chronometer.updateIntervalMilliseconds));
                    try {
                        lock.wait(remainingTime);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            //Stop the chronometer.
            if (chronometer.listener != null) {
                chronometer.chronometerThread.publishProgress();
            }
        }

        /**
         * stopped is left as it is here. Only startCounters() and resumeCounters() clear it.
         */
        void resetCounters() {
            startingTime = 0;
            currentTime = 0;
            elapsedTime = 0;
            timeOut = false;
        }

        long getElapsedMilliseconds() {
            //In some cases 'elapsedTime' cannot be used because the values are not being updated
            //frequently enough without losing precission. Instead of use a general value we calculate a realtime one.
            long elapsed = (chronometer.running ? SystemClock.elapsedRealtime() : currentTime);
            return (elapsed - startingTime);
        }

        /**
         * Prepare to start from new.
         */
        void startCounters() {
            startingTime = SystemClock.elapsedRealtime();
            timeOut = false;
            stopped = false;
        }

        /**
         * Apply elapsed time on pause till now to continue (again) from paused time.
         */
        void resumeCounters() {
            // Example: started at 1000 and paused at 4000 (3000 ms counted), then resumed at
            // 10000. startingTime becomes 1000 + 6000 = 7000, so at 11000 the elapsed time is
            // 4000.
            startingTime += SystemClock.elapsedRealtime() - currentTime;
            stopped = false;
        }

        /**
         * Save the current time for later continue from this point.
         */
        void pauseCounters() {
            // resumeCounters() measures the paused duration from this instant.
            currentTime = SystemClock.elapsedRealtime();
        }
    }

    private final ChronometerListener listener;
    private final TickHandler tickHandler;
    /**
     * The loop checks elapsedTime > timeout, so Long.MAX_VALUE can never be exceeded.
     */
    private long timeoutMilliseconds = Long.MAX_VALUE; // No timeout by default.
    private long updateIntervalMilliseconds = 1000L; //Callback called every second by default (1s).
    private final ThreadTask chronometerThread;
    private boolean running = false;
    private boolean started = false;

    public Chronometer(ChronometerListener listener, long updateInterval, long timeout) {
        this.listener = listener;
        setUpdateInterval(updateInterval);
        setTimeOut(timeout);

        tickHandler = new TickHandler(this);
        chronometerThread = new ThreadTask(tickHandler);
    }

    public Chronometer(ChronometerListener listener) {
        this(listener, 1000L, Long.MAX_VALUE);
    }

    public Chronometer() {
        this(null);
    }

    /**
     * Set updateInterval time interval (in milliseconds) between ticks, it can be changed while it is running.
     * @param updateIntervalMilliseconds The time interval between ticks.
     * If the provided time is not greater than 10ms then 10ms will be set.
     */
    public void setUpdateInterval(long updateIntervalMilliseconds) {
        // The floor keeps the tick loop from spinning. It also keeps the modulo in doInBackground
        // off a zero interval, which would throw ArithmeticException.
        if (updateIntervalMilliseconds > 10L) {
            this.updateIntervalMilliseconds = updateIntervalMilliseconds;
        } else {
            this.updateIntervalMilliseconds = 10L;
        }
    }

    /**
     * Set timeout in milliseconds, it can be changed while it is running.
     * Set timeout to stop automatically.
     * @param timeoutMilliseconds The timeout value in milliseconds.
     *                           If it is 0 or negative then it count with no timeout (by default = Long.MAX_VALUE).
     */
    public void setTimeOut(long timeoutMilliseconds) {
        // Zero or negative means no timeout.
        this.timeoutMilliseconds = timeoutMilliseconds > 0 ? timeoutMilliseconds : Long.MAX_VALUE;
    }

    public long getTimeOutMilliseconds() {
        return timeoutMilliseconds;
    }

    /**
     * Start a new or paused chronometer.
     * If it was not started it begins counting from zero.
     * Otherwise a paused chronometer will be resumed.
     * If the chronometer is already running nothing is done.
     */
    public void start() {
        boolean update = false;
        boolean isNew = false;
        // Only the flags change under the lock. The counters are set and the thread is started
        // after the lock is released.
        synchronized (tickHandler.lock) {
            if (!running) {
                //Not started yet, so the counters begin from zero.
                if (!started) {
                    started = true;
                    isNew = true;
                }
                running = true;
                update = true;
            }
        }
        //Update using out lock, don't let the chronometer await on the lock.
        if (update) {
            // isNew separates a first start, which counts from zero, from a resume, which
            // continues from the pause.
            if (isNew) {
                tickHandler.startCounters();
            } else {
                tickHandler.resumeCounters();
            }
            chronometerThread.start();
        }
    }

    /**
     * Stop instance.
     * Pauses the chronometer and marks it as not started, so the next start begins from zero.
     */
    public void stop() {
        pause();
        // Because started is false, the next start() calls startCounters() and begins at zero.
        started = false;
    }

    /**
     * Pause the current chronometer instance.
     * Do nothing if the is not running.
     * Save current elapsed time till paused.
     * {@link ChronometerListener} receive a paused notification (onChronometerStop(Chronometer, boolean true)).
     */
    public void pause() {
        boolean update = false;
        //In order to don't lock any running task (ie. chronometer thread) we must release the lock
        //as soon as possible.
        synchronized (tickHandler.lock) {
            if (running) {
                // The flag is cleared first so the loop exits when it wakes.
                running = false;
                update = true;
            }
        }
        if (update) {
            tickHandler.pauseCounters();
            synchronized (tickHandler.lock) {
                //running is false now, wake the thread so it stops.
                tickHandler.lock.notify();
            }
        }
    }

    /**
     * Reset time to 0.
     * The chronometer needs to be stopped before.
     */
    public void reset() {
        boolean reset = false;
        synchronized(tickHandler.lock) {
            //Chronometer needs to be fully stopped (or paused) before reset values.
            if (!running) {
                started = false;
                running = false;
                reset = true;
            }
        }
        if (reset) {
            tickHandler.resetCounters();
        }
    }

    /**
     * @return Return the total time till current timestamp in milliseconds, excluding paused time.
     */
    public long getElapsedMilliseconds() {
        return tickHandler.getElapsedMilliseconds();
    }

    public boolean isRunning() {
        // Read without the lock, so the value may briefly lag a concurrent start() or pause().
        return running;
    }
}
