/*
 * Static entry point holding one lazily created instance that owns the SQLiteOpenHelper and a
 * shared SQLiteDatabase. Builders from createTable, selectFrom and the others call openDB to take
 * a use and closeDB to release it. The connection opens on the first use and closes when the count
 * returns to zero. beginTransaction and commitTransaction hold one use across the calls between
 * them, and close drops the instance entirely.
 */
package ve.org.yamamotors.utils.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ve.org.yamamotors.utils.application.SimApplication;

public final class Ikaros<Helper extends Ikaros.IkarosHelper> {


	/**
	 * get creates this from IkarosHelper.instance, so a helper subclass must be constructed before
	 * any static call.
	 */
	private static Ikaros<?> instance = null;

	private SQLiteDatabase db = null;
	private final Helper helper;
	/**
	 * Counts openDB calls not yet matched by closeDB.
	 */
	private int users = 0;

	private Ikaros(Helper helper) {
		this.helper = helper;
	}

	public static boolean isClosed() {
		return instance == null;
	}

	/**
	 * Closes any open connection regardless of the use count; the next static call builds a fresh
	 * instance with a zero count over the same helper.
	 */
	public static void close() {
		if (instance != null) {
			if (instance.db != null) {
				instance.db.close();
			}
			instance.helper.close();
			instance = null;
		}
	}

	/**
	 * Lets onCreate and onUpgrade lend their connection, so openDB returns it instead of calling
	 * getWritableDatabase, which SQLiteOpenHelper rejects while it is already opening the
	 * database.
	 */
	public static void useDB(SQLiteDatabase db) {
		get().db = db;
	}

	public static void freeDB() {
		get().db = null;
	}

	/**
	 * Closes the cursor, then releases one use of the connection.
	 */
	public static void close(Cursor cursor) {
		cursor.close();
		get().closeDB();
	}


	public static TransactionCreateTable createTable(String tableName) {
		return new TransactionCreateTable(get(), tableName);
	}

	public static TransactionAlterTable alterTable(String tableName) {
		return new TransactionAlterTable(get(), tableName);
	}

	public static TransactionSelect selectFrom(String table) {
		return new TransactionSelect(get(), table);
	}

	public static TransactionInsertOrUpdate saveInto(String table) {
		return new TransactionInsertOrUpdate(get(), table);
	}

	public static TransactionDelete deleteFrom(String table) {
		return new TransactionDelete(get(), table);
	}

	/**
	 * Holds one use of the database until commitTransaction, so builders run inside keep it open.
	 */
	public static void beginTransaction() {
		get().openDB().beginTransaction();
	}

	/**
	 * Requires a prior beginTransaction. Marking success before endTransaction is what commits the
	 * work; without it endTransaction rolls back. The final closeDB releases the use taken by
	 * beginTransaction.
	 */
	public static void commitTransaction() {
		get().db.setTransactionSuccessful();
		get().db.endTransaction();
		get().closeDB();
	}

	private static Ikaros<?> get() {
		if (instance == null) {
			instance = new Ikaros<>(IkarosHelper.instance);
		}
		return instance;
	}

	void closeDB() {
		synchronized (this) {
			// At zero the connection is closed and cleared, so the next openDB reopens it through
			// the helper.
			if (--users == 0) {
				db.close();
				db = null;
			}
		}
	}

	SQLiteDatabase openDB() {
		synchronized (this) {
			users++;
			// Reuses an open or lent connection, so only the first use opens one.
			if (db == null) {
				db = helper.getWritableDatabase();
			}
		}
		return db;
	}

	/**
	 * Subclasses supply the database name, the version and one upgrade method; the constructor
	 * registers the helper for Ikaros.
	 */
	public static abstract class IkarosHelper extends SQLiteOpenHelper {

		static IkarosHelper instance;

		public IkarosHelper(String databaseName, int version) {
			super(SimApplication.getContext(), databaseName, null, version);
			instance = this;
		}

		@Override
		public final void onCreate(SQLiteDatabase db) {
			Ikaros.useDB(db);
			// A new database is treated as an upgrade from version 0, so upgrade can apply every
			// step from oldVersion onward.
			upgrade(db, 0);
			Ikaros.freeDB();
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Ikaros.useDB(db);
			upgrade(db, oldVersion);
			Ikaros.freeDB();
		}

		protected abstract void upgrade(SQLiteDatabase db, int oldVersion);
	}
}
