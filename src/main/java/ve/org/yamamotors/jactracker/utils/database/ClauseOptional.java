/*
 * Clause that reports through isAvailable() whether it has anything to render; ClauseOrderBy
 * reports true once a column is set.
 */
package ve.org.yamamotors.jactracker.utils.database;

abstract class ClauseOptional<IkarosTransaction extends Transaction> extends SingleClause<IkarosTransaction> {

    ClauseOptional(IkarosTransaction caller) {
        super(caller);
    }

    protected abstract boolean isAvailable();

}
