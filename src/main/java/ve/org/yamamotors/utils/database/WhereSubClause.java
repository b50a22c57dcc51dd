package ve.org.yamamotors.utils.database;

/**
 * Wrapper for evaluation statement to define conditional statement in where clause.
 * <p>
 *
 * @param <IkarosTransaction> The main transaction object to chain in caller.
 * @param <IkarosClause> Type of chain instance.
 */
public final class WhereSubClause<IkarosTransaction extends TransactionConditional<IkarosTransaction, ResultType>, IkarosClause extends WhereClause<IkarosTransaction, IkarosClause, ResultType>, ResultType>
        extends SubClause<IkarosClause> {

    // //////////////////
    // ATTRIBUTES 
    // //////////////////

    private String operator;
    /**
     * Holds the value already formatted as an SQL literal.
     */
    private String value;
    private final String field;

    // //////////////////
    // CONSTRUCTORS 
    // //////////////////

    WhereSubClause(final IkarosClause callBack, final String field) {
        super(callBack);
        this.field = field;
    }

    // //////////////////
    // PUBLIC METHODS 
    // //////////////////

    /**
     * Evaluates equals than.
     *
     * @param value Reference value to evaluate
     * @return Defined where clause.
     */
    public IkarosClause equalsTo(final Object value) {
        // Each comparison method overwrites both operator and value, so only the last call on this
        // instance takes effect.
        operator = "=";
        parse(value);
        return callBack();
    }

    /**
     * Evaluates lesser than.
     *
     * @param value Reference value to evaluate
     * @return Defined where clause.
     */
    public IkarosClause lesserThan(final Object value) {
        operator = "<";
        parse(value);
        return callBack();
    }

    /**
     * Evaluates greater than.
     *
     * @param value Reference value to evaluate
     * @return Defined where clause.
     */
    public IkarosClause greaterThan(final Object value) {
        operator = ">";
        parse(value);
        return callBack();
    }

    /**
     * Evaluates lesser or equal to than.
     *
     * @param value Reference value to evaluate
     * @return Defined where clause.
     */
    public IkarosClause lesserEqualsThan(final Object value) {
        operator = "<=";
        parse(value);
        return callBack();
    }

    /**
     * Evaluates greater or equal than.
     *
     * @param value Reference value to evaluate
     * @return Defined where clause.
     */
    public IkarosClause greaterEqualsThan(final Object value) {
        operator = ">=";
        parse(value);
        return callBack();
    }

    /**
     * Evaluates different from.
     *
     * @param value Reference value to evaluate
     * @return Defined where clause.
     */
    public IkarosClause differentFrom(final Object value) {
        operator = "<>";
        parse(value);
        return callBack();
    }

    // //////////////////
    // PRIVATE METHODS 
    // //////////////////

    private void parse(final Object value) {
        // Only Strings are quoted. Anything else is written through toString() unquoted, so 5
        // gives 5, "O'Neil" gives 'O''Neil', and a null value throws NullPointerException.
        if (value instanceof String) {
            // Single quotes are doubled so the text stays a single SQL literal
            this.value = String.format("'%s'", ((String) value).replace("'", "''"));
        } else {
            this.value = value.toString();
        }
    }

    // //////////////////
    // OVERRIDE 
    // //////////////////

    @Override
    public String toString() {
        // No spaces are inserted, so field car.id, "=" and 5 give "car.id=5".
        return String.format("%s%s%s", field, operator, value);
    }
}
