package ve.org.yamamotors.utils.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Performs a Select clause that allows to retrieve information in house DB used in Database sub module.
 * <p>
 */
public final class TransactionSelect extends TransactionConditional<TransactionSelect, IkarosQuery> {

    // //////////////////
    // ATTRIBUTES 
    // //////////////////

    /**
     * Maps each selected column expression to its alias in the result set.
     */
    final HashMap<String, String> columnNames = new HashMap<>();

    /**
     * Insertion order is kept, so alias fN sits at position N of the SELECT list.
     */
    private final LinkedHashSet<String> columns = new LinkedHashSet<>();

    private final LinkedList<ClauseJoin<TransactionSelect>> joins;

    private final ClauseOrderBy<TransactionSelect> orderBy;

    // //////////////////
    // CONSTRUCTORS 
    // //////////////////

    /**
     * Default constructor.
     *
     * @param session The Ikaros instance that holds the session.
     * @param tableName The table name.
     */
    TransactionSelect(final Ikaros session, final String tableName) {
        super(session, tableName);
        joins = new LinkedList<>();
        orderBy = new ClauseOrderBy<>(this);
    }

    // //////////////////
    // PUBLIC METHODS 
    // //////////////////

    /**
     * Selects the given columns of the work table.
     *
     * @param cols (it's preferred to use an Enum with a toString() method).
     * @return this.
     */
    public TransactionSelect columns(final String... cols) {
        add(cols);
        return this;
    }

    /**
     * Selects the given columns of the work table.
     *
     * @param cols (it's preferred to use an Enum with a toString() method).
     * @return this.
     */
    public TransactionSelect columns(final Enum[] cols) {
        add(cols);
        return this;
    }

    /**
     * Selects the given columns of the work table.
     *
     * @param cols (it's preferred to use an Enum with a toString() method).
     * @return this.
     */
    public TransactionSelect columns(final Collection<Object> cols) {
        add(cols);
        return this;
    }

    /**
     * Selects the given columns of a related table.
     *
     * @param table The table name.
     * @param column The column of the foreign table (it's preferred to use an Enum with a toString() method).
     * @return this.
     */
    public TransactionSelect columnsFrom(final String table, final Object column) {
        return columnsFrom(table, new Object[] { column });
    }

    /**
     * Selects the given columns of a related table.
     *
     * @param table The table name.
     * @param column The columns of the foreign table (it's preferred to use an Enum with a toString() method).
     * @return this.
     */
    public TransactionSelect columnsFrom(final String table, final Object[] column) {
        add(column, table);
        return this;
    }

    /**
     * Adds a relation for current statement.
     *
     * @param table The table in relation.
     * @return A related join statement.
     */
    public ClauseJoin<TransactionSelect> join(final String table) {
        final ClauseJoin<TransactionSelect> join = new ClauseJoin<>(this, table);
        joins.add(join);
        return join;
    }

    /**
     * Orders the result in the order a previously added clause.
     *
     * @return The ordering clause.
     */
    public ClauseOrderBy<TransactionSelect> orderBy() {
        return orderBy;
    }

    /**
     * Orders the result in ascending order according to the given column.
     *
     * @param column The column to sort the result.
     * @return this.
     */
    public TransactionSelect orderBy(final Object column) {
        return orderBy(column, true);
    }

    /**
     * Orders the result according to the given column and its order mode may ASC.
     *
     * @param column The column to sort the result.
     * @param ascending Order mode, 'true' to ascending and 'false' to descending.
     * @return this.
     */
    public TransactionSelect orderBy(final Object column, final boolean ascending) {
        return orderBy.column(column.toString(), ascending).add();
    }

    /**
     * Executes current statement and assign first result from statement to given object.
     *
     * @param receiver The instance to receive information from db.
     */
    public <T extends IkarosModel> void execute(final T receiver) {
        // The callback returns the given receiver rather than a new object, so the row data is
        // written into it.
        execute(new IkarosSingleTransaction<T>() {
            @Override
            public T onGetObject(final IkarosResult result) {
                return receiver;
            }
        });
    }

    /**
     * Executes current statement and notifies data retrieved from statement in callBack.
     *
     * @param callBack CallBack instance used to notify changes in data.
     */
    public <T extends IkarosModel> void execute(final IkarosSingleTransaction<T> callBack) {
        // When there are no rows, perform is not called and the database is closed here instead.
        final IkarosQuery query = execute();
        if (query.hasResults()) {
            query.perform(callBack);
        } else {
            ikaros.closeDB();
        }
    }

    /**
     * Executes current statement and notifies information in statement to a list.
     *
     * @param receiver The list of objects to receive the information retrieved from db.
     * @param callBack CallBack instance used to notify changes in data.
     */
    public <T extends IkarosModel> void execute(final Collection<T> receiver, final IkarosSingleTransaction<T> callBack) {
        // The callback creates each row's object, and receiver is the collection they are placed
        // in. The count argument is not used.
        execute(new IkarosMultiTransaction<T>() {
            @Override
            public T onGetObject(final IkarosResult result) {
                return callBack.onGetObject(result);
            }

            @Override
            public Collection<T> onGetCollection(int count) {
                return receiver;
            }
        });
    }

    // //////////////////
    // PRIVATE METHODS 
    // //////////////////

    private void add(final Object[] cols) {
        // Columns given without a table are qualified with the work table.
        add(Arrays.asList(cols), table);
    }

    private void add(final Collection<Object> cols, final String table) {
        for (final Object o : cols)
            addColumn(o, table);
    }

    private void addColumn(final Object col, final String table) {
        // The alias is taken before adding, so the first column is f0 and the third is f2.
        // Selecting the same expression twice adds it again under a new alias, and columnNames
        // keeps only the later one.
        final String alias = String.format(Locale.ROOT, "f%d", columns.size());
        final String exp = Utils.col(col, table);
        columns.add(Utils.colForSelect(exp, alias));
        // This lets results be looked up by "table.column", for example "car.id" gives "f0".
        columnNames.put(exp, alias);
    }

    private void add(final Collection<Object> cols) {
        add(cols, table);
    }

    private void add(final Object[] cols, final String table) {
        add(Arrays.asList(cols), table);
    }


    // //////////////////
    // OVERRIDE 
    // //////////////////

    @Override
    public IkarosQuery execute() {
        final SQLiteDatabase db = ikaros.openDB();
        final IkarosQuery query;
        try {
            // No bind arguments are passed, so the whole statement, including condition values, is
            // inline text.
            query = new IkarosQuery(db.rawQuery(toString(), null), this);
        } catch (final Exception ex) {
            onError(ex);
            // Errors are not rethrown. Callers get a query built on a null cursor instead.
            return new IkarosQuery(null, this);

        }
        return query;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SELECT ");
        // With no columns chosen, all columns come back under their own names, and columnNames
        // stays empty.
        if (columns.isEmpty())
            sb.append("*");
        else
            sb.append(TextUtils.join(",", columns));
        // Parts are appended in SQL's required order (FROM, joins, WHERE, ORDER BY), giving for
        // example "SELECT car.id AS f0 FROM car WHERE car.id=1".
        sb.append(String.format(" FROM %s", table));
        if (!joins.isEmpty()) {
            sb.append(" ");
            sb.append(TextUtils.join(" ", joins));
        }
        if (where != null) {
            sb.append(String.format(" WHERE %s", where));
        }
        if (orderBy.isAvailable()) {
            sb.append(" ");
            sb.append(orderBy);
        }

        return sb.toString();
    }

}
