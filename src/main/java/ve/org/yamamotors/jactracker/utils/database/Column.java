/*
 * Describes one column definition that a transaction collects. Fluent setters record the type and
 * constraints, with TEXT as the type unless a type method changes it. toString renders the result
 * as SQL; for example, a column named age with typeInt, notNull and defaultValue(0) gives "age
 * INTEGER NOT NULL DEFAULT 0".
 */
package ve.org.yamamotors.jactracker.utils.database;

public final class Column<IkarosTransaction extends Transaction, Type> extends Clause<IkarosTransaction> {

    private ColumnType type = ColumnType.TEXT;
    private boolean nullable = true, primary = false, autoincrement = false, noCase = false;
    private final String columnName;
    private String defaultValue = null;

    Column(IkarosTransaction ikarosClause, Object name) {
        super(ikarosClause);
        columnName = name.toString();
    }

    /**Specify the default value for the column, defaults to null*/
    public Column<IkarosTransaction, Type> defaultValue(Object defaultValue){
        // The value is written into the SQL as its toString text with no quoting. A null argument
        // throws NullPointerException.
        this.defaultValue = defaultValue.toString();
        return this;
    }

    public Column<IkarosTransaction, Type> notNull(){
        nullable = false;
        return this;
    }

    public Column<IkarosTransaction, Type> primaryKey(){
        primary = true;
        return this;
    }

    public Column<IkarosTransaction, Type> noCase(){
        noCase = true;
        return this;
    }

    public Column<IkarosTransaction, Type> autoincrement(){
        autoincrement = true;
        return this;
    }

    /**
     * The type setters are package-private so that only a transaction picks the SQL type, paired
     * with the Type parameter its add method declares; addIntegerColumn, for example, uses
     * typeInt.
     */
    Column<IkarosTransaction, Type> typeText(){
        type = ColumnType.TEXT;
        return this;
    }

    Column<IkarosTransaction, Type> typeBool(){
        type = ColumnType.BOOLEAN;
        return this;
    }

    Column<IkarosTransaction, Type> typeInt(){
        type = ColumnType.INTEGER;
        return this;
    }

    Column<IkarosTransaction, Type> typeDouble(){
        type = ColumnType.DOUBLE;
        return this;
    }

    Column<IkarosTransaction, Type> typeBytes(){
        type = ColumnType.BYTES;
        return this;
    }

    @Override
    public final IkarosTransaction add() {
        return callBack();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(columnName);
        // parse() supplies the SQL type keyword, e.g. BYTES renders as BLOB.
        builder.append(String.format(" %s", type.parse()));
        // A primary key renders only PRIMARY KEY, plus AUTOINCREMENT if set. notNull, defaultValue
        // and noCase are ignored on a primary key, and autoincrement has no effect on any other
        // column.
        if(primary){
            builder.append(" PRIMARY KEY");
            if(autoincrement)
                builder.append(" AUTOINCREMENT");
        }else {
            if(!nullable)
                builder.append(" NOT NULL");
            if(defaultValue != null)
                builder.append(" DEFAULT ").append(defaultValue);
            if(noCase)
                builder.append(" COLLATE NOCASE");
        }
        return builder.toString();
    }
}
