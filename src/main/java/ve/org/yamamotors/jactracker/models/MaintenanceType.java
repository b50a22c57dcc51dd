/*
 * Immutable maintenance type copied from a MaintenanceTypeResponse, exposing its remote id and
 * description.
 */
package ve.org.yamamotors.jactracker.models;

public class MaintenanceType {
    private final long remoteId;
    private final String description;
    private final int translateGroup;

    MaintenanceType(MaintenanceTypeResponse response) {
        // response.id is a boxed Long, so a response without "Id" throws NullPointerException when
        // it is unboxed here.
        remoteId = response.id;
        description = response.description;
        translateGroup = response.translateGroup;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public String getDescription() {
        return description;
    }
}
