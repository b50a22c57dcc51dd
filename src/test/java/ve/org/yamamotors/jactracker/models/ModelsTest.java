/*
 * Checks models built from server replies and two value rules. ResponseCreator must drop positions
 * whose date cannot be read. An event block with only an id must report zero speed and battery.
 * Equal GeoPoints must collapse in a HashSet, and Poi.empty() must carry id -1.
 */
package ve.org.yamamotors.jactracker.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

/** What the app builds from the server's replies and the user's own points. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Builds a response with only its localizedDate set.
     */
    private static DevicePositionResponse position(String date) {
        DevicePositionResponse response = new DevicePositionResponse();
        response.localizedDate = date;
        return response;
    }

    @Test
    public void aPositionWithAnUnreadableDateIsLeftOutOfTheHistory() {
        ArrayList<DevicePosition> positions = ResponseCreator.create(Arrays.asList(
                position("2026-12-17T10:00:00+0000"), position("17/12/2026"), position("2026-12-17T09:00:00+0000")));
        Collections.sort(positions, DevicePosition.DATE_COMPARATOR);
        assertEquals(2, positions.size());
    }

    @Test
    public void anEventBlockWithoutSpeedBatteryOrMaintenanceCountsZero() {
        EventResponse.ExtendedResponse block = new EventResponse.ExtendedResponse();
        block.id = 5L;
        Event.Extended extended = new Event.Extended(block);
        assertEquals(0f, extended.getSpeed(), 0f);
        assertEquals(0f, extended.getBattery(), 0f);
    }

    @Test
    public void equalPointsAreOneInASetAndANewPoiHasAnId() {
        assertEquals(1, new HashSet<>(List.of(new GeoPoint(4.65, -74.05), new GeoPoint(4.65, -74.05))).size());
        assertEquals(-1, Poi.empty().getUniqueId());
    }
}
