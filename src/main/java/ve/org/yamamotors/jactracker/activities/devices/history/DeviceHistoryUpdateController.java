/*
 * Caches, per device, the last positions fetched for a date range, and decides whether to reuse
 * them or fetch again. requestEvents finds or makes the device's node. A node with a different
 * range is marked replaced and swapped out, so its late answer is ignored. A node fetches when
 * forced, or when more than syncFrequency ms have passed since its last answer; otherwise it
 * republishes its stored result. Answers and failures go to the one callback.
 */
package ve.org.yamamotors.jactracker.activities.devices.history;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

import ve.org.yamamotors.jactracker.handlers.settings.UserSettings;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.DevicePosition;
import ve.org.yamamotors.jactracker.requests.DevicePositionsRequest;

final class DeviceHistoryUpdateController {
    private static class DeviceUpdateNode implements DevicePositionsRequest.DevicePositionsRequestListener {
        private final Device device;
        private final int syncFrequency;
        private final String fromDate;
        private final String toDate;
        private final DevicePositionsRequest.DevicePositionsRequestListener callback;

        private ArrayList<DevicePosition> result;
        /**
         * Stays -1 until the first answer arrives, so until then the age check counts from device
         * boot.
         */
        private long when = -1;
        /** Set when a newer range takes this node's place: its late response is dropped. */
        private boolean replaced;

        DeviceUpdateNode(Device device, int syncFrequency, String fromDate, String toDate, DevicePositionsRequest.DevicePositionsRequestListener callback) {
            this.device = device;
            this.syncFrequency = syncFrequency;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.callback = callback;
        }

        /**
         * A node without a fromDate matches only a null fromDate, and toDate is not compared.
         * Otherwise both dates must be equal: a node for ("a", "b") rejects ("a", "c").
         */
        boolean matches(String fromDate, String toDate) {
            boolean ret = true;

            if (this.fromDate == null)
                ret = (fromDate == null);
            else if (!this.fromDate.equals(fromDate) || !this.toDate.equals(toDate))
                ret = false;

            return ret;
        }

        /**
         * Fresh data is republished straight to the callback with no network call. A null device
         * neither fetches nor publishes.
         */
        void request(boolean forced) {
            if (forced || SystemClock.elapsedRealtime() - when > syncFrequency) {
                if (device != null)
                    new DevicePositionsRequest(device, this, fromDate, toDate).launch();
            } else publish();
        }

        private void publish() {
            callback.onDevicePositionsResponse(device, result);
        }

        //////////////////////////////// DevicePositionRequestListener  ////////////////////////////
        @Override
        public void onDevicePositionsResponse(Device device, ArrayList<DevicePosition> response) {
            // A replaced node's answer is not stored or published, so an old range cannot
            // overwrite the new one.
            if (replaced) return;
            result = response;
            // Only successful answers set the timestamp; after a failure the next request fetches
            // again.
            when = SystemClock.elapsedRealtime();
            publish();
        }

        @Override
        public void onDevicePositionsRequestFailed(String error) {
            callback.onDevicePositionsRequestFailed(error);
        }
        //////////////////////////////// END  DevicePositionRequestListener  ////////////////////////////
    }

    private final UserSettings settings;
    /**
     * One node per Device key; a new range for the same device overwrites the entry.
     */
    private final HashMap<Device, DeviceUpdateNode> cache = new HashMap<>();
    private final DevicePositionsRequest.DevicePositionsRequestListener callback;

    DeviceHistoryUpdateController(UserSettings settings, DevicePositionsRequest.DevicePositionsRequestListener callback) {
        this.settings = settings;
        this.callback = callback;
    }

    void requestEvents(Device device, boolean forced, String fromDate, String toDate) {
        DeviceUpdateNode node = cache.get(device);

        // A device seen for the first time, or asked for a new range, gets a fresh node. That node
        // always fetches, because its timestamp starts at -1.
        if (node == null || !node.matches(fromDate, toDate)) {
            if (node != null) node.replaced = true;
            node = new DeviceUpdateNode(device, settings.getSyncFrequency(), fromDate, toDate, callback);
            cache.put(device, node);
        }

        node.request(forced);
    }
}
