/*
 * Holds one phone directory entry as three mutable strings: a display name, a dialable number and
 * an icon value.
 */
package ve.org.yamamotors.jactracker.activities.telefonos;

public class Telefonos {
    private String nameTelefonos;
    private String telTelefonos;
    private String iconTelefonos;


    /**
     * Stores the values exactly as given; nothing is checked or trimmed, so nulls and empty
     * strings are kept.
     */
    public Telefonos(String nameTelefonos, String telTelefonos, String iconTelefonos) {

        this.nameTelefonos = nameTelefonos;
        this.telTelefonos = telTelefonos;
        this.iconTelefonos = iconTelefonos;
    }

    public String getnameTelefonos() {
        return nameTelefonos;
    }
    /**
     * The number returned here is the one both click paths in telefonosActivity put into the dial
     * intent.
     */
    public String gettelTelefonos() {
        return telTelefonos;
    }

    public String geticonTelefonos() {
        return iconTelefonos;
    }

    public void setnameTelefonos(String nameTelefonos) {
        this.nameTelefonos = nameTelefonos;
    }
    public void settelTelefonos(String telTelefonos) {
        this.telTelefonos = telTelefonos;
    }

    public void seticonTelefonos(String iconTelefonos) {
        this.iconTelefonos = iconTelefonos;
    }


}
