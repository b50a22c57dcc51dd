/*
 * Gson fills the four fields from the JSON keys named in the annotations, and create() turns this
 * reply into the app's User model.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

/**
 * The user's profile as the webservice sends it.
 */
public final class UserResponse extends ResponseCreator<User> {
    @SerializedName("FirstName") String firstName;
    @SerializedName("LastName") String lastName;
    @SerializedName("Phone") String phone;
    @SerializedName("Email") String email;

    @Override public User create() {
        return new User(this);
    }
}
