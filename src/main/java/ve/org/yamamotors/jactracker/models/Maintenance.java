/*
 * Immutable maintenance record copied field by field from a MaintenanceResponse; date stays the
 * raw string the JSON sent.
 */
package ve.org.yamamotors.jactracker.models;

public class Maintenance {
    private final long id;
    private final long maintenanceTypeId;
    private final int currencyId;
    private final int vehicleId;
    private final String date;
    private final double odometer;
    private final double hourmeter;
    private final double cost;
    private final String note;

    /**
     * Package-private, so records come from MaintenanceResponse.create() or other code in this
     * package.
     */
    Maintenance(MaintenanceResponse response) {
        id = response.id;
        maintenanceTypeId = response.maintenanceTypeId;
        currencyId = response.currencyId;
        vehicleId = response.vehicleId;
        date = response.date;
        odometer = response.odometer;
        hourmeter = response.hourmeter;
        cost = response.cost;
        note = response.note;
    }
}
