/*
 * Retrofit declarations for geofences and points of interest: fetch one, save one, list a
 * company's, and delete by id.
 */
package ve.org.yamamotors.jactracker.api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ve.org.yamamotors.jactracker.models.PoiResponse;

public interface PoiApi {

    /**
     * This path has no api/ prefix, unlike the other three calls.
     */
    @GET("geofence/{id}")
    Call<PoiResponse> getGeoFence(@Path("id") int id);

    @POST("api/Geofence")
    Call<PoiResponse> editPoi(@Body PoiResponse poi);

    @GET("api/geofence/pois")
    Call<ArrayList<PoiResponse>> getUserPois(@Query("companyId") long companyId);

    /**
     * Call<Void> discards the response body, leaving only the status.
     */
    @DELETE("api/geofence/{id}")
    Call<Void> deletePoi(@Path("id") long id);
}
