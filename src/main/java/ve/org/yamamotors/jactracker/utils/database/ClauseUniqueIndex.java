/*
 * Same index builder as ClauseIndex, rendered as CREATE UNIQUE INDEX, so the database rejects rows
 * that repeat the indexed values.
 */
package ve.org.yamamotors.jactracker.utils.database;

public final class ClauseUniqueIndex<IkarosTransaction extends Transaction<?>> extends ClauseIndex<IkarosTransaction> {

    ClauseUniqueIndex(IkarosTransaction caller, String indexName) {
        super(caller, indexName);
    }

    @Override
    public String toString() {
        return "CREATE UNIQUE INDEX " + getQuery();
    }
}
