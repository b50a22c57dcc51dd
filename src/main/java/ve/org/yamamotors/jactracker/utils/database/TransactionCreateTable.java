package ve.org.yamamotors.jactracker.utils.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Esta clase representa una transacción preparada para usar la declaración común
 * (CREATE TABLE)
 *
 * @see Transaction
 * */
public final class TransactionCreateTable extends Transaction<Boolean> {

    /*Lista de columnas incluídas en la declaración CREATE TABLE*/
    private LinkedList<Column<TransactionCreateTable, ?>> columns = new LinkedList<>();
    /*Lista de Foreign Keys agregadas a la declaración CREATE TABLE*/
    private LinkedList<ClauseForeignKey<TransactionCreateTable>> foreignKeys = new LinkedList<>();
    /*Lista de índices para la tabla a crear*/
    private LinkedList<ClauseIndex<TransactionCreateTable>> indices = new LinkedList<>();

    /*Constructor estándar*/
    TransactionCreateTable(Ikaros ikaros, String table) {
        super(ikaros, table);
    }

    /* Añade una columna simple */
    public Column<TransactionCreateTable, String> textColumn(Object column) {
        return this.<String>addColumn(column).typeText();
    }

    public Column<TransactionCreateTable, Boolean> booleanColumn(Object column) {
        return this.<Boolean>addColumn(column).typeBool();
    }

    public Column<TransactionCreateTable, Integer> integerColumn(Object column) {
        return this.<Integer>addColumn(column).typeInt();
    }

    public Column<TransactionCreateTable, Double> doubleColumn(Object column) {
        return this.<Double>addColumn(column).typeDouble();
    }

    public Column<TransactionCreateTable, Byte[]> bytesColumn(Object column) {
        return this.<Byte[]>addColumn(column).typeBytes();
    }

    public ClauseForeignKey<TransactionCreateTable> foreignKey(Object column) {
        ClauseForeignKey<TransactionCreateTable> foreignKey = new ClauseForeignKey<>(this, column);
        foreignKeys.add(foreignKey);
        return foreignKey;
    }

    /**
     * Crea un índice para buscar mejor los datos en la tabla
     *
     * @see ClauseIndex
     * @see ClauseUniqueIndex
     *
     * @param columns Columnas que serán incluídas en el índice
     * */
    public ClauseIndex<TransactionCreateTable> index(Object...columns) {
        return index().on(columns);
    }

    /**
     * Crea un índice único para buscar mejor los datos en la tabla
     *
     * @see ClauseIndex
     * @see ClauseUniqueIndex
     *
     * @param columns Columnas que serán incluídas en el índice único
     * */
    public ClauseIndex<TransactionCreateTable> uniqueIndex(Object... columns) {
        return uniqueIndex().on(columns);
    }

    /* Agrega una columna */
    private <T> Column<TransactionCreateTable, T> addColumn(Object columnName) {
        // Columns are rendered in the order they were added. The type method called afterwards
        // fixes the column's value type.
        Column<TransactionCreateTable, T> column = new Column<>(this, columnName);
        columns.add(column);
        return column;
    }

    private ClauseIndex<TransactionCreateTable> index() {
        // The index name is the table name plus the number of indices so far, e.g. car_index_0 and
        // then car_index_1. Plain and unique indices share one counter, so names do not repeat
        // within a table.
        ClauseIndex<TransactionCreateTable> index = new ClauseIndex<>(this,
                String.format(Locale.ROOT, "%s_index_%d", table, indices.size()));
        indices.add(index);
        return index;
    }

    private ClauseIndex<TransactionCreateTable> uniqueIndex() {
        ClauseUniqueIndex<TransactionCreateTable> index = new ClauseUniqueIndex<>(this,
                String.format(Locale.ROOT, "%s_index_%d", table, indices.size()));
        indices.add(index);
        return index;
    }

    /* Ejecuta la transacción */
    public Boolean execute() {
        // Every openDB is matched by the closeDB in finally, even when a statement throws.
        SQLiteDatabase writeDB = this.ikaros.openDB();

        boolean result;
        // Indices run only after CREATE TABLE succeeds, because they refer to the new table. If an
        // index fails, the table stays created and false is returned.
        try {
            /*Ejecutar la transacción principal*/
            writeDB.execSQL(this.toString());
            /*Crear todos los índices encontrados*/
            for(ClauseIndex<TransactionCreateTable> index : indices)
                writeDB.execSQL(index.toString());
            result = true;
        } catch (Exception e) {
            // Errors go to onError, and the method returns false instead of throwing.
            onError(e);
            result = false;
        } finally {
            ikaros.closeDB();
        }

        return result;
    }

    @Override
    public String toString() {
        // Indices are not part of this text; execute sends them as separate statements. Foreign
        // keys follow all columns because SQLite requires table constraints after the column
        // definitions.
        LinkedList<String> parts = new LinkedList<>();

        /*Tratar cada columna como parte de la lista general*/
        for (Column<TransactionCreateTable, ?> column : this.columns)
            parts.add(column.toString());

        /*Tratar cada clave foránea como parte de la lista general*/
        for(ClauseForeignKey<TransactionCreateTable> column : foreignKeys)
            parts.add(column.toString());

        if(parts.size() > 0) {
            return String.format("CREATE TABLE %s(%s);", this.table,
                    TextUtils.join(",", parts));
        }

        // With no columns and no keys, only "CREATE TABLE name;" is produced.
        return String.format("CREATE TABLE %s;", table);
    }
}
