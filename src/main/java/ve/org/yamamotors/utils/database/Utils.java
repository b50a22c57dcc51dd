package ve.org.yamamotors.utils.database;

/**
 * Helper class to build queries.
 * <p>
 */
final class Utils {

    // //////////////////
    // CONSTRUCTORS 
    // //////////////////

    private Utils() {
    }

    // //////////////////
    // STATIC METHODS 
    // //////////////////

    /**
     * Creates a column name in a specific table.
     *
     * @param col The column (it's preferred to use an Enum with a toString() method).
     * @param table The table name.
     * @return The column name in the given table.
     */
    static String col(final Object col, final String table) {
        // col("id", "car") gives "car.id". The column's toString() is used, so an enum gives its
        // toString value.
        return String.format("%1$s.%2$s", table, col.toString());
    }

    /**
     * Creates a column name in a specific table with a specific name in the resulted set.
     *
     * @param colExp Expression to describe column retrieved.
     * @param resultName The name in result set.
     * @return A column definition name to be set when selecting columns.
     */
    static String colForSelect(final Object colExp, final String resultName) {
        // colForSelect("car.id", "f0") gives "car.id AS f0".
        return String.format("%1$s AS %2$s", colExp.toString(), resultName);
    }
}
