/*
 * Gson reads the success flag, message, count and a country list from the JSON. create turns the
 * country list into Country objects through CountryResponseModel.create.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class CountryResponse extends ResponseCreator<ArrayList<Country>> {

    @SerializedName("success") boolean resultSuccess;
    @SerializedName("country") ArrayList<CountryResponseModel> countryResponses;
    @SerializedName("message") String message;
    @SerializedName("cant") int count;

    public boolean isResultSuccess() {
        return resultSuccess;
    }

    @Override public ArrayList<Country> create() {
        return CountryResponseModel.create(countryResponses);
    }

    /**
     * One country entry: Description fills name, Api fills apiUrl, and IP fills baseUrl before
     * being handed to the Country constructor.
     */
    static final class CountryResponseModel extends ResponseCreator<Country> {

        @SerializedName("Id") long id;
        @SerializedName("Description") String name;
        @SerializedName("Api") String apiUrl;
        @SerializedName("IP") String baseUrl;

        @Override public Country create() {
            return new Country(this);
        }
    }

}
