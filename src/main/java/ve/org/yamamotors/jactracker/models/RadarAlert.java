/*
 * Models the server's reply to radar alerts and the alerts themselves. A Notification records one
 * device entering or leaving the radar range. It can be saved to and restored from the
 * radar_alerts table through Ikaros, and Gson serialises only its non-transient fields. A Request
 * groups notifications under the logged user's name, either for one new state change or from
 * stored notifications filtered to that user, and can save or delete them all.
 */
package ve.org.yamamotors.jactracker.models;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.api.service.VisualSatFormat;
import ve.org.yamamotors.jactracker.database.entities.RadarQueueEntity.Field;
import ve.org.yamamotors.jactracker.utils.database.Ikaros;
import ve.org.yamamotors.jactracker.utils.database.IkarosModel;
import ve.org.yamamotors.jactracker.utils.database.IkarosResult;
import ve.org.yamamotors.jactracker.utils.database.IkarosSavable;
import ve.org.yamamotors.utils.view.utils.Identifiable;

// Used to notify the platform that a device has entered/left the
// radar range.
public final class RadarAlert {
    private final String message;
    private final boolean success;

    RadarAlert(RadarAlertResponse response) {
        message = response.message;
        // Any nonzero Success value counts as success.
        success = response.success != 0;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class Notification implements IkarosModel, IkarosSavable, Identifiable {
        /**
         * Gson skips transient fields, so localId, device and user stay out of the JSON; -1 marks
         * a notification not yet stored.
         */
        transient long localId = -1;
        private transient Device device;
        private transient LoggedUser user;
        @Keep
        @SerializedName("IsEntering")
        int isEntering;
        @Keep
        @SerializedName("VehicleDescription")
        String description;
        @Keep
        @SerializedName("VehiclePlate")
        String plate;
        @Keep
        @SerializedName("DateGenerate")
        String date;
        @Keep
        @SerializedName("Latitude")
        String latitude;
        @Keep
        @SerializedName("Longitude")
        String longitude;

        public Notification() {}

        public Notification(LoggedUser user, @NonNull Device device, @NonNull Radar.DeviceState state) {
            this.device = device;
            this.user = user;
            this.isEntering = state.isEntering();
            this.date = VisualSatFormat.getDeviceDate();
            fill();
        }

        @Override
        public long getUniqueId() {
            return localId;
        }

        private void fill() {
            plate = device.getPlate();
            description = device.getDescription();
            // Locale.ROOT forces a dot separator and six decimals in any phone locale, e.g. 10.5
            // becomes "10.500000".
            latitude = String.format(Locale.ROOT, "%.6f", device.getLatitude());
            longitude = String.format(Locale.ROOT, "%.6f", device.getLongitude());
        }

        @Override
        public boolean save() {
            Gson gson = new Gson();
            // User and device are stored as JSON so onIkarosResult can rebuild them; the action
            // column holds "1" or "0".
            Long result = Ikaros.saveInto("radar_alerts")
                    .value(Field.USER, gson.toJson(user))
                    .value(Field.ACTION, String.valueOf(isEntering))
                    .value(Field.DATE, date)
                    .value(Field.DEVICE, gson.toJson(device))
                    .where(Field.ID, localId)
                    .execute();
            // A positive result is kept as localId, so later saves and delete match on that id.
            if (result > 0) {
                localId = result;
            }
            return result != -1;
        }

        public boolean delete() {
            return Ikaros.deleteFrom("radar_alerts").where(Field.ID, localId).execute();
        }

        @Override
        public void onIkarosResult(IkarosResult result) {
            Gson gson = new Gson();
            localId = result.get(Field.ID).toLong();
            // Parses the stored action back; a non-numeric value throws NumberFormatException.
            isEntering = Integer.valueOf(result.get(Field.ACTION).toString());
            date = result.get(Field.DATE).toString();
            device = gson.fromJson(result.get(Field.DEVICE).toString(), Device.class);
            user = gson.fromJson(result.get(Field.USER).toString(), LoggedUser.class);
            // Plate, description and coordinates are derived again from the restored device.
            fill();
        }
    }

    public final static class Request {
        @Keep
        @Expose(serialize = false)
        @SerializedName("user")
        private transient LoggedUser user = Application.get("loggedUser", LoggedUser.class);
        @Keep
        @SerializedName("UserId")
        String userId;
        @Keep
        @SerializedName("Notifications")
        List<Notification> notifications;

        public Request(@NonNull Device device, @NonNull Radar.DeviceState state) {
            userId = user.getUsername();
            Notification n = new Notification(user, device, state);
            notifications = new ArrayList<>(1);
            notifications.add(n);
        }

        public Request(@NonNull List<Notification> notifications) {
            this.notifications = new ArrayList<>(notifications.size());
            userId = user.getUsername();
            for (Notification n : notifications) {
                // Keeps only notifications whose user has the logged user's username; each
                // notification must carry a user.
                if (user.getUsername().equals(n.user.getUsername())) {
                    this.notifications.add(n);
                }
            }
        }

        /**
         * Each save's result is ignored, so a failed save goes unreported.
         */
        public void saveAll() {
            for (Notification n : notifications) {
                n.save();
            }
        }

        public void deleteAll() {
            for (Notification n : notifications) {
                n.delete();
            }
        }

        public boolean isEmpty() {
            return notifications.isEmpty();
        }
    }
}
