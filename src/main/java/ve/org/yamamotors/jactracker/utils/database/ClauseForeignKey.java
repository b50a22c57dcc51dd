/*
 * Builds a FOREIGN KEY(key) REFERENCES table(column) constraint. The key column is fixed when the
 * clause is constructed, and references() fills in the target table and column. If references()
 * was never called, the target prints as "null(null)".
 */
package ve.org.yamamotors.jactracker.utils.database;

/**
 * Create Foreign Keys
 */

public final class ClauseForeignKey<IkarosTransaction extends Transaction> extends Clause<IkarosTransaction> {

    private String tableName, columnName, keyName;

    ClauseForeignKey(IkarosTransaction ikarosClause, Object key) {
        super(ikarosClause);
        keyName = key.toString();
    }

    public ClauseForeignKey<IkarosTransaction> references(Object table, Object column){
        tableName = table.toString();
        columnName = column.toString();
        return this;
    }

    @Override
    public final IkarosTransaction add() {
        return callBack();
    }

    @Override
    public String toString() {
        return String.format("FOREIGN KEY(%s) REFERENCES %s(%s)", keyName, tableName, columnName);
    }
}
