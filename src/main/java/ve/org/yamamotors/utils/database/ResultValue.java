/*
 * Reads one column of whichever row the shared cursor is on. It stores the column index, not a
 * value, so the results change as publish moves the cursor.
 */
package ve.org.yamamotors.utils.database;

import android.database.Cursor;

import java.util.Arrays;

public final class ResultValue {

	private final Cursor cursor;
	private final int columnIndex;

	ResultValue(IkarosResult<?> result, int columnIndex) {
		this.cursor = result.cursor;
		this.columnIndex = columnIndex;
	}

	public int toInteger() {
		return cursor.getInt(columnIndex);
	}

	public long toLong() {
		return cursor.getLong(columnIndex);
	}

	public byte[] toBytes() {
		return cursor.getBlob(columnIndex);
	}

	public float toFloat() {
		return cursor.getFloat(columnIndex);
	}

	public double toDouble() {
		return cursor.getDouble(columnIndex);
	}

	public boolean toBoolean(){
		// Any nonzero integer reads as true.
		return cursor.getInt(columnIndex) != 0;
	}

	/**
	 * Renders by the stored SQL type: NULL gives null, integers go through toLong so values beyond
	 * int range survive, and blobs print through Arrays.toString, for example [1, 2].
	 */
	String parseContent() {
		switch (cursor.getType(columnIndex)){
			case Cursor.FIELD_TYPE_NULL:
				return null;
			case Cursor.FIELD_TYPE_INTEGER:
				return String.valueOf(toLong());
			case Cursor.FIELD_TYPE_FLOAT:
				return String.valueOf(this.toDouble());
			case Cursor.FIELD_TYPE_STRING:
				return toString();
			default:
				return Arrays.toString(toBytes());
		}
	}

	@Override
	public String toString() {
		return cursor.getString(columnIndex);
	}
}
