package ve.org.yamamotors.jactracker.utils.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Esta clase representa una transacción preparada para usar una declaración
 * donde actualiza los datos si existen o los agrega en caso contrario
 *
 * @see Transaction
 * */
public final class TransactionInsertOrUpdate extends TransactionConditional<TransactionInsertOrUpdate, Long> {

    /**
     * Values accumulate across calls. Putting the same key twice keeps the last value.
     */
    private ContentValues fields = new ContentValues();

    /*Constructor estándar*/
    TransactionInsertOrUpdate(Ikaros ikaros, String table) {
        super(ikaros, table);
    }

    /* Agrega los campos */
    public TransactionInsertOrUpdate value(Object key, String value) {
        this.fields.put(key.toString(), value);
        return this;
    }

    public TransactionInsertOrUpdate value(Object key, int value) {
        this.fields.put(key.toString(), value);
        return this;
    }

    public TransactionInsertOrUpdate value(Object key, byte[] value) {
        this.fields.put(key.toString(), value);
        return this;
    }

    public TransactionInsertOrUpdate value(Object key, Byte value) {
        this.fields.put(key.toString(), value);
        return this;
    }

    public TransactionInsertOrUpdate value(Object key, double value) {
        this.fields.put(key.toString(), value);
        return this;
    }

    public TransactionInsertOrUpdate value(Object key, float value) {
        this.fields.put(key.toString(), value);
        return this;
    }

    public TransactionInsertOrUpdate value(Object key, long value) {
        this.fields.put(key.toString(), value);
        return this;
    }

    public TransactionInsertOrUpdate value(Object key, short value) {
        this.fields.put(key.toString(), value);
        return this;
    }

    public TransactionInsertOrUpdate value(Object key, boolean value) {
        // Booleans are stored as 1 or 0, the same encoding WhereSubClause uses when comparing
        // them.
        this.fields.put(key.toString(), value ? 1 : 0);
        return this;
    }

    public Long execute() {
        // Only a transaction with a WHERE clause tries an update first.
        boolean update = where != null;
        SQLiteDatabase writeDB = ikaros.openDB();
        long result = -1;
        try {
            /*La transacción se ejecuta como actualización si
            * se encontraron condiciones para el WHERE. De lo contrario,
            * se usa como inserción*/
            if(update) {
                // The condition is passed as raw SQL text with no bind arguments, because values
                // are already inlined. The result is the number of rows changed.
                result = writeDB.update(table, fields, where.toString(), null);
                // When no row matched, the flag drops so the same values are inserted instead. An
                // update changing 3 rows returns 0, while an insert returns its new row id, e.g.
                // 42.
                update = result != 0;
            }

            /*Si no se actualizó ninguna fila, inserta los datos*/
            if(!update) {
                result = writeDB.insert(table, null, fields);
            }

            /*En una actualización devuelve 0 si hubo filas afectadas y -1 en caso contrario;
             * en una inserción devuelve el resultado de la inserción*/
            return update ? (result > 0L ? 0L : -1L) : result;
        } catch (Exception e) {
            // A failure reports through onError and returns -1, the same as a failed insert.
            onError(e);
            return -1L;
        } finally {
            ikaros.closeDB();
        }
    }
}
