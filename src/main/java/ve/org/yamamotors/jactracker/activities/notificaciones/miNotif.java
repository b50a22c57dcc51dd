/*
 * Holds one notification record as plain fields set once in the constructor, with one getter per
 * field and no validation or conversion. notificacionesActivity builds these from cached JSON
 * objects and its list adapter reads them for display.
 */
package ve.org.yamamotors.jactracker.activities.notificaciones;

public class miNotif {

    private Integer id;
    private Integer user_id;
    private Integer status;
    /**
     * Kept as the raw server string; the list adapter parses it later with the pattern
     * yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC.
     */
    private String fechaRegistro;
    private String titulo;
    private String descripcion;

    public miNotif(Integer id,
                   Integer user_id,
                   Integer status,
                   String fechaRegistro,
                   String titulo,
                   String descripcion) {

        this.id=id;
        this.user_id=user_id;
        this.status=status;
        this.fechaRegistro=fechaRegistro;
        this.titulo=titulo;
        this.descripcion=descripcion;
    }

    public Integer getid() {
        return id;
    }

    public Integer getuser_id() {
        return user_id;
    }

    public Integer getstatus() {
        return status;
    }

    public String getfechaRegistro() {
        return fechaRegistro;
    }

    public String gettitulo() {
        return titulo;
    }

    public String getdescripcion() {
        return descripcion;
    }
}
