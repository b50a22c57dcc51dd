package ve.org.yamamotors.jactracker.histcomandos;

/**
 * One row of the command history list. The date is kept as the raw string from the server, and the
 * list adapter parses it when it draws the row.
 */
public class HistorialComandos {

    private String Description,
    Date,
    Plate;

    /**
     * The arguments come in the order plate, description, date, which differs from the field
     * order.
     */
    public HistorialComandos(String Plate,String Description, String Date) {
        this.Description = Description;
        this.Date = Date;
        this.Plate = Plate;
    }

    public String getPlate() {
        return Plate;
    }

    public String getDescription() {
        return Description;
    }

    public String getDate() {
        return Date;
    }

    public void setPlate(String Plate) {
        this.Plate = Plate;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }
}
