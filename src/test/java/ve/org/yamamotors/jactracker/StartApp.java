package ve.org.yamamotors.jactracker;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.Socket;

import stubserver.StubServer;

/**
 * The start command (README): the app in its host, Robolectric, against the stub server on port
 * 8080 (a running one, or one started here). It starts the launcher and prints each screen that
 * shows, with its visible texts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (!running()) new StubServer(8080).start();
        TestHost.use("http://127.0.0.1:8080");

        Activity screen = TestHost.launch();
        show(screen);
        show(TestHost.next());
    }

    private static boolean running() {
        try (Socket ignored = new Socket("127.0.0.1", 8080)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", TestHost.texts(screen)));
    }
}
