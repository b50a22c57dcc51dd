/*
 * Retrofit declarations to save, fetch and delete a maintenance record by id and to list
 * maintenance types.
 */
package ve.org.yamamotors.jactracker.api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import ve.org.yamamotors.jactracker.models.MaintenanceResponse;
import ve.org.yamamotors.jactracker.models.MaintenanceTypeResponse;

public interface MaintenanceApi {
    /**
     * Saving posts the full record as the JSON body and reads a record back.
     */
    @POST("api/Maintenance")
    Call<MaintenanceResponse> editMaintenance(@Body MaintenanceResponse maintenance);

    /**
     * The same {maintenanceId} path serves GET and DELETE; only the HTTP method differs.
     */
    @GET("api/maintenance/{maintenanceId}")
    Call<MaintenanceResponse> getMaintenance(@Path("maintenanceId") int maintenanceId);

    @DELETE("api/maintenance/{maintenanceId}")
    Call<Object> deleteMaintenance(@Path("maintenanceId") int maintenanceId);

    @GET("api/maintenance/types")
    Call<ArrayList<MaintenanceTypeResponse>> getMaintenanceTypes();
}
