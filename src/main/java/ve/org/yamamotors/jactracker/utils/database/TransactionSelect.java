package ve.org.yamamotors.jactracker.utils.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Esta clase representa una transacción preparada para usar la declaración común
 * (SELECT) para obtener datos desde una tabla en particular
 *
 * @see Transaction
 * */
public final class TransactionSelect extends TransactionConditional<TransactionSelect, IkarosQuery>{

    /* Nombres de las columnas que serán utilizados para buscar posteriormente
    * dentro del cursor*/
    final HashMap<String, String> columnNames = new HashMap<>();
    /*Columnas que serán consultadas en la declaración SQL*/
    private final LinkedHashSet<String> columns = new LinkedHashSet<>();
    /*Uniones que serán efectuadas con cada declaración*/
    private final LinkedList<ClauseJoin<TransactionSelect>> joins = new LinkedList<>();
    /*Sentencia para ordenar por una o más columnas el resultado de la declaración*/
    private final ClauseOrderBy<TransactionSelect> orderBy = new ClauseOrderBy<>(this);

    /*Constructor estándar*/
    TransactionSelect(Ikaros ikaros, String table) {
        super(ikaros, table);
    }

    /**
     * Añade una o más columnas desde la tabla principal que serán
     * las únicas que se obtendrán en la declaración SQL. Nota: si se incluyen columnas
     * de otra tabla (de forma reciente o previa), la consulta puede ser errónea y mostrar
     * datos incongruentes
     *
     * @param value Columnas a agregar a esta declaración SQL
     * */
    public TransactionSelect columns(String... value) {
        // A String array is passed as an Object array, so these names are qualified with the main
        // table.
        this.add(value);
        return this;
    }

    /**
     * Añade una o más columnas desde la tabla principal que serán
     * las únicas que se obtendrán en la declaración SQL. Nota: si se incluyen columnas
     * de otra tabla (de forma reciente o previa), la consulta puede ser errónea y mostrar
     * datos incongruentes
     *
     * @param value Columnas a agregar a esta declaración SQL
     * */
    public TransactionSelect columns(Enum[] value) {
        this.add(value);
        return this;
    }

    /**
     * Añade una o más columnas desde la tabla principal que serán
     * las únicas que se obtendrán en la declaración SQL. Nota: si se incluyen columnas
     * de otra tabla (de forma reciente o previa), la consulta puede ser errónea y mostrar
     * datos incongruentes
     *
     * @param value Columnas a agregar a esta declaración SQL
     * */
    public TransactionSelect columns(Collection<Object> value) {
        add(value);
        return this;
    }

    /**
     * Añade una o más columnas desde la tabla indicada que serán
     * las únicas que se obtendrán en la declaración SQL
     *
     * @param value Columnas a agregar a esta declaración SQL
     * @param table Tabla que será utilizada para agregar dichas columnas
     * */
    public TransactionSelect columnsFrom(String table, Object value) {
        // A single column is wrapped in a one-element array so it follows the same path as several
        // columns.
        return columnsFrom(table, new Object[] {value});
    }

    /**
     * Añade una o más columnas desde la tabla indicada que serán
     * las únicas que se obtendrán en la declaración SQL
     *
     * @param value Columnas a agregar a esta declaración SQL
     * @param table Tabla que será utilizada para agregar dichas columnas
     * */
    public TransactionSelect columnsFrom(String table, Object[] value) {
        add(value, table);
        return this;
    }

    /**
     * Une la tabla específica a esta declaración
     * @param table Tabla que se unirá a esta declaración SQL
     * */
    public ClauseJoin<TransactionSelect> join(String table) {
        ClauseJoin<TransactionSelect> join = new ClauseJoin<>(this, table);
        joins.add(join);
        return join;
    }

    /**
     * Permite reordenar los resultados obtenidos del cursor
     * */
    public ClauseOrderBy<TransactionSelect> orderBy() {
        return orderBy;
    }

    /**
     * Permite reordenar los resultados obtenidos del cursor
     * según una columna en específico en orden ascendente
     *
     * @param column Columna que será analizada
     * */
    public TransactionSelect orderBy(Object column) {
        return orderBy(column, true);
    }

    /**
     * Permite reordenar los resultados obtenidos del cursor
     * según una columna en específico con un orden en específico
     *
     * @param column Columna que será analizada
     * @param asc Indica si será una ordenación ascendente (Verdadero)
     *            o descendente (Falso)
     *           <b>ascendente</b> en caso de que el valor esté activado
     *
     *           De lo contrario, la ordenación será <b>descendente</b>
     * */
    public TransactionSelect orderBy(Object column, boolean asc) {
        return orderBy.column(column.toString(), asc).add();
    }

