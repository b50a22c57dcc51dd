/*
 * Builds a minimal SimActivity whose handler counts onActivityCreated calls, then checks the
 * handler was called exactly once when the activity was set up.
 */
package ve.org.yamamotors.utils.application;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimHandlerTest {

    /**
     * Counts each onActivityCreated call it receives, so the count records how often its
     * activity's creation was reported to it.
     */
    static final class Counting extends SimHandler {
        int created;

        Counting(SimActivity activity) {
            super(activity, null);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            created++;
        }
    }

    public static final class Screen extends SimActivity<Counting> {
        public Screen() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected Counting onCreateHandler() {
            return new Counting(this);
        }

        @Override
        protected void onViewCreated() {
        }
    }

    @Test
    public void aSimHandlerHearsItsActivityCreatedOnce() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // A count of 2 would mean the creation callback reached the handler twice.
        assertEquals(1, screen.handler.created);
    }
}
