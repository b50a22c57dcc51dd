/*
 * Checks three behaviours under Robolectric: a StoppableTask can be stopped, started again and
 * restarted from another thread without hanging; a Chronometer with no listener counts time and
 * resets; two Permission requests in flight at once each reach their own listener. The task bodies
 * run on threads of their own, which the test waits for with real sleeps. The tests idle
 * Robolectric's main looper by hand, so whatever the code posts back to the main thread runs at a
 * known point.
 */
package ve.org.yamamotors.utils.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The library's background tasks, chronometer and permission checks. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Counts each pass of the background body; the counter is atomic because the passes run on a
     * thread other than the test's, which reads it.
     */
    static final class Counter extends StoppableTask {
        final AtomicInteger runs = new AtomicInteger();

        @Override
        protected void doInBackground() {
            runs.incrementAndGet();
            delay(5);
        }
    }

    /**
     * Polls up to 200 times at 10 ms, about 2 s, for at least three passes more than at the call,
     * then fails if they have not come; three passes show the task is looping, not run once.
     */
    private static void runsOn(Counter task) throws InterruptedException {
        int before = task.runs.get();
        for (int i = 0; i < 200 && task.runs.get() < before + 3; i++) Thread.sleep(10);
        assertTrue(task.runs.get() >= before + 3);
    }

    @Test
    public void aStoppedTaskStartsAgainAndARestartReturns() throws Exception {
        Counter task = new Counter();
        assertTrue(task.start());
        runsOn(task);
        task.stop();
        // Gives the background thread time to see the stop and end its last pass.
        Thread.sleep(200);
        // Its end has not reached the main thread yet: this start is refused, and leaves no stuck task.
        task.start();
        // Idling delivers the task's end to the main thread, after which the start below must be
        // accepted.
        shadowOf(getMainLooper()).idle();

        assertTrue(task.start());
        runsOn(task);
        // The restart runs on a daemon thread joined for at most 5 s, so a restart that blocks
        // fails the assertion instead of hanging the test run.
        Thread restart = new Thread(task::restart);
        restart.setDaemon(true);
        restart.start();
        restart.join(5000);
        assertFalse(restart.isAlive());
        task.stop();
    }

    @Test
    public void aChronometerWithoutListenerStopsAndResets() throws Exception {
        Chronometer chronometer = new Chronometer();
        chronometer.start();
        // Moves Robolectric's clock 2 s ahead; the check below passes only if the chronometer
        // measures by that clock, as little real time goes by.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        chronometer.stop();
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertTrue(chronometer.getElapsedMilliseconds() >= 2000);

        chronometer.reset();
        assertEquals(0, chronometer.getElapsedMilliseconds());
    }

    @Test
    public void twoPermissionChecksAtOnceEachGetTheirAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] granted = new boolean[2];
        Permission.checkPermission(activity, new Permission.PermissionListener() {
            @Override public void onPermissionGranted() { granted[0] = true; }
            @Override public void onPermissionDenied() { }
        }, Manifest.permission.CAMERA);
        // Each request code is read right after its request, since the second request replaces the
        // last-requested record.
        int first = shadowOf(activity).getLastRequestedPermission().requestCode;
        Permission.checkPermission(activity, new Permission.PermissionListener() {
            @Override public void onPermissionGranted() { granted[1] = true; }
            @Override public void onPermissionDenied() { }
        }, Manifest.permission.RECORD_AUDIO);
        int second = shadowOf(activity).getLastRequestedPermission().requestCode;

        // If the second check replaced the first one's listener, granted[0] would stay false.
        Permission.getInstance().handleResult(first, new int[]{PackageManager.PERMISSION_GRANTED});
        Permission.getInstance().handleResult(second, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);
        assertTrue(granted[1]);
    }
}
