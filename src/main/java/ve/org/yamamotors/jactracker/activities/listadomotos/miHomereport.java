/*
 * Holds one catalogue item, built from a listado entry by the parse loop in ListadomotosActivity
 * and read by its adapter; the fields are set only in the constructor and never changed
 * afterwards.
 */
package ve.org.yamamotors.jactracker.activities.listadomotos;

public class miHomereport {
    private Integer idItems;
    private String nombreItems;
    private String descripcionItems;
    /**
     * The image fields hold file names relative to the server's galeria folder, not URLs, and the
     * adapter adds the base and the folder. A name absent from the JSON is stored as an empty
     * string.
     */
    private String imagen1Items;
    private String imagen2Items;
    private String imagen3Items;
    private String imagen4Items;

    public miHomereport(Integer idItems, String nombreItems, String descripcionItems, String imagen1Items, String imagen2Items, String imagen3Items, String imagen4Items) {
        this.idItems = idItems;
        this.nombreItems = nombreItems;
        this.descripcionItems = descripcionItems;
        this.imagen1Items = imagen1Items;
        this.imagen2Items = imagen2Items;
        this.imagen3Items = imagen3Items;
        this.imagen4Items = imagen4Items;
    }

    public Integer getidItems() {
        return idItems;
    }

    public String getnombreItems() {
        return nombreItems;
    }

    public String getdescripcionItems() {
        return descripcionItems;
    }

    public String getimagen1Items() {
        return imagen1Items;
    }

    public String getimagen2Items() {
        return imagen2Items;
    }

    public String getimagen3Items() {
        return imagen3Items;
    }

    public String getimagen4Items() {
        return imagen4Items;
    }

}
