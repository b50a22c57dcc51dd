package ve.org.yamamotors.jactracker.utils.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ve.org.yamamotors.utils.application.SimApplication;

/**
 * A process-wide access point to one SQLiteDatabase. The static methods all go through the lazily
 * created instance.
 */
@SuppressWarnings("WeakerAccess")
public final class Ikaros<Helper extends Ikaros.IkarosHelper> {

    private static Ikaros<?> instance;
    private SQLiteDatabase db = null;
    /**
     * A reference count of openDB() calls not yet matched by closeDB(). The database closes when
     * it drops to 0.
     */
    private int users = 0;
    private final Helper helper;

    private Ikaros(Helper helper) {
        this.helper = helper;
    }

    /**
     * Checks if {@link Ikaros} was closed
     * @return true if {@link Ikaros} is no longer being use, false otherwise
     */
    public static boolean isClosed(){
        return instance == null;
    }

    /**
     * Release any allocated memory by the object, call this method at the end of your code list
     */
    public static void close(){
        // This closes the database and helper whatever the user count is. The next static call
        // builds a fresh instance.
        if(instance != null){
            if(instance.db != null)
                instance.db.close();
            instance.helper.close();
            instance = null;
        }
    }

    /**
     * Use the specified DB for any operation
     * @param db a {@link SQLiteDatabase}
     */
    public static void useDB(SQLiteDatabase db){
        get().db = db;
    }

    /**Make the {@link Ikaros} work with its own database link*/
    public static void freeDB(){get().db = null;}

    /**
     * Close the specified {@link Cursor} and the allocated database to it
     * @param cursor the query result
     */
    public static void close(Cursor cursor){
        // Releases one openDB() reference as well as closing the cursor.
        cursor.close();
        get().closeDB();
    }

    /**
     * Start a create table transaction
     * @param table the name of the table to create
     */
    public static TransactionCreateTable createTable(String table){
        return new TransactionCreateTable(get(), table);
    }

    /**
     * Start an alter table transaction
     * @param table the name of the table to alter
     */
    public static TransactionAlterTable alterTable(String table){
        return new TransactionAlterTable(get(), table);
    }

    /**
     * Query data
     * @param table the table to get the data from
     */
    public static TransactionSelect selectFrom(String table){
        return new TransactionSelect(get(), table);
    }

    /**
     * Start an insert transaction
     * @param table the table to insert into
     */
    public static TransactionInsertOrUpdate saveInto(String table){
        return new TransactionInsertOrUpdate(get(), table);
    }

    /**
     * Start a delete transaction
     * @param table the table to delete into
     */
    public static TransactionDelete deleteFrom(String table){
        return new TransactionDelete(get(), table);
    }

    /**
     * Try to change to proper buffers when issuing a series of a table-wide modifying commands
     * at once
     */
    public static void beginTransaction(){get().openDB().beginTransaction();}

    /**
     * Try to commit a previous transaction to speed up several modifying queries
     */
    public static void commitTransaction(){
        get().db.setTransactionSuccessful();
        get().db.endTransaction();
        get().closeDB();
    }

    /**
     * Built on first use from IkarosHelper.instance, so an IkarosHelper subclass must have been
     * constructed before any Ikaros call.
     */
    private static synchronized Ikaros<?> get(){
        if(instance == null)
            instance = new Ikaros<>(IkarosHelper.instance);
        return instance;
    }

    void closeDB(){
        synchronized (this){
            // Every closeDB() must pair with an earlier openDB(). An extra call drops the count
            // below 0, so the database is never closed again.
            if(--users == 0){
                db.close();
                db = null;
            }
        }
    }

    SQLiteDatabase openDB(){
        synchronized (this){
            users++;
            // A database set through useDB() is handed out here instead of calling
            // getWritableDatabase().
            if(db == null)
                db = helper.getWritableDatabase();
        }
        return db;
    }

    /**The helper class to use {@link Ikaros} functions*/
    public static abstract class IkarosHelper extends SQLiteOpenHelper {

        /**Stores the {@link IkarosHelper} to access it from some of {@link Ikaros} code*/
        static IkarosHelper instance;

        /**
         * @param dbName the name of the database to create
         * @param version the creation version number of the database
         */
        public IkarosHelper(String dbName, int version){
            // The last constructed helper replaces any earlier one as the one Ikaros uses.
            super(SimApplication.getContext(), dbName, null, version);
            instance = this;
        }

        /**Implement this method to create or upgrade the Schema for the database*/
        protected abstract void upgrade(SQLiteDatabase db, int oldVersion);

        @Override
        public final void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Transactions built inside upgrade() reuse the database being created, instead of
            // requesting a writable database again from within onCreate.
            Ikaros.useDB(sqLiteDatabase);
            // An oldVersion of 0 means a brand-new database, so upgrade() has to build the full
            // schema from scratch.
            upgrade(sqLiteDatabase, 0);
            Ikaros.freeDB();
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldV, int newV) {
            Ikaros.useDB(sqLiteDatabase);
            upgrade(sqLiteDatabase, oldV);
            Ikaros.freeDB();
        }
    }

}
