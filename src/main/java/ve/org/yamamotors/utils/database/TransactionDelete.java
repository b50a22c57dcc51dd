package ve.org.yamamotors.utils.database;

/**
 * Performs a Delete clause that allows to delete information in house DB used in Database sub module.
 * <p>
 */
public final class TransactionDelete extends TransactionConditional<TransactionDelete, Boolean> {

    // //////////////////
    // CONSTRUCTORS 
    // //////////////////

    /**
     * Default constructor.
     *
     * @param session The Ikaros instance that holds the session.
     * @param tableName The table name.
     */
    TransactionDelete(final Ikaros session, final String tableName) {
        super(session, tableName);
    }

    // //////////////////
    // OVERRIDE 
    // //////////////////

    @Override
    public Boolean execute() {
        Boolean result;
        try {
            // Any exception goes to onError and yields false, and the database is closed in
            // finally either way.
            ikaros.openDB().execSQL(toString());
            result = true;
        } catch (final Exception ex) {
            onError(ex);
            result = false;
        } finally {
            ikaros.closeDB();
        }
        return result;
    }

    @Override
    public String toString() {
        // The condition is inlined as text, so its values must already be written as SQL literals.
        // Without a condition the whole table is cleared.
        return where == null ? String.format("DELETE FROM %s", table) : String.format("DELETE FROM %s WHERE %s", table, where);
    }
}
