/*
 * Handles columns exactly as ClauseIndex does, but renders CREATE UNIQUE INDEX before the shared
 * name, table and column text.
 */
package ve.org.yamamotors.utils.database;

public final class ClauseUniqueIndex<IkarosTransaction extends Transaction<?>> extends ClauseIndex<IkarosTransaction> {

	ClauseUniqueIndex(IkarosTransaction ref, String indexName) {
		super(ref, indexName);
	}

	@Override
	public String toString() {
		return String.format("CREATE UNIQUE INDEX %s", getQuery());
	}
}
