/*
 * Wraps a push token so Gson sends it as an object with a single "Token" key.
 */
package ve.org.yamamotors.jactracker.models;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class PushToken {
    @Keep
    @SerializedName("Token")
    String token;

    public PushToken(@NonNull String userToken) {
        token = userToken;
    }
}
