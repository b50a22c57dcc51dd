/*
 * Declares one POST that sends a radar alert request as the JSON body and reads back a
 * RadarAlertResponse.
 */
package ve.org.yamamotors.jactracker.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ve.org.yamamotors.jactracker.models.RadarAlert;
import ve.org.yamamotors.jactracker.models.RadarAlertResponse;

/**
 * Servicio de alerta de radar
 */
public interface RadarApi {

    @POST("alertRadar")
    Call<RadarAlertResponse> alert(@Body RadarAlert.Request request);
}
