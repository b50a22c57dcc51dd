/*
 * Builds a CREATE INDEX statement: on buffers column names, noCase marks the buffered ones with
 * COLLATE NOCASE, and noCase or add moves them into the final column list. Only moved columns are
 * rendered, so add must run before the text is used.
 */
package ve.org.yamamotors.utils.database;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.ListIterator;

public class ClauseIndex<IkarosTransaction extends Transaction<?>> extends Clause<IkarosTransaction> {

	/**
	 * Holds the names given since the last noCase or add call.
	 */
	private LinkedList<String> buffer = new LinkedList<>();
	private LinkedList<String> columns = new LinkedList<>();
	private String indexName;

	ClauseIndex(IkarosTransaction ref, String indexName) {
		super(ref);
		this.indexName = indexName;
	}

	public final ClauseIndex<IkarosTransaction> on(Object... names) {
		for (Object name : names) {
			buffer.add(name.toString());
		}
		return this;
	}

	public final ClauseIndex<IkarosTransaction> noCase() {
		// Only names buffered so far get the collation, so on(a).noCase().on(b).add() yields a
		// COLLATE NOCASE,b.
		ListIterator<String> iterator = buffer.listIterator();
		while (iterator.hasNext()) {
			iterator.set(iterator.next().concat(" COLLATE NOCASE"));
		}
		addBuffer();
		return this;
	}

	String getQuery() {
		// For example: idx ON items(a COLLATE NOCASE,b);
		return String.format("%s ON %s(%s);", indexName, callBack().table, TextUtils.join(",", columns));
	}

	private void addBuffer() {
		columns.addAll(buffer);
		buffer.clear();
	}

	@Override
	public final IkarosTransaction add() {
		addBuffer();
		return callBack();
	}

	@Override
	public String toString() {
		return String.format("CREATE INDEX %s", getQuery());
	}
}
