package ve.org.yamamotors.jactracker.utils.database;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Used to create an index for a table
 */

public class ClauseIndex<IkarosTransaction extends Transaction<?>> extends Clause<IkarosTransaction> {

    private String indexName;
    /**
     * buffer holds columns added since the last noCase() or add(). Only columns holds what
     * getQuery() prints.
     */
    private LinkedList<String> columns, buffer;

    ClauseIndex(IkarosTransaction caller, String indexName) {
        super(caller);
        this.indexName = indexName;
        buffer = new LinkedList<>();
        columns = new LinkedList<>();
    }

    /**
     * Use the specified columns to create the index with
     * @param columns the name of the columns
     * @return the {@link ClauseIndex} object for further configuring
     */
    public final ClauseIndex<IkarosTransaction> on(Object ...columns){
        // Columns are queued in buffer and do not reach the query until noCase() or add() flushes
        // them.
        for(Object column : columns)
            buffer.add(column.toString());
        return this;
    }

    /**
     * Indicate that last columns are not case sensitive
     * @return the {@link ClauseIndex} object for further configuring
     */
    public final ClauseIndex<IkarosTransaction> noCase(){
        // COLLATE NOCASE is applied only to the buffered columns, not to ones flushed earlier. For
        // example, on("a").noCase().on("b").add() gives "idx ON t(a COLLATE NOCASE,b);".
        ListIterator<String> it = buffer.listIterator();
        while(it.hasNext())
            it.set(it.next().concat(" COLLATE NOCASE"));
        addBuffer();
        return this;
    }

    /**
     * Only flushed columns appear here, so calling toString() before add() leaves out pending
     * columns.
     */
    String getQuery(){
        return String.format("%s ON %s(%s);", indexName, callBack().table,
                TextUtils.join(",", columns));
    }

    private void addBuffer(){
        columns.addAll(buffer);
        buffer.clear();
    }

    @Override
    public final IkarosTransaction add() {
        // The buffer is flushed first so the last on() columns are kept without a collation.
        addBuffer();
        return callBack();
    }

    @Override
    public String toString() {
        return "CREATE INDEX " + getQuery();
    }
}
