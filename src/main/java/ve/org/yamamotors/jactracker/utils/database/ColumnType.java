/*
 * Maps each column type to the SQL type name that Column writes. Each name matches its constant
 * except BYTES, which renders as BLOB.
 */
package ve.org.yamamotors.jactracker.utils.database;

enum ColumnType{

    BOOLEAN{
        @Override
        String parse() {
            return "BOOLEAN";
        }
    },
    TEXT{
        @Override
        String parse() {
            return "TEXT";
        }
    },
    INTEGER{
        @Override
        String parse() {
            return "INTEGER";
        }
    },
    BYTES{
        @Override
        String parse() {
            return "BLOB";
        }
    },
    DOUBLE{
        @Override
        String parse() {
            return "DOUBLE";
        }
    };

    abstract String parse();

}
