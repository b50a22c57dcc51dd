package ve.org.yamamotors.utils.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Performs a Create Table clause that allows to generate a new table in house DB used in Database sub module.
 * <p>
 */
public final class TransactionCreateTable extends Transaction<Boolean> {

    // //////////////////
    // ATTRIBUTES 
    // //////////////////

    private LinkedList<Column<TransactionCreateTable, ?>> columns = new LinkedList<>();

    /**
     * Foreign keys always follow every column definition in the CREATE TABLE body, whatever order
     * the calls were made in.
     */
    private LinkedList<ClauseForeignKey<TransactionCreateTable>> foreignKeys = new LinkedList<>();

    /**
     * Indices are not part of the CREATE TABLE text. Each one runs as its own statement after the
     * table has been created.
     */
    private LinkedList<ClauseIndex<TransactionCreateTable>> indices = new LinkedList<>();

    // //////////////////
    // CONSTRUCTORS 
    // //////////////////

    /**
     * Default constructor.
     *
     * @param session The Ikaros instance that holds the session.
     * @param tableName The table name.
     */
    TransactionCreateTable(final Ikaros session, final String tableName) {
        super(session, tableName);
    }

    // //////////////////
    // PUBLIC METHODS 
    // //////////////////

    /**
     * Creates a new TEXT column in current work table.
     *
     * @param columnName The column to add (it's preferred to use an Enum with a toString() method).
     * @return Column that handle the addition of this column to this transaction.
     */
    public Column<TransactionCreateTable, String> textColumn(final Object columnName) {
        return this.<String>addColumn(columnName).typeText();
    }

    /**
     * Creates a new BOOLEAN column in current work table.
     *
     * @param columnName The column to add (it's preferred to use an Enum with a toString() method).
     * @return Column that handle the addition of this column to this transaction.
     */
    public Column<TransactionCreateTable, Boolean> booleanColumn(final Object columnName) {
        return this.<Boolean>addColumn(columnName).typeBool();
    }

    /**
     * Creates a new INTEGER column in current work table.
     *
     * @param columnName The column to add (it's preferred to use an Enum with a toString() method).
     * @return Column that handle the addition of this column to this transaction.
     */
    public Column<TransactionCreateTable, Integer> integerColumn(final Object columnName) {
        return this.<Integer>addColumn(columnName).typeInt();
    }

    /**
     * Creates a new NUMERIC (double) column in current work table.
     *
     * @param columnName The column to add (it's preferred to use an Enum with a toString() method).
     * @return Column that handle the addition of this column to this transaction.
     */
    public Column<TransactionCreateTable, Double> doubleColumn(final Object columnName) {
        return this.<Double>addColumn(columnName).typeDouble();
    }

    /**
     * Creates a new BLOB (raw bytes) column in current work table.
     *
     * @param columnName The column to add (it's preferred to use an Enum with a toString() method).
     * @return Column that handle the addition of this column to this transaction.
     */
    public Column<TransactionCreateTable, Byte[]> bytesColumn(final Object columnName) {
        return this.<Byte[]>addColumn(columnName).typeBytes();
    }

    /**
     * Adds a Foreign Key column.
     *
     * @param columnRoot The column that will be linked to a foreign table column.
     * @return Column that handle the addition of this column to this transaction.
     */
    public ClauseForeignKey<TransactionCreateTable> foreignKey(final Object columnRoot) {
        // Foreign keys are kept in the order they are added and appear in that order in the table
        // definition.
        final ClauseForeignKey<TransactionCreateTable> fk = new ClauseForeignKey<>(this, columnRoot);
        foreignKeys.add(fk);
        return fk;
    }

    /**
     * Adds an index to linked columns.
     *
     * @param columns The columns linked to this index (it's preferred to use an Enum with a toString() method).
     * @return Index handler to handle this table index.
     */
    public ClauseIndex<TransactionCreateTable> index(final Object... columns) {
        return index().on(columns);
    }

    /**
     * Adds a unique index to linked columns.
     *
     * @param columns The columns linked to this index (is preferred to use an Enum with a toString() method).
     * @return Index handler to handle this table index.
     */
    public ClauseIndex<TransactionCreateTable> uniqueIndex(final Object... columns) {
        return uniqueIndex().on(columns);
    }

    // //////////////////
    // PRIVATE METHODS 
    // //////////////////

    private <T> Column<TransactionCreateTable, T> addColumn(final Object columnName) {
        final Column<TransactionCreateTable, T> column = new Column<>(this, columnName);
        columns.add(column);
        return column;
    }

    /**
     * The index name is built from the table name and the number of indices already added, so on
     * table "car" the first is "car_index_0" and the next "car_index_1".
     */
    private ClauseIndex<TransactionCreateTable> index() {
        final ClauseIndex<TransactionCreateTable> r = new ClauseIndex<>(this, String.format(Locale.ROOT, "%s_index_%d", table,
                indices.size()));
        indices.add(r);
        return r;
    }

    /**
     * This uses the same counter as index(), so plain and unique indices mixed in one transaction
     * still get distinct names.
     */
    private ClauseIndex<TransactionCreateTable> uniqueIndex() {
        final ClauseIndex<TransactionCreateTable> r = new ClauseUniqueIndex<>(this, String.format(Locale.ROOT, "%s_index_%d", table,
                indices.size()));
        indices.add(r);
        return r;
    }

    // //////////////////
    // OVERRIDE 
    // //////////////////

    @Override
    public Boolean execute() {
        Boolean result;
        // The database is closed in finally, whether creation succeeds or fails.
        final SQLiteDatabase db = ikaros.openDB();
        try {
            db.execSQL(toString());
            // Index statements run only after the table statement has succeeded. If any index
            // fails, the result is false even though the table already exists.
            for (final ClauseIndex<TransactionCreateTable> index : indices) {
                db.execSQL(index.toString());
            }
            result = true;
        } catch (final Exception ex) {
            onError(ex);
            result = false;
        } finally {
            ikaros.closeDB();
        }
        return result;
    }

    @Override
    public String toString() {
        final LinkedList<String> clauses = new LinkedList<>();
        for (final Column<TransactionCreateTable, ?> c : columns)
            clauses.add(c.toString());
        for (final ClauseForeignKey<TransactionCreateTable> fk : foreignKeys)
            clauses.add(fk.toString());

        // Without columns or foreign keys the statement is "CREATE TABLE car;" with no
        // parentheses. Two columns give "CREATE TABLE car(a,b);".
        return clauses.size() > 0 ? String.format("CREATE TABLE %s(%s);", table, TextUtils.join(",", clauses))
                : String.format("CREATE TABLE %s;", table);
    }
}
