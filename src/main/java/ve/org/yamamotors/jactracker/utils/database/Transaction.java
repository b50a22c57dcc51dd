/*
 * Base for builder transactions on one table. Each holds the Ikaros that opens and closes the
 * database, and a table name that clauses read when they render SQL. execute() runs the built
 * statements.
 */
package ve.org.yamamotors.jactracker.utils.database;

import ve.org.yamamotors.jactracker.utils.LogUtils;

public abstract class Transaction<ResultType> {

    protected final Ikaros ikaros;
    /**
     * Not final, because ClauseAlterRename rewrites it while rendering.
     */
    protected String table;

    Transaction(Ikaros ikaros, String table) {
        this.ikaros = ikaros;
        this.table = table;
    }

    protected void onError(Throwable throwable){
        LogUtils.logError(throwable);
        throwable.printStackTrace();
    }

    /**
     * Perform the action of the current transaction
     * @return the operation result
     */
    public abstract ResultType execute();
}
