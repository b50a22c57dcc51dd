/*
 * Retrofit declarations for device data: latest positions, a user's devices, positions between two
 * dates, and registering a vehicle to a user.
 */
package ve.org.yamamotors.jactracker.api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ve.org.yamamotors.jactracker.models.DevicePositionResponse;
import ve.org.yamamotors.jactracker.models.DeviceResponse;
import ve.org.yamamotors.jactracker.requests.DeviceRegisterRequest;

public interface DeviceApi {

    /**
     * The deviceList argument is sent as the single deviceId query value.
     */
    @GET("api/position/lastMin")
    Call<ArrayList<DevicePositionResponse>> getLastPositions(@Query("deviceId") String deviceList);


    @GET
    Call<ArrayList<DeviceResponse>> getUserDevices(@Url String companyId, @Query("UserId") long userId);

    /**
     * The dates go out as the strings given, so the caller sets their format.
     */
    @GET("api/position/allMin")
    Call<ArrayList<DevicePositionResponse>> getPositionsInRange(
            @Query("deviceId") String deviceId,
            @Query("beginDate") String beginDate,
            @Query("endDate") String endDate);

    @POST("api/vehicle/UserVehicleAssociated")
    Call<DeviceRegisterRequest.Register> register(
            @Body DeviceRegisterRequest.Register deviceRegister);
}
