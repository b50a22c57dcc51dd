package ve.org.yamamotors.jactracker.utils.database;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.LinkedList;

/**
 * Esta clase representa una condición para la declaración SQL
 * Según esta cláusula, la consulta o transacción tendrá filtros, según los
 * campos encontrados
 *
 * @see TransactionConditional
 * @see TransactionDelete
 * @see TransactionInsertOrUpdate
 * @see TransactionSelect
 * */
public class WhereClause
        <IkarosTransaction extends TransactionConditional<IkarosTransaction, ResultType>,
                IkarosClause extends WhereClause<IkarosTransaction, IkarosClause, ResultType>,
                ResultType>
        extends ClauseOptional<IkarosTransaction> {

    /*Lista con todas las condiciones encontradas para esta cláusula*/
    private final LinkedList<WhereSubClause<IkarosTransaction, IkarosClause, ResultType>> wheres
            = new LinkedList<>();
    /*Para un WHERE que no sea el principal, significa que luego de añadirse
    * un valor, debe añadir su ramificación con una orden (AND, OR, etc)
    *
    * Sirve además para validar y encontrar la cadena final una vez que se vaya
    * a construir la declaración SQL
    * */
    private final LinkedList<WhereClauseGroup<IkarosTransaction, IkarosClause, ResultType>> groups
            = new LinkedList<>();
    /* Indica si tiene alguna propiedad definida */
    private boolean available = false;
    /*Con cuál operador lógico se filtrarán los datos*/
    private final LogicOperator operator;
    /*Referencia al WHERE actual*/
    private final IkarosClause ref;

    /**
     * Crea una sentencia WHERE
     *
     * @param operator El operador que determinará cómo se unirán los valores
     * */
    WhereClause(IkarosTransaction host, LogicOperator operator) {
        super(host);
        this.operator = operator;
        // This is the same self-typed cast as the transaction's ref, so each builder call returns
        // the concrete clause type.
        ref = (IkarosClause) this;
    }

    /**
     * Agrega una condición a esta transacción o comando
     * @param column La columna que será usada para buscar el valor indicado
     * @param table La tabla a la que pertenece la columna
     * */
    public final WhereSubClause<IkarosTransaction, IkarosClause, ResultType>
    whereColumn(Object column, String table) {
        /*Obtiene y añade la columna con su tabla específica para la consulta*/
        return whereCol(Utils.col(column, table));
    }

    /**
     * Agrega una condición a esta transacción o comando
     * @param column La columna que será usada para buscar el valor indicado
     * */
    public final WhereSubClause<IkarosTransaction, IkarosClause, ResultType>
    whereColumn(Object column) {
        /*Obtiene y añade la columna con su tabla específica para la consulta*/
        return whereCol(Utils.col(column, callBack().table));
    }

    /**
     * Agrega una subcondición a este hilo
     * */
    public final WhereClauseGroup<IkarosTransaction, IkarosClause, ResultType>
    addGroup(LogicOperator operator) {
        // The group keeps this clause as its way back, so endGroup returns here. It shares the
        // same transaction host.
        WhereClauseGroup<IkarosTransaction, IkarosClause, ResultType> group
                = new WhereClauseGroup<>(callBack(), operator, ref);
        groups.add(group);
        return group;
    }

    /**
     * Culmina esta sentencia WHERE o condición y la añade a la transacción o comando
     * */
    public final IkarosTransaction endWhere() {
        // This returns the host transaction directly, even from inside a nested group, skipping
        // any enclosing clauses.
        return callBack();
    }

    /* Indica que tiene al menos un valor agregado */
    protected void setAvailable() {
        if(!this.available) {
            this.available = true;
        }
    }

    /*Función que se usa cuando el usuario necesita acceder a columnas
    * en específico usando la columna actual*/
    private WhereSubClause<IkarosTransaction, IkarosClause, ResultType> whereCol(String column) {

        /*Se utiliza el columnName ya procesado con el parámetro que será utilizado por la
        * siguiente función para su procesamiento*/
        WhereSubClause<IkarosTransaction, IkarosClause, ResultType> clause =
                new WhereSubClause<>(ref, column);
        // The sub clause is stored before its comparison is chosen. Its text is read only in
        // toString, so the comparison set later is included.
        wheres.add(clause);
        setAvailable();
        return clause;
    }

    @NonNull
    @Override
    public String toString() {
        /*Añade cada valor de la lista de filtros a las condiciones para extraer
         * los datos de la tabla*/
        LinkedList<String> args = new LinkedList<>();

        // Plain conditions always come first and groups last, whatever the call order. With AND,
        // a=1, then an OR group of c=3 and d=4, then b=2 gives "a=1 AND b=2 AND (c=3 OR d=4)".
        for(WhereSubClause<IkarosTransaction, IkarosClause, ResultType> column : wheres)
            args.add(column.toString());

        /*Procesa nuevamente para buscar las sentencias ramificadas, agrupadas entre paréntesis*/
        for (WhereClause<?, ?, ?> group : groups)
            args.add(String.format("(%s)", group));
        // With a single item no operator appears. A clause with no items gives an empty string.
        return TextUtils.join(String.format(" %s ", operator.parse()), args);
    }

    @Override
    protected final boolean isAvailable() {
        return this.available;
    }

    /**
     * Esta clase indica que se está abriendo una ramificación de condiciones para el campo
     * WHERE, y necesita de una cláusula o WHERE principal para unir varios resultados
     * */
    public static final class WhereClauseGroup
            <IkarosTransaction extends TransactionConditional<IkarosTransaction, ResultType>,
                    IkarosClause extends WhereClause<IkarosTransaction, IkarosClause, ResultType>,
                    ResultType>
            extends WhereClause<IkarosTransaction, IkarosClause, ResultType> {

        /*La clase a regresar una vez que el grupo se cierre */
        private final IkarosClause back;

        /**
         * Crea una sentencia WHERE
         *
         * @param operator El operador que determinará cómo se unirán los valores
         * */
        WhereClauseGroup(IkarosTransaction host, LogicOperator operator, IkarosClause back) {
            // A group gets the transaction as its host, not the parent clause.
            super(host, operator);
            this.back = back;
        }

        /**
         * Cierra esta sub condición y devuelve la clase inicial
         * */
        public IkarosClause endGroup() {
            return back;
        }

        @Override
        protected void setAvailable() {
            // Availability climbs through every enclosing clause, so a condition inside a nested
            // group marks the root as available.
            super.setAvailable();

            /*Hace que también se actualice y funcione el clause anterior*/
            back.setAvailable();
        }
    }
}
