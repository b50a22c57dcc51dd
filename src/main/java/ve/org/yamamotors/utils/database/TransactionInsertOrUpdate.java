package ve.org.yamamotors.utils.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Performs a InsertOrUpdate clause that allows to modify information in house DB used in Database sub module.
 * <p>
 */
public final class TransactionInsertOrUpdate extends TransactionConditional<TransactionInsertOrUpdate, Long> {

    // //////////////////
    // ATTRIBUTES 
    // //////////////////

    private ContentValues fields;

    // //////////////////
    // CONSTRUCTORS 
    // //////////////////

    /**
     * Default constructor.
     *
     * @param session The Ikaros instance that holds the session.
     * @param tableName The table name.
     */
    TransactionInsertOrUpdate(final Ikaros session, final String tableName) {
        super(session, tableName);
        // Values build up across value() calls. A second value for the same column replaces the
        // first.
        fields = new ContentValues();
    }

    // //////////////////
    // PUBLIC METHODS 
    // //////////////////

    /**
     * Sets text value for a given column.
     *
     * @param columnName The column to set the value.
     * @param value new string value.
     * @return TransactionInsertOrUpdate instance.
     */
    public TransactionInsertOrUpdate value(final Object columnName, final String value) {
        // The column key comes from toString(), so a null column name throws NullPointerException.
        fields.put(columnName.toString(), value);
        return this;
    }

    /**
     * Sets integer value for a given column.
     *
     * @param columnName The column to set the value.
     * @param value new int value.
     * @return TransactionInsertOrUpdate instance.
     */
    public TransactionInsertOrUpdate value(final Object columnName, final int value) {
        fields.put(columnName.toString(), value);
        return this;
    }

    /**
     * Sets bytes value for a given column.
     *
     * @param columnName The column to set the value.
     * @param value new bytes value.
     * @return TransactionInsertOrUpdate instance.
     */
    public TransactionInsertOrUpdate value(final Object columnName, final byte[] value) {
        fields.put(columnName.toString(), value);
        return this;
    }

    /**
     * Sets byte value for a given column.
     *
     * @param columnName The column to set the value.
     * @param value new byte value.
     * @return TransactionInsertOrUpdate instance.
     */
    public TransactionInsertOrUpdate value(final Object columnName, final Byte value) {
        fields.put(columnName.toString(), value);
        return this;
    }

    /**
     * Sets double value for a given column.
     *
     * @param columnName The column to set the value.
     * @param value new double value.
     * @return TransactionInsertOrUpdate instance.
     */
    public TransactionInsertOrUpdate value(final Object columnName, final double value) {
        fields.put(columnName.toString(), value);
        return this;
    }

    /**
     * Sets float value for a given column.
     *
     * @param columnName The column to set the value.
     * @param value new float value.
     * @return TransactionInsertOrUpdate instance.
     */
    public TransactionInsertOrUpdate value(final Object columnName, final float value) {
        fields.put(columnName.toString(), value);
        return this;
    }

    /**
     * Sets long value for a given column.
     *
     * @param columnName The column to set the value.
     * @param value new long value.
     * @return TransactionInsertOrUpdate instance.
     */
    public TransactionInsertOrUpdate value(final Object columnName, final long value) {
        fields.put(columnName.toString(), value);
        return this;
    }

    /**
     * Sets short value for a given column.
     *
     * @param columnName The column to set the value.
     * @param value new short value.
     * @return TransactionInsertOrUpdate instance.
     */
    public TransactionInsertOrUpdate value(final Object columnName, final short value) {
        fields.put(columnName.toString(), value);
        return this;
    }

    /**
     * Sets boolean value for a given column.
     *
     * @param columnName The column to set the value.
     * @param value new boolean value.
     * @return TransactionInsertOrUpdate instance.
     */
    public TransactionInsertOrUpdate value(final Object columnName, final boolean value) {
        // Booleans are stored as the integers 1 and 0.
        fields.put(columnName.toString(), value ? 1 : 0);
        return this;
    }

    // //////////////////
    // OVERRIDE 
    // //////////////////

    @Override
    public Long execute() {
        long result = -1;
        // Without a condition this is a plain insert. With one, an update is tried first.
        boolean insert = where == null;
        final SQLiteDatabase db = ikaros.openDB();
        try {
            if (!insert) {
                // update returns the number of rows it changed.
                result = db.update(table, fields, where.toString(), null);
                // No row matched the condition, so the values get inserted instead
                if(result == 0) {
                    insert = true;
                }
            }
            if (insert) {
                // insert returns the new row id, or -1 if the row could not be inserted.
                result = db.insert(table, null, fields);
            }
        } catch (final Exception ex) {
            onError(ex);
            // Errors also give -1, the same value a failed insert gives, and the finally block
            // still closes the database.
            return -1l;
        } finally {
            ikaros.closeDB();
        }
        // An insert returns its row id. A successful update returns 0, not the row count, so 3
        // updated rows still give 0.
        return insert ? result : result > 0 ? 0l : -1l;
    }
}
