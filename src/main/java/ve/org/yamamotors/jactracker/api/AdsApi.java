/*
 * Declares the Retrofit GET that fetches a list of advertisements, filtered by user id and country
 * as query parameters.
 */
package ve.org.yamamotors.jactracker.api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ve.org.yamamotors.jactracker.models.AdvertisementResponse;

public interface AdsApi {

    @GET("message.php")
    Call<ArrayList<AdvertisementResponse>> getAds(
            @Query("UserId") String userId, @Query("country") String country
    );
}
