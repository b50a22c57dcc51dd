/*
 * Base for builders that take WHERE conditions, all gathered in one root WhereClause created on
 * first use. The self-typed parameter and the cast ref let the fluent methods return the concrete
 * builder.
 */
package ve.org.yamamotors.utils.database;

abstract class TransactionConditional<IkarosTransaction extends TransactionConditional<IkarosTransaction, ResultType>, ResultType>
		extends Transaction<ResultType> {

	protected WhereClause<IkarosTransaction, ? extends WhereClause, ResultType> where = null;

	protected final IkarosTransaction ref;

	TransactionConditional(Ikaros ikaros, String table) {
		super(ikaros, table);
		ref = (IkarosTransaction) this;
	}

	public final WhereSubClause<IkarosTransaction, ? extends WhereClause, ResultType> whereColumn(Object name, Object table) {
		return whereCol(name, table);
	}

	public final WhereSubClause<IkarosTransaction, ? extends WhereClause, ResultType> whereColumn(Object column) {
		return whereCol(column, table);
	}

	public final WhereClause<IkarosTransaction, ? extends WhereClause, ResultType> whereGroup(LogicOperator op) {
		if (where == null) {
			// The first group becomes the root and uses this operator; later groups nest under the
			// root.
			return where = new WhereClause<>(ref, op);
		} else {
			return where.addGroup(op);
		}
	}

	/**
	 * Shorthand equality test on this transaction's table; it is closed at once, so the builder
	 * itself is returned.
	 */
	public IkarosTransaction where(Object name, Object value) {
		whereCol(name, table).equalsTo(value).endWhere();
		return ref;
	}

	private WhereSubClause<IkarosTransaction, ? extends WhereClause, ResultType> whereCol(Object column, Object table) {
		// A root created here joins its conditions with AND; to use another operator, call
		// whereGroup first.
		if (where == null) {
			where = new WhereClause<>(ref, LogicOperator.AND);
		}
		return where.whereColumn(column.toString(), table.toString());
	}
}
