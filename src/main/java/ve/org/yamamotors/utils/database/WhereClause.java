package ve.org.yamamotors.utils.database;

import android.text.TextUtils;

import java.util.LinkedList;

/**
 * Wrapper for Where clause.
 * <p>
 *
 * @param <IkarosTransaction> The type of transaction which hosts current where clause instance.
 */
public class WhereClause<IkarosTransaction extends TransactionConditional<IkarosTransaction, ResultType>, IkarosClause extends WhereClause<IkarosTransaction, IkarosClause, ResultType>, ResultType>
        extends ClauseOptional<IkarosTransaction> {

    // //////////////////
    // ATTRIBUTES 
    // //////////////////

    private final LinkedList<WhereSubClause<IkarosTransaction, IkarosClause, ResultType>> wheres;
    /**
     * Groups are always written after the plain conditions, whatever order they were added in, and
     * are joined with this clause's operator.
     */
    private final LinkedList<WhereClauseGroup<IkarosTransaction, IkarosClause, ResultType>> groups;

    private final LogicOperator operator;

    /**
     * This instance typed as the concrete clause subtype, so chained calls return the caller's own
     * type. The unchecked cast holds only when each subclass passes itself as IkarosClause.
     */
    private final IkarosClause ref;

    /**
     * Becomes true once a condition is added here or in any nested group, and is never reset.
     */
    private boolean available = false;

    // //////////////////
    // CONSTRUCTORS 
    // //////////////////

    WhereClause(final IkarosTransaction transaction, final LogicOperator operator) {
        super(transaction);
        wheres = new LinkedList<>();
        groups = new LinkedList<>();
        this.operator = operator;
        ref = (IkarosClause) this;
    }

    // //////////////////
    // PUBLIC METHODS 
    // //////////////////

    /**
     * Begins a new evaluation clause.
     *
     * @param column The column to verify in evaluation (it's preferred to use an Enum with a toString() method).
     * @param table The table where lookup column.
     * @return Evaluation clause.
     */
    public final WhereSubClause<IkarosTransaction, IkarosClause, ResultType> whereColumn(final Object column, final String table) {
        return whereCol(Utils.col(column, table));
    }

    /**
     * Begins a new evaluation clause.
     *
     * @param column The column to verify in evaluation (it's preferred to use an Enum with a toString() method).
     * @return Evaluation clause.
     */
    public final WhereSubClause<IkarosTransaction, IkarosClause, ResultType> whereColumn(final Object column) {
        // Without a table, the column is qualified with the transaction's work table.
        return whereCol(Utils.col(column, callBack().table));
    }

    /**
     * Adds a new group clause.
     *
     * @param operator The operator to use to logically separate sub clauses.
     * @return Wrapper object for group clause.
     */
    public final WhereClauseGroup<IkarosTransaction, IkarosClause, ResultType> addGroup(LogicOperator operator) {
        // The group shares this transaction and keeps ref, so endGroup() returns to this clause.
        WhereClauseGroup<IkarosTransaction, IkarosClause, ResultType> group = new WhereClauseGroup<IkarosTransaction, IkarosClause, ResultType>(
                callBack(), operator, ref);
        groups.add(group);
        return group;
    }

    /**
     * Ends the where clause and returns to the holder transaction a point to continue to define it. This must to be
     * called after finishing where clause when using relations in sentence.
     *
     * @return The holder transaction.
     */
    public final IkarosTransaction endWhere() {
        return callBack();
    }

    // //////////////////
    // PROTECTED METHODS 
    // //////////////////

    /**
     * Sets this clause as available, therefore it will have literal definitions within.
     */
    protected void setAvailable() {
        if (!available) {
            available = true;
        }
    }

    // //////////////////
    // PRIVATE METHODS 
    // //////////////////

    private WhereSubClause<IkarosTransaction, IkarosClause, ResultType> whereCol(final String column) {
        final WhereSubClause<IkarosTransaction, IkarosClause, ResultType> r = new WhereSubClause<>(ref, column);
        wheres.add(r);
        // Marking on creation makes the clause count as having content even before a comparison is
        // chosen.
        setAvailable();
        return r;
    }

    // //////////////////
    // OVERRIDE 
    // //////////////////

    @Override
    public String toString() {
        final LinkedList<String> queries = new LinkedList<>();
        for (final WhereSubClause<IkarosTransaction, IkarosClause, ResultType> s : wheres) {
            queries.add(s.toString());
        }
        for (final WhereClause s : groups) {
            queries.add("(" + s + ")");
        }
        // Parts are separated by operator.parse() with a space on each side. A group's text is its
        // own conditions joined by its own operator, in parentheses so that it stays one segment.
        return TextUtils.join(String.format(" %s ", operator.parse()), queries);
    }

    @Override
    protected final boolean isAvailable() {
        return this.available;
    }

    /**
     * Defines a group of conditions in current where clause, joined as a single segment
     * in the parent sentence.
     * <p>
     *
     * @param <IkarosTransaction> The main transaction where to keep current sub clause.
     * @param <IkarosClause> The chain object that will maintain the IkarosTransaction chain.
     */
    public static final class WhereClauseGroup<IkarosTransaction extends TransactionConditional<IkarosTransaction, ResultType>, IkarosClause extends WhereClause<IkarosTransaction, IkarosClause, ResultType>, ResultType>
            extends WhereClause<IkarosTransaction, IkarosClause, ResultType> {

        // //////////////////
        // ATTRIBUTES 
        // //////////////////

        private final IkarosClause back;

        // //////////////////
        // CONSTRUCTORS 
        // //////////////////

        WhereClauseGroup(final IkarosTransaction callBack, final LogicOperator operator, final IkarosClause back) {
            super(callBack, operator);
            this.back = back;
        }

        // //////////////////
        // PUBLIC METHODS 
        // //////////////////

        /**
         * Starts back the WhereClause.
         *
         * @return current back WhereClause instance.
         */
        public IkarosClause endGroup() {
            return back;
        }

        // //////////////////
        // OVERRIDE 
        // //////////////////

        @Override
        protected void setAvailable() {
            // Availability is pushed up to the enclosing clause, and through every level of
            // nesting, so an outer clause counts as having content even when its only conditions
            // sit inside a group.
            super.setAvailable();
            back.setAvailable();
        }
    }

}
