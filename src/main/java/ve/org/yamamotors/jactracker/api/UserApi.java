/*
 * Retrofit declarations for the user's push token, profile and password; no call takes a user id.
 */
package ve.org.yamamotors.jactracker.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import ve.org.yamamotors.jactracker.models.PushToken;
import ve.org.yamamotors.jactracker.models.UserResponse;

public interface UserApi {
    
    @POST("api/user/SaveToken")
    Call<Boolean> saveToken(@Body PushToken token);

    /**
     * Nothing is sent in the body or query; the request carries only what the client adds.
     */
    @POST("api/user/CleanToken")
    Call<Boolean> cleanToken();

    @POST("api/user/UserMin")
    Call<UserResponse> updateUser(@Body UserResponse user);

    @FormUrlEncoded
    @POST("api/login/updatePassword")
    Call<Boolean> changePassword(
            @Field("Password") String oldPassword,
            @Field("NewPassword") String newPassword,
            @Field("ConfirmNewPassword") String passwordConfirmation
    );

    /**
     * UserMin is read with this GET and written with the POST above, at the same path.
     */
    @GET("api/user/UserMin")
    Call<UserResponse> getUser();
}
