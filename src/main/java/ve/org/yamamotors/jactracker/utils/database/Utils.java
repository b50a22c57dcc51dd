/*
 * Formats table-qualified column names and aliased select expressions that the select and where
 * builders splice into SQL text.
 */
package ve.org.yamamotors.jactracker.utils.database;

import androidx.annotation.NonNull;

/*pkg*/final class Utils {

    private Utils() {
        /*Do not allow anyone to instantiate it*/
    }

    /**
     * For example, col("id", "users") yields "users.id", and colForSelect of that with alias "f0"
     * yields "users.id AS f0".
     */
    static String col(Object column, @NonNull String table) {
        return String.format("%1$s.%2$s", table, column.toString());
    }

    static String colForSelect(Object colExp, String alias) {
        return String.format("%1$s AS %2$s", colExp.toString(), alias);
    }
}
