package ve.org.yamamotors.jactracker.utils.database;

/**
 * Esta clase representa una transacción preparada para usar una declaración
 * donde elimina si las condiciones son congruentes
 *
 * @see Transaction
 * */
public final class TransactionDelete extends TransactionConditional<TransactionDelete, Boolean> {

    /*Constructor estándar*/
    TransactionDelete(Ikaros ikaros, String table) {
        super(ikaros, table);
    }

    /* Ejecuta la transacción */
    public Boolean execute() {
        boolean result;
        try {
            // The SQL is built when execute runs, so every condition added before this call is
            // included.
            this.ikaros.openDB().execSQL(this.toString());
            result = true;
        } catch (Exception e) {
            onError(e);
            result = false;
        } finally {
            this.ikaros.closeDB();
        }

        return result;
    }

    @Override
    public String toString() {
        // Without a condition the whole table is cleared.
        return this.where == null ? String.format("DELETE FROM %s", this.table) : String.format("DELETE FROM %s WHERE %s", this.table, this.where);
    }
}
