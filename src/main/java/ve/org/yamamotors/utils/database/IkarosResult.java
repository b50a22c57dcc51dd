/*
 * Exposes the rows of a select cursor to a listener. The constructor maps each selected result
 * column name to a ResultValue bound to its cursor index. The get methods resolve names through
 * the transaction's column map, and publish walks the rows, creating and filling model objects.
 */
package ve.org.yamamotors.utils.database;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;

public final class IkarosResult<IkarosObject extends IkarosModel> {

	final Cursor cursor;
	private final IkarosSingleTransaction<IkarosObject> listener;
	private final String table;
	/**
	 * Keyed by Utils.col(name, table), it gives the result column name that columnNames is keyed
	 * by.
	 */
	private final HashMap<String, String> map;

	private final HashMap<String, ResultValue> columnNames = new HashMap<>();

	IkarosResult(Cursor cursor, TransactionSelect transaction, IkarosSingleTransaction<IkarosObject> listener) {
		this.cursor = cursor;
		this.listener = listener;
		this.table = transaction.table;
		this.map = transaction.columnNames;
		for (String name : map.values()) {
			columnNames.put(name, new ResultValue(this, cursor.getColumnIndex(name)));
		}
	}

	public ResultValue get(int column) {
		// Returns null when the cursor column at that index is not among the selected names.
		return columnNames.get(cursor.getColumnName(column));
	}

	public ResultValue get(String name) {
		return get(name, table);
	}

	public ResultValue get(Object name, String table) {
		// Makes two lookups, first from the qualified name to the result column name and then to
		// its ResultValue; a miss at either step returns null and logs the candidates.
		ResultValue value = columnNames.get(map.get(Utils.col(name, table)));
		if (value == null) {
			Log.e("Ikaros", String.format("Error retrieving column %s. candidates are %s", name, columnNames.keySet()));
			Log.i("Ikaros", String.format("cursor has columns: %s", TextUtils.join(", ", cursor.getColumnNames())));
		}
		return value;
	}

	public ResultValue get(Enum name) {
		return get(name, table);
	}


	void publish() {
		// An empty cursor calls neither the listener nor onGetCollection.
		if (cursor.getCount() > 0) {
			if (listener instanceof IkarosMultiTransaction) {
				Collection<IkarosObject> list = ((IkarosMultiTransaction<IkarosObject>) listener).onGetCollection(cursor.getCount());
				IkarosObject object;
				// Starts from the cursor's current position, so a fresh cursor yields every row;
				// each object is filled before it is added to the collection.
				while (cursor.moveToNext()) {
					object = listener.onGetObject(this);
					object.onIkarosResult(this);
					list.add(object);
				}
			} else if (cursor.moveToNext()) {
				listener.onGetObject(this).onIkarosResult(this);
			}
		}
		cursor.close();
	}
}
