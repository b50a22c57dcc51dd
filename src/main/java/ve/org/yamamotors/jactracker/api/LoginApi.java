/*
 * Declares the form-encoded token request that posts username, password and grant type as fields.
 */
package ve.org.yamamotors.jactracker.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ve.org.yamamotors.jactracker.models.CountryResponse;
import ve.org.yamamotors.jactracker.models.LoginResponse;

public interface LoginApi {

    @FormUrlEncoded
    @POST("token")
    Call<LoginResponse> login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("grant_type") String grantType
    );

    Call<CountryResponse> getCountries();

}
