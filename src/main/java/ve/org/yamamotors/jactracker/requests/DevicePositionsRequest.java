/*
 * Loads a device's recorded positions: either every position inside a whole-day date range, or its
 * latest ones. It sorts them by date and returns them together with the device they belong to. The
 * offset suffix used for range bounds is computed once, when the class is loaded, from the default
 * time zone at that moment.
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.DeviceApi;
import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.DevicePosition;
import ve.org.yamamotors.jactracker.models.DevicePositionResponse;
import ve.org.yamamotors.jactracker.utils.LogUtils;

@SuppressWarnings({"unused", "RedundantThrows"})
public final class DevicePositionsRequest extends BaseRequest<ArrayList<DevicePositionResponse>> {

    public interface DevicePositionsRequestListener {

        void onDevicePositionsResponse(final Device device, final ArrayList<DevicePosition> devicePositions);
        
        void onDevicePositionsRequestFailed(String message);
    }

    private static final String TIME_ZONE;

    static {
        // getRawOffset gives the zone's standard offset from UTC in milliseconds, without any
        // daylight-saving shift.
        final int offset = Calendar.getInstance().getTimeZone().getRawOffset();
        final int hours = (int) TimeUnit.MILLISECONDS.toHours(offset);
        // Minutes left after whole hours. For example, +5:30 is 19,800,000 ms, which gives hours 5
        // and 330 % 60 = 30 minutes, so "+05:30"; -4:30 gives "-04:30".
        final int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(offset) % 60);
        // The sign comes from the total offset, not from hours. So -0:30 still gets a minus: hours
        // 0 and minutes -30 give -00:30.
        TIME_ZONE = String.format(Locale.ROOT, "%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(hours), Math.abs(minutes));
        LogUtils.log("TimeZone", "initialized as " + TIME_ZONE);
    }

    // Echoed back in onDevicePositionsResponse so the listener can tell which device the positions
    // belong to.
    private final Device device;

    private final String fromDate;

    private final String toDate;

    private final DevicePositionsRequestListener listener;

    public DevicePositionsRequest(final Device device, final DevicePositionsRequestListener listener,
                                  final String fromDate, final String toDate) {
        this.device = device;
        this.listener = listener;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public void launch() {
        final Call<ArrayList<DevicePositionResponse>> positionsCall;
        // A range is used only when both dates are set. If either is null, the request falls back
        // to the device's latest positions.
        if (fromDate != null && toDate != null) {
            final DeviceApi deviceApi = VisualSat.localApi().deviceApi();
            // Bounds cover whole days: fromDate gets T00:00:00 and toDate gets T23:59:59, each
            // followed by the offset, such as T23:59:59-04:00 in a UTC-4 zone. The dates are
            // appended unchanged, so they must already be in the server's format.
            positionsCall = deviceApi.getPositionsInRange(device.getDeviceIMEI(),
                    fromDate + "T00:00:00" + TIME_ZONE, toDate + "T23:59:59" + TIME_ZONE);
        } else {
            positionsCall = VisualSat.localApi().deviceApi().getLastPositions(device.getDeviceIMEI());
        }
        positionsCall.enqueue(this);
    }

    @Override
    protected void onResponse(Response<ArrayList<DevicePositionResponse>> response, Call<ArrayList<DevicePositionResponse>> call) {
        if (response.isSuccessful()) {
            final ArrayList<DevicePosition> devicePositions = DevicePositionResponse.create(response.body());
            // Sorted in place with DevicePosition.DATE_COMPARATOR, so the listener gets positions
            // in date order whatever order the server used.
            Collections.sort(devicePositions, DevicePosition.DATE_COMPARATOR);
            listener.onDevicePositionsResponse(device, devicePositions);
        } else
            listener.onDevicePositionsRequestFailed(errorMessage(response));
    }

    @Override
    protected void onFailure(Throwable e, Call<ArrayList<DevicePositionResponse>> call) {
        listener.onDevicePositionsRequestFailed(null);
    }
}
