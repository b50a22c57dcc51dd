package ve.org.yamamotors.utils.database;

/**
 * Base for builders bound to the Ikaros instance. The table is mutable because a rename updates
 * it.
 */
abstract class Transaction<ResultType> {

	protected final Ikaros h;

	protected String table;

	Transaction(Ikaros h, String table) {
		this.h = h;
		this.table = table;
	}

	/**
	 * Failures are only printed by default. Subclasses may override this.
	 */
	protected void onError(Throwable e) {
		e.printStackTrace();
	}

	public abstract ResultType execute();
}
