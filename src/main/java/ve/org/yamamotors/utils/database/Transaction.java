/*
 * Base for statement builders: it holds the shared Ikaros and a table name that a rename may
 * update. execute runs the statement, and failures go to onError, which subclasses may override.
 */
package ve.org.yamamotors.utils.database;

abstract class Transaction<ResultType> {

	protected final Ikaros ikaros;

	protected String table;

	Transaction(Ikaros ikaros, String table) {
		this.ikaros = ikaros;
		this.table = table;
	}

	protected void onError(Throwable e) {
		e.printStackTrace();
	}

	public abstract ResultType execute();
}
