package ve.org.yamamotors.jactracker.utils.database;

import android.database.Cursor;

/**
 * Used to retrieve information of the {@link TransactionSelect} in several ways
 */

public final class IkarosQuery {

    private final Cursor cursor;
    private final TransactionSelect transactionSelect;

    IkarosQuery(Cursor cursor, TransactionSelect transactionSelect) {
        this.cursor = cursor;
        // The select transaction is kept only when there is a cursor. Every method checks the
        // cursor first.
        this.transactionSelect = cursor == null ? null : transactionSelect;
    }

    /**
     * Checks if {@link TransactionSelect} returned any rows
     * @return true if the query returned at least 1 row, false otherwise
     */
    public boolean hasResults(){
        return cursor != null && cursor.getCount() > 0;
    }

    /**
     * @return the number of results for the operation, -1 if there is no result cursor
     */
    public int getCount(){
        // This closes the cursor and releases the database reference, so call only one of getCount
        // or perform on a query.
        if(cursor != null){
            int count = cursor.getCount();
            cursor.close();
            transactionSelect.ikaros.closeDB();
            return count;
        }
        return -1;
    }

    /**
     * Perform an operation for the result of the query
     * @param transaction an {@link IkarosSingleTransaction} instances
     * @throws IllegalAccessError if the query has no result cursor
     */
    public void perform(IkarosSingleTransaction<? extends IkarosModel> transaction)
            throws IllegalStateException {
        if(cursor == null)
            throw new IllegalAccessError("Cannot perform actions for null query results");
        // publish() closes the cursor. The cursor and the database reference are released
        // afterwards, even when there were no rows or the listener threw.
        try {
            new IkarosResult<>(cursor, transactionSelect, transaction).publish();
        } finally {
            cursor.close();
            transactionSelect.ikaros.closeDB();
        }
    }
}
