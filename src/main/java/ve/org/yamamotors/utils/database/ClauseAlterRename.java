/*
 * Renders an ALTER TABLE RENAME statement and, as a side effect of rendering, moves the owning
 * transaction onto the new name.
 */
package ve.org.yamamotors.utils.database;

class ClauseAlterRename extends Clause<TransactionAlterTable> {

	private final String tableName;

	ClauseAlterRename(TransactionAlterTable ref, String tableName) {
		super(ref);
		this.tableName = tableName;
	}

	@Override
	public TransactionAlterTable add() {
		return callBack();
	}

	@Override
	public String toString() {
		String sql = String.format("ALTER TABLE %s RENAME TO %s", callBack().table, tableName);
		// This is updated after formatting so the old name goes into this statement and later
		// queued clauses see the new one.
		callBack().table = tableName;
		return sql;
	}
}
