/*
 * Robolectric tests of the motorcycle catalogue. ListadomotosActivity loads categories into an
 * expandable list over Volley. A child row opens DetallemotosActivity with an image slider and a
 * quote button. A failing listing must show exactly one error dialog. dispatchers() counts live
 * Volley network threads, so a test can wait until the listing's queue has ended.
 */
package ve.org.yamamotors.jactracker.activities.listadomotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.glide.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.TestHost;

/** J24: the motorcycle catalogue by category, and a model's detail. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * A new stub server is set up before each test and gives the base for the expected image URLs.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.server();
    }

    /** Volley's network threads that are still alive. */
    private static long dispatchers() {
        // This counts over every thread in the JVM, so the test compares it with a count taken
        // before the activity starts.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void rowOpensDetailWithSliderAndQuote() throws Exception {
        long threads = dispatchers();
        Activity list = Robolectric.buildActivity(ListadomotosActivity.class).setup().get();
        ExpandableListView categories = list.findViewById(R.id.LstOpciones);
        TestHost.idleUntil(() -> categories.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = categories.getExpandableListAdapter();
        // The listing's request queue ends with its reply.
        TestHost.idleUntil(() -> dispatchers() <= threads);
        // The listing has 2 categories, and the first holds 2 models.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));

        // getChildView builds the row for group 0, child 0 with a throwaway FrameLayout as parent.
        // Clicking its reportFile view starts the detail screen.
        TestHost.click(adapter.getChildView(0, 0, false, null, new FrameLayout(list)).findViewById(R.id.reportFile));
        Intent detail = shadowOf(list).getNextStartedActivity();
        Activity model = TestHost.start(detail);
        assertTrue(model instanceof DetallemotosActivity);
        assertEquals("YZF-R3", ((TextView) model.findViewById(R.id.textView1)).getText().toString());
        SliderLayout slider = model.findViewById(R.id.imageSlider);
        // Slide URLs are built from the stub server's base, and moveNextPosition steps to the
        // second image.
        assertEquals(server.url() + "/app/galeria/r3-1.png", slider.getCurrentSlider().getUrl());
        slider.moveNextPosition();
        assertEquals(server.url() + "/app/galeria/r3-2.png", slider.getCurrentSlider().getUrl());
        // Back from another screen, the slides go on by themselves.
        TestHost.returnTo(model);
        int shown = slider.getCurrentPosition();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // After 5 seconds of main looper time the slider position must have changed on its own.
        assertNotEquals(shown, slider.getCurrentPosition());

        TestHost.click(model.findViewById(R.id.btn_cotizar));
        assertEquals("https://dealer.example/motocicletas/cotizador-web/", shadowOf(model).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedListingShowsOneErrorDialog() throws Exception {
        // The app is pointed at an address where the listing request fails.
        TestHost.use("http://127.0.0.1:1");
        Activity list = Robolectric.buildActivity(ListadomotosActivity.class).setup().get();
        TestHost.idleUntil(() -> !ShadowDialog.getShownDialogs().isEmpty());
        // The sleep and the idle let any further failure callbacks run, so a second dialog would
        // be counted.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
