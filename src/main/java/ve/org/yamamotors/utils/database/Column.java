/*
 * Describes one column definition: the public modifiers and the package-private type setters
 * record flags, and toString turns them into the SQL fragment that table statements such as
 * ClauseAlterAdd embed. The Type parameter only tags the builder; the SQL type comes from
 * ColumnType, which is TEXT by default.
 */
package ve.org.yamamotors.utils.database;

public final class Column<IkarosTransaction extends Transaction, Type> extends Clause<IkarosTransaction> {

	private final String columnName;
	private ColumnType type = ColumnType.TEXT;
	private boolean nullable = true;
	private boolean primary = false;
	private boolean autoincrement = false;
	private boolean noCase = false;
	private String defaultValue = null;


	Column(IkarosTransaction ref, Object name) {
		super(ref);
		columnName = name.toString();
	}

	/**
	 * toString inserts the value exactly as written, so text defaults need their own quotes.
	 */
	public Column<IkarosTransaction, Type> defaultValue(Object value) {
		defaultValue = value.toString();
		return this;
	}

	public Column<IkarosTransaction, Type> notNull() {
		nullable = false;
		return this;
	}

	public Column<IkarosTransaction, Type> primaryKey() {
		primary = true;
		return this;
	}

	public Column<IkarosTransaction, Type> noCase() {
		noCase = true;
		return this;
	}

	/**
	 * This is rendered only together with primaryKey.
	 */
	public Column<IkarosTransaction, Type> autoincrement() {
		autoincrement = true;
		return this;
	}

	Column<IkarosTransaction, Type> typeText() {
		type = ColumnType.TEXT;
		return this;
	}

	Column<IkarosTransaction, Type> typeBool() {
		type = ColumnType.BOOLEAN;
		return this;
	}

	Column<IkarosTransaction, Type> typeInt() {
		type = ColumnType.INTEGER;
		return this;
	}

	Column<IkarosTransaction, Type> typeDouble() {
		type = ColumnType.DOUBLE;
		return this;
	}

	Column<IkarosTransaction, Type> typeBytes() {
		type = ColumnType.BYTES;
		return this;
	}

	@Override
	public final IkarosTransaction add() {
		return callBack();
	}

	@Override
	public String toString() {
		StringBuilder statement = new StringBuilder(columnName);
		statement.append(String.format(" %s", type.parse()));
		// A primary key drops the NOT NULL, DEFAULT and COLLATE parts; an integer id with
		// primaryKey and autoincrement renders id INTEGER PRIMARY KEY AUTOINCREMENT.
		if (primary) {
			statement.append(" PRIMARY KEY");
			if (autoincrement) {
				statement.append(" AUTOINCREMENT");
			}
		} else {
			// For example, name with notNull, defaultValue('x') and noCase renders name TEXT NOT
			// NULL DEFAULT 'x' COLLATE NOCASE.
			if (!nullable) {
				statement.append(" NOT NULL");
			}
			if (defaultValue != null) {
				statement.append(" DEFAULT ").append(defaultValue);
			}
			if (noCase) {
				statement.append(" COLLATE NOCASE");
			}
		}
		return statement.toString();
	}
}
