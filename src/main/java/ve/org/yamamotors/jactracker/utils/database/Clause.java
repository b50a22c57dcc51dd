/*
 * Clause whose add() returns its owning transaction, so builder calls can chain back to it.
 */
package ve.org.yamamotors.jactracker.utils.database;

abstract class Clause<IkarosTransaction extends Transaction> extends SingleClause<IkarosTransaction> {

    Clause(IkarosTransaction caller) {
        super(caller);
    }

    public abstract IkarosTransaction add();
}
