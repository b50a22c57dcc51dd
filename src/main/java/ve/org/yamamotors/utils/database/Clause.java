/*
 * Base for clauses whose add method ends the chain and returns the owning transaction.
 */
package ve.org.yamamotors.utils.database;

abstract class Clause<IkarosTransaction extends Transaction> extends SingleClause<IkarosTransaction> {

	Clause(IkarosTransaction ref) {
		super(ref);
	}

	public abstract IkarosTransaction add();
}
