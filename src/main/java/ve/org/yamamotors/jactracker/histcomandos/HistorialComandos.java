/*
 * Holds one command-history row as three strings: the unit's plate, a description and the server's
 * date text. The constructor takes plate first, which is not the field order.
 */
package ve.org.yamamotors.jactracker.histcomandos;

public class HistorialComandos {

    private String description,
    date,
    plate;

    /**
     * Arguments are plate, description, date, in that order. procesarRespuesta passes them the
     * same way.
     */
    public HistorialComandos(String plate,String description, String date) {
        this.description = description;
        this.date = date;
        this.plate = plate;
    }

    public String getPlate() {
        return plate;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
