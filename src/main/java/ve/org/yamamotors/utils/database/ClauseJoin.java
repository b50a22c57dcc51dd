/*
 * Holds one JOIN against another table; on records the two key columns and returns to the owning
 * transaction.
 */
package ve.org.yamamotors.utils.database;

public final class
ClauseJoin<IkarosTransaction extends Transaction<?>> extends SingleClause<IkarosTransaction> {

	private final String joinTable;
	private String thisField;
	private String joinTableField;

	ClauseJoin(IkarosTransaction ref, String join) {
		super(ref);
		joinTable = join;
	}

	public IkarosTransaction on(Object field, Object joinTableField) {
		thisField = field.toString();
		this.joinTableField = joinTableField.toString();
		return callBack();
	}

	@Override
	public String toString() {
		// Argument 1 is used twice: table a joining b with on(id, a_id) gives JOIN b ON
		// a.id=b.a_id.
		return String.format("JOIN %1$s ON %2$s.%3$s=%1$s.%4$s", joinTable, callBack().table, thisField, joinTableField);
	}
}
