package ve.org.yamamotors.jactracker.utils.database;

/**
 * Contains all the logical operators to correctly build a {@link ClauseWhere} expression
 */

public enum LogicOperator {

    AND{
        @Override
        String parse() {
            // Operators are padded with spaces so they join operands directly. For example, "a=1"
            // + AND + "b=2" gives "a=1 AND b=2".
            return " AND ";
        }
    },
    OR{
        @Override
        String parse() {
            return " OR ";
        }
    };

    /**
     * Returns the SQL statement for the specified operator
     * @return a {@link String} object with the operator
     */
    abstract String parse();
}
