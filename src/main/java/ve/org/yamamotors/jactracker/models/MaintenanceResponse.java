/*
 * Gson target for one maintenance entry, read from keys such as "Odometer" and "Cost". Getters
 * expose the raw values and create() builds an immutable Maintenance. A missing key leaves a
 * primitive field at 0, and leaves date or note null.
 */
package ve.org.yamamotors.jactracker.models;

import com.google.gson.annotations.SerializedName;

import ve.org.yamamotors.retrofitutils.response.ResponseCreator;

public final class MaintenanceResponse extends ResponseCreator<Maintenance> {
    @SerializedName("Id") long id;
    @SerializedName("MaintenanceTypeId") long maintenanceTypeId;
    @SerializedName("CurrencyId") int currencyId;
    @SerializedName("VehicleId") int vehicleId;
    /**
     * Kept as the string sent; no date parsing happens here.
     */
    @SerializedName("Date") String date;
    @SerializedName("Odometer") double odometer;
    @SerializedName("Hourmeter") double hourmeter;
    @SerializedName("Cost") double cost;
    @SerializedName("Note") String note;

    public long getId() {
        return id;
    }

    public long getMaintenanceTypeId() {
        return maintenanceTypeId;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getDate() {
        return date;
    }

    public double getOdometer() {
        return odometer;
    }

    public double getHourmeter() {
        return hourmeter;
    }

    public double getCost() {
        return cost;
    }

    public String getNote() {
        return note;
    }

    public MaintenanceResponse() {
        super();
    }

    @Override  public Maintenance create() {
        return new Maintenance(this);
    }
}