    /**
     * Ejecuta la transacción actual y devuelve un objeto con los datos filtrados
     * por la declaración
     * */
    public <T extends IkarosModel> void execute(final T object) {

        /*Ejecutar la transacción pero obtener sólo un objeto*/
        execute(new IkarosSingleTransaction<T>() {
            @Override
            public T onGetObject(IkarosResult result) {
                // The caller's own instance is returned on every call, rather than a new object.
                return object;
            }
        });
    }

    /**
     * Ejecuta la transacción actual y devuelve un objeto con los datos filtrados
     * por la declaración
     *
     * @param callBack Función que se va a ejecutar cuando la consulta termine
     *                 de analizar los resultados
     * */
    public <T extends IkarosModel> void execute(@NonNull final IkarosSingleTransaction<T> callBack) {

        // execute never returns null, even after an error. The database is closed here only when
        // there are no results; otherwise the open cursor is handed to perform.
        IkarosQuery query = execute();
        if (query.hasResults()) {
            query.perform(callBack);
        } else {
            ikaros.closeDB();
        }
    }

    /**
     * Ejecuta la transacción actual y devuelve una colección con los datos filtrados
     * por la declaración
     *
     * @param callBack Función que se va a ejecutar cuando la consulta termine
     *                 de analizar los resultados
     * */
    public <T extends IkarosModel> void execute(final Collection<T> objects,
                                                @NonNull final IkarosSingleTransaction<T> callBack) {

        this.execute(new IkarosMultiTransaction<T>() {
            @Override
            public Collection<T> onGetCollection(int size) {
                // The caller's collection is returned as the target, whatever size is reported.
                return objects;
            }

            @Override
            public T onGetObject(IkarosResult result) {
                // Each element is produced by the caller's single-object callback.
                return callBack.onGetObject(result);
            }
        });
    }

    /* Agrega múltiples columnas */
    private void add(@NonNull Object[] list) {
        add(Arrays.asList(list), this.table);
    }

    private void add(@NonNull Collection<Object> list, String table) {
        for(Object value : list) {
            addColumn(value, table);
        }
    }

    /* Agrega una columna */
    private void addColumn(Object value, String table) {

        // Each column gets the alias f plus the current column count. Two main-table columns
        // become f0 and f1, and columnsFrom("owner", "name") then adds "owner.name AS f2". The
        // qualified name "owner.name" is the key stored in columnNames.
        /*Obtiene el nombre del campo*/
        String alias = String.format(Locale.ROOT, "f%d", columns.size());
        /*Crea la columna en el formato adecuado*/
        String expression = Utils.col(value, table);
        /*Añadir la columna formada en SQL a los comandos de consulta*/
        columns.add(Utils.colForSelect(expression, alias));
        /*Añadir el nombre generado a la lista para luego usarlo en el cursor*/
        columnNames.put(expression, alias);
    }

    /* Agrega una o más columnas */
    private void add(@NonNull Collection<Object> list) {
        add(list, this.table);
    }

    /* Agrega una o más columnas a partir de un grupo de columnas de otra tabla */
    private void add(@NonNull Object[] list, String table) {
        add(Arrays.asList(list), table);
    }

    /* Ejecuta la transacción */
    public IkarosQuery execute() {

        SQLiteDatabase readDB = this.ikaros.openDB();
        IkarosQuery query;

        try {

            // No selection arguments are given, because WhereSubClause has already written every
            // value into the SQL text. The database is not closed here, since the cursor still
            // reads from it.
            query =  new IkarosQuery(readDB.rawQuery(this.toString(), null), this);
        } catch (Exception e) {
            onError(e);
            // On failure the result wraps null instead of being null itself.
            query = new IkarosQuery(null, this);
        }

        return query;
    }

    @Override
    @NonNull
    public String toString() {

        StringBuilder statement;

        /*Comenzar con la creación de la sentencia SQL*/
        statement = new StringBuilder("SELECT ");

        // With no columns, SELECT * is used and columnNames stays empty, so no f aliases exist.
        if(columns.isEmpty()) {
            /*Como no hay columnas, asumir que es todo*/
            statement.append("*");
        } else {
            /*Añadir las columnas con el formato debido al statement*/
            statement.append(TextUtils.join(",", columns));
        }

        /*Añadir la primera tabla que será utilizada como fuente primaria de la consulta*/
        statement.append(String.format(" FROM %s", this.table));

        // The clauses are appended in the order SQL requires: columns, FROM, joins, WHERE, ORDER
        // BY.
        if(!joins.isEmpty()) {
            statement.append(" ").append(TextUtils.join(" ", joins));
        }

        // WHERE is written only when at least one condition or group exists.
        if(this.where != null) {
            statement.append(String.format(" WHERE %s", this.where));
        }

        if (orderBy.isAvailable()) {
            statement.append(" ").append(orderBy);
        }
        return statement.toString();
    }
}
