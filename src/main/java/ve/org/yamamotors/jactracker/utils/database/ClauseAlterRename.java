/*
 * Renders an ALTER TABLE ... RENAME TO statement.
 */
package ve.org.yamamotors.jactracker.utils.database;

class ClauseAlterRename extends Clause<TransactionAlterTable>{

    private final String tableName;

    ClauseAlterRename(TransactionAlterTable caller, String tableName) {
        super(caller);
        this.tableName = tableName;
    }

    @Override
    public TransactionAlterTable add() {
        return callBack();
    }

    @Override
    public String toString() {
        String sql = String.format("ALTER TABLE %s RENAME TO %s", callBack().table, tableName);
        // Rendering also updates the transaction's table name, so clauses rendered after this one
        // target the new name. It must be rendered only once per run: a second call would print
        // the new name as both source and target.
        callBack().table = tableName;
        return sql;
    }
}
