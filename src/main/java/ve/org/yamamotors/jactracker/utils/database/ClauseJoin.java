package ve.org.yamamotors.jactracker.utils.database;

public final class ClauseJoin<IkarosTransaction extends Transaction<?>> extends SingleClause<IkarosTransaction> {

    private String thisField, joinTableField;
    private final String joinTable;

    ClauseJoin(IkarosTransaction caller, String joinTable) {
        super(caller);
        this.joinTable = joinTable;
    }

    /**
     * Set the columns that will be used in the join clause
     * @param thisField the first column name
     * @param joinTableField the last column name
     * @return the {@link IkarosTransaction} for further configuring
     */
    public IkarosTransaction on(Object thisField, Object joinTableField){
        this.thisField = thisField.toString();
        this.joinTableField = joinTableField.toString();
        return callBack();
    }

    @Override
    public String toString() {
        // Argument 1 (the join table) appears twice. For example, join "u" on("uid", "id") from
        // table "t" gives "JOIN u ON t.uid=u.id".
        return String.format("JOIN %1$s ON %2$s.%3$s=%1$s.%4$s", joinTable, callBack().table,
                thisField, joinTableField);
    }
}
