package ve.org.yamamotors.jactracker.utils.database;

/**
 * Esta clase representa una transacción preparada para usar una declaración
 * donde terminen los filtros o condiciones SQL (WHERE)
 *
 * @see TransactionDelete
 * @see TransactionInsertOrUpdate
 * @see TransactionSelect
 * @see Transaction
 * */
public abstract class TransactionConditional
        <IkarosTransaction extends TransactionConditional<IkarosTransaction, ResultType>, ResultType>
        extends Transaction<ResultType>{

    /*Sentencia o expresión WHERE*/
    protected WhereClause<IkarosTransaction, ?, ResultType> where = null;
    /**
     * The unchecked cast lets every builder method return the concrete subclass for chaining. It
     * only holds when each subclass names itself as its first type argument, as TransactionDelete,
     * TransactionInsertOrUpdate and TransactionSelect do.
     */
    protected final IkarosTransaction ref = (IkarosTransaction) this;

    /* Constructor estándar */
    TransactionConditional(Ikaros ikaros, String table) {
        super(ikaros, table);
    }

    /**
     * Agrega una condición a esta transacción o comando. Nota: esta función
     * se usa para obtener datos de una tabla diferente a la de esta transacción
     * @param column La columna que será usada para buscar el valor indicado
     * @param table La tabla a la que pertenece la columna
     * */
    public final WhereSubClause<IkarosTransaction, ?, ResultType> whereColumn(Object column, Object table) {
        return whereCol(column, table);
    }

    /**
     * Agrega una condición a esta transacción o comando usando una columna
     * de la tabla de esta transacción
     * @param column La columna que será usada para buscar el valor indicado
     * */
    public final WhereSubClause<IkarosTransaction, ?, ResultType> whereColumn(Object column) {
        return whereCol(column, table);
    }

    public final WhereClause<IkarosTransaction, ?, ResultType> whereGroup(LogicOperator operator) {
        // The first group call makes the root clause itself, using the given operator. Every later
        // call nests a parenthesised group under that root.
        if(where == null) {
            where = new WhereClause<>(ref, operator);
            return where;
        }

        return where.addGroup(operator);
    }

    /* Inserta una expresión where, usando la función whereCol */
    public IkarosTransaction where(Object column, Object value) {
        // The shortcut always compares for equality on this transaction's table. It closes the
        // clause at once, so the caller gets the transaction back.
        whereCol(column, table).equalsTo(value).endWhere();

        return ref;
    }

    /* Fórmula que añade una sentencia where de forma automática
    * sin mostrar el constructor al usuario */
    private WhereSubClause<IkarosTransaction, ?, ResultType>
    whereCol(Object column, Object table) {

        // If no group was opened first, the root clause joins its conditions with AND.
        if(where == null) {
            where = new WhereClause<>(ref, LogicOperator.AND);
        }

        // Both arguments go through toString, so neither may be null.
        return where.whereColumn(column.toString(), table.toString());
    }
}
