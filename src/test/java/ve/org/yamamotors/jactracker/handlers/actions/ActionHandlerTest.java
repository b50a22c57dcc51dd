package ve.org.yamamotors.jactracker.handlers.actions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ve.org.yamamotors.jactracker.TestHost;

/** The queue that runs the map's camera moves one at a time. */
@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {

    @Test
    public void anActionThatReleasesAtOnceLetsTheNextOneRun() throws Exception {
        // A new process: no main-thread handler kept from an earlier test.
        TestHost.clearStatic(ve.org.yamamotors.utils.utils.ThreadTask.class, "handlerOnMainThread");
        ActionHandler handler = new ActionHandler();
        Thread.sleep(200);
        TestHost.idleUntil(() -> true); // its first run, with nothing queued, has ended
        final boolean[] ran = new boolean[2];
        handler.add(new ActionHandler.Action() {
            @Override
            protected void onAction() {
                ran[0] = true;
                remove();
            }
        });
        TestHost.idleUntil(() -> ran[0]);
        Thread.sleep(200);
        TestHost.idleUntil(() -> true);

        handler.add(new ActionHandler.Action() {
            @Override
            protected void onAction() {
                ran[1] = true;
                remove();
            }
        });
        TestHost.idleUntil(() -> ran[1]);
    }
}
