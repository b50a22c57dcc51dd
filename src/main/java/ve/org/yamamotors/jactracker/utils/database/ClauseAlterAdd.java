/*
 * Renders one ALTER TABLE ... ADD statement for a column collected by TransactionAlterTable. The
 * column text comes from Column.toString, and the table name is read when the statement is
 * rendered.
 */
package ve.org.yamamotors.jactracker.utils.database;

class ClauseAlterAdd extends Clause<TransactionAlterTable>{

    private final Column<TransactionAlterTable, ?> column;
    ClauseAlterAdd(TransactionAlterTable caller, Column<TransactionAlterTable, ?> column) {
        super(caller);
        this.column = column;
    }

    @Override
    public TransactionAlterTable add() {
        return callBack();
    }

    @Override
    public String toString() {
        return String.format("ALTER TABLE %s ADD %s;", callBack().table, column);
    }
}
