/*
 * Gson maps the JSON keys Id and Name into this package-private, serializable response, and create
 * wraps it in a Company.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

final class CompanyResponse extends ResponseCreator<Company> implements Serializable {

    @SerializedName("Id") long id;
    @SerializedName("Name") String name;

    @Override public Company create() {
        return new Company(this);
    }
}
