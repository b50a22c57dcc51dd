/*
 * Builds the phone directory screen. Tapping a row, or clicking the number field of a row view
 * reused for another position, must start a dial intent for the number that row shows.
 */
package ve.org.yamamotors.jactracker.activities.telefonos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ve.org.yamamotors.jactracker.R;

/** J25: the phone directory opens the dialer with the tapped number. */
@RunWith(RobolectricTestRunner.class)
public class PhonesTest {

    @Test
    public void tapDialsThatNumber() {
        Activity phones = Robolectric.buildActivity(telefonosActivity.class).setup().get();
        ListView list = phones.findViewById(R.id.LstOpciones);
        // The directory holds five numbers, and clicking position 1 must dial the second one.
        assertEquals(5, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        Intent dial = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100002", dial.getDataString());
    }

    @Test
    public void aRecycledRowDialsTheNumberItShows() {
        Activity phones = Robolectric.buildActivity(telefonosActivity.class).setup().get();
        ListView list = phones.findViewById(R.id.LstOpciones);
        // The view built for position 0 is passed back as convertView for position 3, so the row
        // is recycled. Its click must dial the number it now shows, not the number of position 0.
        android.view.View row = list.getAdapter().getView(3, list.getAdapter().getView(0, null, list), list);
        android.widget.EditText field = row.findViewById(R.id.nametelefono);
        field.performClick();
        Intent dial = shadowOf(phones).getNextStartedActivity();
        assertTrue(field.getText().toString().endsWith(": " + dial.getData().getSchemeSpecificPart()));
    }
}
