/*
 * Base for clauses that may hold nothing; isAvailable reports whether there is anything to render.
 */
package ve.org.yamamotors.utils.database;

abstract class ClauseOptional<IkarosTransaction extends Transaction> extends SingleClause<IkarosTransaction> {

	ClauseOptional(IkarosTransaction ref) {
		super(ref);
	}

	protected abstract boolean isAvailable();
}
