/*
 * Keeps the transaction that created a clause, so chained calls can return to it and rendering can
 * read its table.
 */
package ve.org.yamamotors.utils.database;

abstract class SingleClause<IkarosTransaction extends Transaction> {

	private final IkarosTransaction caller;

	SingleClause(IkarosTransaction ref) {
		this.caller = ref;
	}

	final IkarosTransaction callBack() {
		return this.caller;
	}
}
