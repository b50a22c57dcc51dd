/*
 * Opens the multi-choice Selector dialog from a plain TextView trigger. After a cancel, the next
 * click must show a new dialog. A selection set through setSelection while no dialog is open must
 * be what the next dialog confirms with its positive button.
 */
package ve.org.yamamotors.jactracker.handlers.selectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ve.org.yamamotors.jactracker.TestHost;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The multi-choice dialog behind the device pickers (radar, POI and alarm setups). */
@RunWith(RobolectricTestRunner.class)
public class SelectorTest {

    @Test
    public void itReopensAfterBackAndSavesASelectionSetWhileClosed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView trigger = new TextView(activity);
        Selector<String> selector = new Selector<>(trigger, Arrays.asList("a", "b"), new HashSet<>(Arrays.asList("a")));
        trigger.performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        first.cancel();
        // Idling the main looper lets the cancel finish before the next click.
        shadowOf(getMainLooper()).idle();

        trigger.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);

        // Set while the dialog is closed. The next dialog must start from {b}, so confirming it
        // unchanged leaves getSelection equal to {b}.
        selector.setSelection(new HashSet<>(Arrays.asList("b")));
        trigger.performClick();
        TestHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Set.of("b"), selector.getSelection());
    }
}
