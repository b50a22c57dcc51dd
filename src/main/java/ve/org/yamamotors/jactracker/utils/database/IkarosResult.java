package ve.org.yamamotors.jactracker.utils.database;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Used to store retrieved data from a database query
 */

public final class IkarosResult<IkarosObject extends IkarosModel> {

    /**
     * Maps each result column name to a reader bound to its cursor index.
     */
    private final HashMap<String, ResultValue> columnNames = new HashMap<>();
    final Cursor cursor;
    private final HashMap<String, String> map;
    private final String table;
    private final IkarosSingleTransaction<IkarosObject> listener;

    IkarosResult(Cursor cursor, TransactionSelect transactionSelect,
                 IkarosSingleTransaction<IkarosObject> listener) {
        this.cursor = cursor;
        this.listener = listener;
        table = transactionSelect.table;
        map = transactionSelect.columnNames;
        // The values of the select's column map are the names as they appear in the cursor.
        // getColumnIndex gives -1 for a missing name.
        for(String name : map.values()) {
            columnNames.put(name, new ResultValue(this, cursor.getColumnIndex(name)));
        }
    }

    /**
     * Gets the column value for the specified index of the column on the current row
     * @param index the column index of the value to retrieve
     * @return a {@link ResultValue} object for parsing the retrieved value
     */
    public ResultValue get(int index){
        // This returns null if the cursor column at that index was not among the selected columns.
        return columnNames.get(cursor.getColumnName(index));
    }

    /**
     * Gets the column value for the specified column name and the table used on the current row
     * @param columnName the name of the column
     * @return a {@link ResultValue} object for parsing the retrieved value
     * @see #get(Object, String)
     */
    public ResultValue get(String columnName){
        return get(columnName, table);
    }

    /**
     * Gets the column value for the specified column name and table name for the current row
     * @param column the name of the column
     * @param table the name of the table
     * @return a {@link ResultValue} object for parsing the retrieved value
     */
    public ResultValue get(Object column, String table){
        // The column is first turned into a result name through the select's map. If it is not
        // found, the lookup is logged and null is returned.
        ResultValue value = columnNames.get(map.get(Utils.col(column, table)));
        if(value == null){
            Log.e("Ikaros", String.format("Error retrieving column %s. candidates are %s", column,
                    columnNames.keySet()));
            Log.i("Ikaros", String.format("cursor has columns: %s",
                    TextUtils.join(", ", cursor.getColumnNames())));
        }
        return value;
    }

    /**
     * Call {@link #get(Object, String)}
     */
    public ResultValue get(Enum column){
        return get(column, table);
    }


    void publish(){
        // With zero rows the listener is never called. The cursor is still closed.
        if(cursor.getCount() > 0){
            if(listener instanceof IkarosMultiTransaction){
                Collection<IkarosObject> items = ((IkarosMultiTransaction<IkarosObject>)
                        listener).onGetCollection(cursor.getCount());
                // For an ArrayList, capacity is reserved for every row up front.
                if(items instanceof ArrayList)
                    ((ArrayList) items).ensureCapacity(cursor.getCount());
                while (cursor.moveToNext()){
                    // Each row creates its object, lets it read the current row, and only then
                    // adds it.
                    final IkarosObject modelItem = listener.onGetObject(this);
                    modelItem.onIkarosResult(this);
                    items.add(modelItem);
                }
            }else{
                // A single-object listener gets only the first row. Any further rows are ignored.
                if(cursor.moveToNext()){
                    IkarosObject modelItem = listener.onGetObject(this);
                    modelItem.onIkarosResult(this);
                }
            }
        }
        // The cursor is closed here in every case. The database reference is released by the
        // caller.
        cursor.close();
    }
}
