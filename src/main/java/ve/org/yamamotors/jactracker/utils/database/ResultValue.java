package ve.org.yamamotors.jactracker.utils.database;

import android.database.Cursor;

import java.util.Arrays;

/**
 * Contains data stored in a column for a particular row
 */

public final class ResultValue {

    /**
     * Shares the IkarosResult cursor, so every read returns the value for whichever row the cursor
     * is on now.
     */
    @SuppressWarnings("all")
    private final Cursor cursor;
    private final int columnIndex;

    ResultValue(IkarosResult<?> result, int columnIndex) {
        this.cursor = result.cursor;
        this.columnIndex = columnIndex;
    }

    /**
     * Retrieve an integer value
     * @return an integer value
     * @throws IllegalStateException if the column cannot be cast to the correct type, or
     * invalid operation
     */
    public int toInteger(){
        return cursor.getInt(columnIndex);
    }

    /**
     * Retrieve a long value
     * @return a long value
     * @throws IllegalStateException if the column cannot be cast to the correct type, or
     * invalid operation
     */
    public long toLong(){return cursor.getLong(columnIndex);}

    /**
     * @throws IllegalStateException if the column cannot be cast to the correct type, or
     * invalid operation
     */
    public byte[] toBytes(){return cursor.getBlob(columnIndex);}

    /**
     * @throws IllegalStateException if the column cannot be cast to the correct type, or
     * invalid operation
     */
    public float toFloat(){return cursor.getFloat(columnIndex);}

    /**
     * @throws IllegalStateException if the column cannot be cast to the correct type, or
     * invalid operation
     */
    public double toDouble(){return cursor.getDouble(columnIndex);}

    /**
     * Gets the value as a boolean
     * @return true if the value stored is not a 0, false if 0
     * @throws IllegalStateException if the column cannot be cast to the correct type, or
     * invalid operation
     */
    public boolean toBoolean(){return cursor.getInt(columnIndex) != 0;}

    /**Parse the contents stored in our column, null for a null value*/
    String parseContent(){
        // Each storage type is read with its matching getter. Integers go through getLong and
        // floats through getDouble.
        switch (cursor.getType(columnIndex)){
            case Cursor.FIELD_TYPE_NULL:
                return null;
            case Cursor.FIELD_TYPE_INTEGER:
                return String.valueOf(toLong());
            case Cursor.FIELD_TYPE_FLOAT:
                return String.valueOf(toDouble());
            case Cursor.FIELD_TYPE_STRING:
                return toString();
            default:
                // Blobs are rendered as their byte list. For example, bytes 1 and 2 give "[1, 2]".
                return Arrays.toString(toBytes());
        }
    }

    @Override
    public String toString() {
        return cursor.getString(columnIndex);
    }
}
