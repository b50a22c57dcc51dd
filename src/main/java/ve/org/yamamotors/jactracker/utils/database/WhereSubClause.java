package ve.org.yamamotors.jactracker.utils.database;

import androidx.annotation.NonNull;

/**
 * Representa una condición simple para una consulta SQL
 * donde necesita de un campo, un valor y un operador para
 * filtrar el resultado del cursor a subcadenas o elementos
 * simples
 *
 * @see SubClause
 * @see WhereClause
 * */
public final class WhereSubClause
        <IkarosTransaction extends TransactionConditional<IkarosTransaction, ResultType>,
                IkarosClause extends WhereClause<IkarosTransaction, IkarosClause, ResultType>,
                ResultType>
        extends SubClause<IkarosClause> {

    /*Columna a usar para el filtrado del resultado*/
    private final String field;
    /*Valor que deberían tener las columnas dentro del cursor*/
    private String value;
    /*Operador de comparación para la condición de filtrado*/
    private String operator;

    /*Constructor general*/
    WhereSubClause(IkarosClause host, String field) {
        super(host);
        this.field = field;
    }

    /**
     * Añade la operación: Filtrar aquellos valores iguales al valor indicado
     *
     * @param value valor con el que se compararán los datos
     * */
    public IkarosClause equalsTo(Object value) {
        // Each comparison returns the enclosing clause so more conditions can chain. A second
        // comparison on the same sub clause replaces both the operator and the value.
        operator = "=";
        this.parse(value);
        return callBack();
    }

    /**
     * Añade la operación: Filtrar aquellos valores estrictamente menores al valor indicado
     *
     * @param value valor con el que se compararán los datos
     * */
    public IkarosClause lesserThan(Object value) {
        operator = "<";
        this.parse(value);
        return callBack();
    }

    /**
     * Añade la operación: Filtrar aquellos valores estrictamente mayores al valor indicado
     *
     * @param value valor con el que se compararán los datos
     * */
    public IkarosClause greaterThan(Object value) {
        operator = ">";
        this.parse(value);
        return callBack();
    }

    /**
     * Añade la operación: Filtrar aquellos valores menores o iguales al valor indicado
     *
     * @param value valor con el que se compararán los datos
     * */
    public IkarosClause lesserEqualsThan(Object value) {
        operator = "<=";
        this.parse(value);
        return callBack();
    }

    /**
     * Añade la operación: Filtrar aquellos valores mayores o iguales al valor indicado
     *
     * @param value valor con el que se compararán los datos
     * */
    public IkarosClause greaterEqualsThan(Object value) {
        operator = ">=";
        this.parse(value);
        return callBack();
    }

    /**
     * Añade la operación: Filtrar aquellos valores distintos al valor indicado
     *
     * @param value valor por el cual se buscarán los valores que sean distintos
     * */
    public IkarosClause differentFrom(Object value) {
        operator = "<>";
        this.parse(value);
        return callBack();
    }

    /* Encuentra y adapta el valor parcial según el tipo exacto de dato;
    *  las comillas simples de los textos se escapan duplicándolas */
    private void parse(Object value) {
        // Strings are quoted, with inner single quotes doubled: it's becomes 'it''s'. Booleans
        // become 1 or 0, matching how inserts store them. Anything else is written unquoted
        // through toString, so 3.5 stays 3.5, and a null value throws.
        if(value instanceof String)
            this.value = String.format("'%s'", ((String) value).replace("'", "''"));
        else if(value instanceof Boolean)
            this.value = (Boolean) value ? "1" : "0";
        else
            this.value = value.toString();
    }

    @NonNull
    @Override
    public String toString() {
        // No spaces are added: field car.id, operator = and value 5 give car.id=5.
        return String.format("%s%s%s", field, operator, value);
    }
}
