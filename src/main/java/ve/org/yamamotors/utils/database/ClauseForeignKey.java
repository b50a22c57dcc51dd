/*
 * Builds a FOREIGN KEY constraint: the constructor takes the local column, references sets the
 * target table and column, and add returns to the owning transaction.
 */
package ve.org.yamamotors.utils.database;

public final class
ClauseForeignKey<IkarosTransaction extends Transaction> extends Clause<IkarosTransaction> {

	private String tableName;
	private String columnName;
	private String keyName;

	ClauseForeignKey(IkarosTransaction ref, Object column) {
		super(ref);
		keyName = column.toString();
	}

	public ClauseForeignKey<IkarosTransaction> references(Object table, Object column) {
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
		// For example, key owner with references(users, id) gives FOREIGN KEY(owner) REFERENCES
		// users(id); if references was never called, both targets print as null.
		return String.format("FOREIGN KEY(%s) REFERENCES %s(%s)", keyName, tableName, columnName);
	}
}
