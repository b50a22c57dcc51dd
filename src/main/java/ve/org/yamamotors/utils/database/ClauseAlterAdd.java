/*
 * Wraps a column definition as one ALTER TABLE ADD statement. A TransactionAlterTable queues it
 * and runs its text when execute is called.
 */
package ve.org.yamamotors.utils.database;

class ClauseAlterAdd extends Clause<TransactionAlterTable> {

	private final Column<TransactionAlterTable, ?> column;

	ClauseAlterAdd(TransactionAlterTable ref, Column<TransactionAlterTable, ?> column) {
		super(ref);
		this.column = column;
	}

	@Override
	public TransactionAlterTable add() {
		return callBack();
	}

	@Override
	public String toString() {
		// The table name is read when the text is rendered, so a rename queued earlier has already
		// updated it.
		return String.format("ALTER TABLE %s ADD %s;", callBack().table, column);
	}
}
