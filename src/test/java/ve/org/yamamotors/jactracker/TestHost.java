package ve.org.yamamotors.jactracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;

/** The host's part in tests: the stub server, the address setting, and the main looper. */
public final class TestHost {
    static {
        // Retrofit delivers on the main thread only on Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
        // The app ends its process with System.exit (log out, Back on Welcome, restart): in a test that is an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) {
                for (StackTraceElement caller : new Throwable().getStackTrace()) {
                    if (caller.getClassName().startsWith("ve.org.yamamotors.jactracker.utils.AppUtils")) throw new SecurityException("System.exit(" + status + ")");
                }
            }
            @Override public void checkPermission(java.security.Permission permission) {}
        });
    }

    private static StubServer server;

    private TestHost() {}

    /** The stub server of this run, as it is. */
    public static StubServer stub() {
        return server;
    }

    /** Drops the stub server with its data; the next test starts a new one. */
    public static void resetServer() {
        server.stop();
        server = null;
    }

    /** Starts the stub server once and points the app at it. */
    public static StubServer server() throws Exception {
        if (server == null) server = new StubServer(0).start();
        use(server.url());
        return server;
    }

    /** What a process keeps in static fields: a new process starts without it. */
    private static final String[][] SINGLETONS = {
            {"jactracker.handlers.settings.AppSettings", "instance"},
            {"jactracker.activities.main.DeviceUpdaterThread", "instance"},
            {"jactracker.api.service.HttpService", "cache"},
            {"utils.utils.ThreadTask", "handlerOnMainThread"},
            {"jactracker.api.service.VisualSat", "instance"},
            {"jactracker.models.Radar", "instance"},
            {"jactracker.models.Notification.Notifier", "instance"},
            {"jactracker.utils.database.Ikaros", "instance"},
            {"jactracker.requests.LoginRequestPerformer", "countries"},
            {"jactracker.activities.poi.PoiSetupHandler", "condition"},
            {"jactracker.activities.events.EventsCreationHandler", "eventList", "maintenanceTypeById", "eventTypeById", "maintenanceTypeByCode", "eventTypeByCode"},
    };

    /** A fresh app process (the singletons of the last test forgotten), pointed at the server, with Firebase started. */
    public static void use(String serverUrl) throws Exception {
        // A phone has been on for a while; Robolectric's clock starts at boot.
        if (android.os.SystemClock.elapsedRealtime() < 3_600_000) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(1));
        for (String[] fields : SINGLETONS) {
            for (int i = 1; i < fields.length; i++) clearStatic(Class.forName("ve.org.yamamotors." + fields[0]), fields[i]);
        }
        Field services = Class.forName("ve.org.yamamotors.jactracker.api.service.HttpService").getDeclaredField("retrofitServices");
        services.setAccessible(true);
        ((java.util.Map<?, ?>) services.get(null)).clear();
        AppSettings.getInstance().setServer(serverUrl).save();
        // A phone runs the manifest's content providers at process start; Robolectric leaves that to the host.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    public static void clearStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper, its clock going with real time, until done holds (20 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity that the manifest names, started as the phone's launcher would. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.WeakHashMap<>();

    /** The activity goes to the background and comes back, as when a screen opened from it closes. */
    public static void returnTo(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity made again from its saved state, as after a rotation: the new one. */
    public static Activity rotate(Activity activity) {
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Leaves the activity as the system does once it finishes: paused, stopped, destroyed. */
    public static void close(Activity activity) {
        controllers.remove(activity).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity that the app starts, and starts it. */
    public static Activity next() throws Exception {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** The texts of the views that show on the screen. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** A tap. ButterKnife takes one tap per frame through a static flag that outlives a test: reset it first. */
    public static void click(View view) throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog that shows last. */
    public static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the alert dialog that shows last. */
    public static void dialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the demo user in as the login screen does, and returns what it hands to Main. */
    public static Intent loggedIn() throws Exception {
        server();
        ve.org.yamamotors.jactracker.models.LoggedUser[] user = new ve.org.yamamotors.jactracker.models.LoggedUser[1];
        new ve.org.yamamotors.jactracker.requests.LoginRequestPerformer(StubServer.DEMO_USER, StubServer.DEMO_PASSWORD, 1,
                new ve.org.yamamotors.jactracker.requests.LoginRequest.LoginListener() {
                    @Override public void onLoginSuccess(ve.org.yamamotors.jactracker.models.LoggedUser logged) { user[0] = logged; }
                    @Override public void onLoginInvalid(String message) { throw new AssertionError(message); }
                    @Override public void onLoginFailure(String message) { throw new AssertionError(message); }
                    @Override public void onLoginError(String message) { throw new AssertionError(message); }
                }).start();
        idleUntil(() -> user[0] != null);
        return new Intent(RuntimeEnvironment.getApplication(), ve.org.yamamotors.jactracker.activities.main.MainActivity.class)
                .putExtra("loggedUser", user[0].getResponse());
    }

    /** Main after login, location allowed, with the devices drawn on its map. */
    public static ve.org.yamamotors.jactracker.activities.main.MainActivity main() throws Exception {
        return main(loggedIn());
    }

    /** Main started by this intent, location allowed, with the devices drawn on its map. */
    public static ve.org.yamamotors.jactracker.activities.main.MainActivity main(Intent intent) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ve.org.yamamotors.jactracker.activities.main.MainActivity main = (ve.org.yamamotors.jactracker.activities.main.MainActivity) start(intent);
        idleUntil(() -> map(main).getMarkers().size() == 4);
        return main;
    }

    public static com.google.android.gms.maps.GoogleMap map(Activity main) {
        return ((com.google.android.gms.maps.SupportMapFragment) ((androidx.fragment.app.FragmentActivity) main)
                .getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist. */
    public static ViewGroup layout(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The first row of the list that shows this text in its view of the given id. */
    public static View row(ViewGroup list, int id, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found instanceof TextView && text.equals(((TextView) found).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
