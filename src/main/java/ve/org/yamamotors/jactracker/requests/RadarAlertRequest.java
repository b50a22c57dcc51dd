/*
 * Sends a batch of queued radar alert notifications to the server and updates the stored batch to
 * match the outcome. launchAllPending() reads the rows of the radar_alerts table, wraps them in
 * one RadarAlert.Request and launches it only when that request is not empty. There is no
 * listener, so results show only in the log. A successful status leads to deleteAll(), while an
 * error status or a transport failure leads to saveAll() through failed().
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.database.entities.RadarQueueEntity;
import ve.org.yamamotors.jactracker.models.RadarAlert;
import ve.org.yamamotors.jactracker.models.RadarAlertResponse;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.jactracker.utils.database.Ikaros;
import ve.org.yamamotors.jactracker.utils.database.IkarosResult;
import ve.org.yamamotors.jactracker.utils.database.IkarosSingleTransaction;

public final class RadarAlertRequest extends BaseRequest<RadarAlertResponse> {

    private final RadarAlert.Request request;

    public RadarAlertRequest(RadarAlert.Request request) {
        this.request = request;
    }

    public static void launchAllPending() {
        ArrayList<RadarAlert.Notification> pendingNotifications = new ArrayList<>();

        // The list is passed to execute as the destination for the objects built in onGetObject.
        Ikaros.selectFrom("radar_alerts")
                .columns(RadarQueueEntity.Field.values())
                .execute(pendingNotifications, new IkarosSingleTransaction<RadarAlert.Notification>() {
                    @Override
                    public RadarAlert.Notification onGetObject(IkarosResult result) {
                        return new RadarAlert.Notification();
                    }
                });

        RadarAlert.Request request = new RadarAlert.Request(pendingNotifications);
        // An empty queue makes no network call.
        if (!request.isEmpty())
            new RadarAlertRequest(request).launch();
    }

    @Override
    public void launch() {
        VisualSat.localApi().radarApi().alert(request).enqueue(this);
    }

    @Override
    protected void onResponse(Response<RadarAlertResponse> response, Call<RadarAlertResponse> call) {
        if (response.isSuccessful()) {
            RadarAlertResponse alertResponse = response.body();
            if (alertResponse != null) {
                RadarAlert alert = alertResponse.create();
                if (alert.isSuccess()) {
                    LogUtils.log("RadarAlert", alert.getMessage());
                } else {
                    LogUtils.warn("RadarAlert", alert.getMessage());
                }
            } else {
                LogUtils.warn("RadarAlert", "Response is successful, but nothing was retrieved");
            }
            // Runs on every successful status, even with a null body or an alert that reports no
            // success, so the message is only logged and those notifications are not kept for a
            // retry.
            request.deleteAll();
        } else {
            LogUtils.logError("RadarAlert", "Unable to send the request");
            failed();
        }
    }

    @Override
    protected void onFailure(Throwable throwable, Call<RadarAlertResponse> call) {
        LogUtils.logError(throwable, "RadarAlert", "Failed to send the request");
        failed();
    }

    /**
     * Both failure paths call this, so an error status and a transport failure store the batch in
     * the same way.
     */
    private void failed() {
        request.saveAll();
    }

}
