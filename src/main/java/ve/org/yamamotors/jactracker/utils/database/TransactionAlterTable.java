package ve.org.yamamotors.jactracker.utils.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;

/**
 * Upgrade any of the tables of the database
 */

public final class TransactionAlterTable extends Transaction<Boolean> {

    /**
     * Statements run in the order they were added. Each clause is formatted just before it is
     * executed.
     */
    private LinkedList<Clause<TransactionAlterTable>> transactions;

    TransactionAlterTable(Ikaros ikaros, String table) {
        super(ikaros, table);
        transactions = new LinkedList<>();
    }

    private <T> Column<TransactionAlterTable, T>addColumn(Object name){
        Column<TransactionAlterTable, T> column = new Column<>(this, name);
        // The clause keeps the same Column object, so later modifiers on the returned column
        // change the ALTER statement.
        transactions.add(new ClauseAlterAdd(this, column));
        return column;
    }

    /**
     * Add a new text column to the table being upgraded. Use higher restrictions when needed
     * @param name the name of the column
     * @return a {@link Column} with default restrictions,
     */
    public Column<TransactionAlterTable, String>addTextColumn(Object name){
        return this.<String>addColumn(name).typeText();
    }

    public Column<TransactionAlterTable, Boolean>addBooleanColumn(Object name){
        return this.<Boolean>addColumn(name).typeBool();
    }

    public Column<TransactionAlterTable, Integer>addIntegerColumn(Object name){
        return this.<Integer>addColumn(name).typeInt();
    }

    public Column<TransactionAlterTable, Double>addDoubleColumn(Object name){
        return this.<Double>addColumn(name).typeDouble();
    }

    /**
     * Stored as a BLOB column.
     */
    public Column<TransactionAlterTable, Byte[]>addBytesColumn(Object name){
        return this.<Byte[]>addColumn(name).typeBytes();
    }

    /**
     * Rename the current table, unless the new name equals the current one
     */
    public TransactionAlterTable renameTo(Object newTableName){
        if(!table.equals(String.valueOf(newTableName)))
            transactions.add(new ClauseAlterRename(this, String.valueOf(newTableName)));
        return this;
    }

    @Override
    public Boolean execute() {
        // Each statement is executed separately. If a later one fails, the earlier ones stay
        // applied unless the caller has opened a database transaction.
        SQLiteDatabase db = ikaros.openDB();
        final boolean ok;
        try{
            for(Clause<TransactionAlterTable> transaction : transactions)
                db.execSQL(transaction.toString());
            ok = true;
        }catch (Exception e){
            onError(e);
            return false;
        }finally {
            // Runs on both success and failure, so the openDB() reference is always released.
            ikaros.closeDB();
        }
        return ok;
    }
}
