/*
 * Gson fills these fields from the JSON keys in the annotations. create then builds an
 * Advertisement, which copies them and converts open and type.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class AdvertisementResponse extends ResponseCreator<Advertisement> {

    @SerializedName("id") long id;
    @SerializedName("title") String title;
    @SerializedName("image") String image;
    @SerializedName("description") String description;
    @SerializedName("url") String url;
    /**
     * The raw integer flag stays public here. Advertisement turns it into a boolean, true only for
     * 1.
     */
    @SerializedName("open") public int open;
    @SerializedName("type") String type;
    @SerializedName("order") public int order;

    @Override public Advertisement create() {
        return new Advertisement(this);
    }
}
