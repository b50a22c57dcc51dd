/*
 * Keeps the clause that created a sub-clause, so chained calls can return to that clause.
 */
package ve.org.yamamotors.utils.database;

abstract class SubClause<IkarosClause extends SingleClause<? extends Transaction>> {

	private final IkarosClause caller;

	SubClause(IkarosClause ref) {
		caller = ref;
	}

	protected final IkarosClause callBack() {
		return caller;
	}
}
