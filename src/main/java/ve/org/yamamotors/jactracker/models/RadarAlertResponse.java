/*
 * Gson binding for the server's reply to radar alerts; create wraps it in a RadarAlert, which
 * treats Success as a nonzero flag.
 */
package ve.org.yamamotors.jactracker.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class RadarAlertResponse extends ResponseCreator<RadarAlert> {
    @Keep
    @SerializedName("Success")
    public int success;
    @Keep
    @SerializedName("Message")
    public String message;

    @Override
    public RadarAlert create() {
        return new RadarAlert(this);
    }
}
