/*
 * Gson binding for a point of interest record, with keys in the server's capitalised names; create
 * turns it into a Poi.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class PoiResponse extends ResponseCreator<Poi> {
    @SerializedName("Id")
    int id;
    @SerializedName("Latitude")
    double latitude;
    @SerializedName("Longitude")
    double longitude;
    @SerializedName("Radius")
    double radius;
    @SerializedName("Description")
    String description;
    @SerializedName("Global")
    boolean global;
    /**
     * Written by Poi.serialize but never read by the Poi constructor.
     */
    @SerializedName("CompanyId")
    long companyId;

    PoiResponse() {}

    @Override
    public Poi create() {
        return new Poi(this);
    }
}
