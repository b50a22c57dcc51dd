/*
 * Wraps the cursor of a select so it can be counted or published to a listener. getCount and
 * perform both close the cursor and release the connection use, so each query is used up by either
 * one of them.
 */
package ve.org.yamamotors.utils.database;

import android.database.Cursor;

public final class IkarosQuery {

	private final Cursor cursor;
	private final TransactionSelect transactionSelect;

	IkarosQuery(Cursor cursor, TransactionSelect transactionSelect) {
		this.cursor = cursor;
		// The transaction is kept only when there is a cursor, and every use of it sits behind a
		// null-cursor check.
		this.transactionSelect = (cursor == null ? null : transactionSelect);
	}

	public boolean hasResults() {
		return (cursor != null && cursor.getCount() > 0);
	}

	public int getCount() {
		int output = -1;
		if (cursor != null) {
			output = cursor.getCount();
			cursor.close();
			transactionSelect.ikaros.closeDB();
		}
		return output;
	}

	public void perform(IkarosSingleTransaction<? extends IkarosModel> action) throws IllegalStateException {
		if (cursor == null) {
			throw new IllegalAccessError("Cannot perform actions for null query results");
		}
		try {
			new IkarosResult<>(cursor, transactionSelect, action).publish();
		} finally {
			cursor.close();
			transactionSelect.ikaros.closeDB();
		}
	}
}
