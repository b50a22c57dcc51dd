/*
 * Gson target for a maintenance type's "Description", "TranslateGroup" and "Id"; create() builds a
 * MaintenanceType from it.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class MaintenanceTypeResponse extends ResponseCreator<MaintenanceType> {
    @SerializedName("Description") String description;
    @SerializedName("TranslateGroup") int translateGroup;
    /**
     * Boxed, so it stays null when the JSON has no "Id".
     */
    @SerializedName("Id") Long id;

    public MaintenanceTypeResponse() {
        super();
    }

    @Override public MaintenanceType create() {
        return new MaintenanceType(this);
    }
}
