/*
 * Receives the login JSON and later becomes a LoggedUser. assign() must supply the password and
 * country, which the JSON lacks, before create() runs, because LoggedUser reads pass and country
 * from this object.
 */
package ve.org.yamamotors.jactracker.models;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class LoginResponse extends ResponseCreator<LoggedUser> implements Serializable {
    @SerializedName("access_token") String accessToken;
    @SerializedName("token_type") String tokenType;
    @SerializedName("expires_in") long expiresIn;
    @SerializedName("id") String id;
    @SerializedName("userId") String userId;
    @SerializedName("FirstName") String firstName;
    @SerializedName("LastName") String lastName;
    /**
     * The companies arrive as a JSON array encoded inside a string value, and create() parses
     * them.
     */
    @SerializedName("Companies") String companiesJsonAsString;
    String pass;
    String user;
    ArrayList<CompanyResponse> companies = null;
    long creationTimeMS;
    Country country;

    LoginResponse() {
        super();
        // elapsedRealtime counts milliseconds since boot, so the recorded creation time is not
        // affected by wall-clock changes.
        creationTimeMS = SystemClock.elapsedRealtime();
    }

    public void assign(String userId, String pass, Country country) {
        this.user = userId;
        this.pass = pass;
        this.country = country;
    }

    @Override public LoggedUser create() {
        // Parses only once; a later create() reuses the list already built.
        if(companies == null) {
            //noinspection unchecked
            final Type collectionType = new TypeToken<ArrayList<CompanyResponse>>() {
            }.getType();
            companies = new Gson().fromJson(companiesJsonAsString, collectionType);
        }
        return new LoggedUser(this);
    }
}
