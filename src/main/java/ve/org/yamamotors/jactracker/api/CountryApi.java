/*
 * Declares one Retrofit GET returning the country list, relative to its base URL.
 */
package ve.org.yamamotors.jactracker.api;

import retrofit2.Call;
import retrofit2.http.GET;

import ve.org.yamamotors.jactracker.models.CountryResponse;

public interface CountryApi {

    @GET("country-co")
    Call<CountryResponse> getCountries();

}
