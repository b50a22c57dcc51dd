package ve.org.yamamotors.jactracker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;

/** The host's part in tests: the stub server, the address setting, and the main looper. */
public final class TestHost {
    static {
        // Retrofit delivers on the main thread only on Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static StubServer server;

    private TestHost() {}

    /** Starts the stub server once, forgets the last test's settings instance, and points the app at the server. */
    public static StubServer server() throws Exception {
        if (server == null) server = new StubServer(0).start();
        clearStatic(AppSettings.class, "instance");
        AppSettings.getInstance().setServer(server.url()).save();
        return server;
    }

    public static void clearStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until done holds (10 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
