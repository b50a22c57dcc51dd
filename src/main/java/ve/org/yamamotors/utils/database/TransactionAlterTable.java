/*
 * Queues ADD COLUMN and RENAME clauses in call order and runs each one as its own SQL statement on
 * execute, holding one connection use for the whole run.
 */
package ve.org.yamamotors.utils.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;

public final class TransactionAlterTable extends Transaction<Boolean> {

	private LinkedList<Clause<TransactionAlterTable>> transactions = new LinkedList<>();

	TransactionAlterTable(Ikaros ikaros, String tableName) {
		super(ikaros, tableName);
	}

	/**
	 * The clause is queued now but rendered only at execute, so modifiers chained on the returned
	 * column still appear.
	 */
	private <T> Column<TransactionAlterTable, T> addColumn(Object name) {
		Column<TransactionAlterTable, T> column = new Column<>(this, name);
		transactions.add(new ClauseAlterAdd(this, column));
		return column;
	}

	public Column<TransactionAlterTable, String> addTextColumn(Object name) {
		return this.<String>addColumn(name).typeText();
	}

	public Column<TransactionAlterTable, Boolean> addBooleanColumn(Object name) {
		return this.<Boolean>addColumn(name).typeBool();
	}

	public Column<TransactionAlterTable, Integer> addIntegerColumn(Object name) {
		return this.<Integer>addColumn(name).typeInt();
	}

	public Column<TransactionAlterTable, Double> addDoubleColumn(Object name) {
		return this.<Double>addColumn(name).typeDouble();
	}

	public Column<TransactionAlterTable, Byte[]> addBytesColumn(Object name) {
		return this.<Byte[]>addColumn(name).typeBytes();
	}

	public TransactionAlterTable renameTo(Object newName) {
		// Compares against the name current at call time; renameTo with the same name queues
		// nothing.
		if (!table.equals(String.valueOf(newName))) {
			transactions.add(new ClauseAlterRename(this, String.valueOf(newName)));
		}
		return this;
	}

	@Override
	public Boolean execute() {
		Boolean output;
		SQLiteDatabase db = ikaros.openDB();
		try {
			// Order matters: with renameTo(b) queued before addTextColumn(c) on table a, the
			// rename updates table first, so the add renders ALTER TABLE b ADD c TEXT;
			for (Clause transaction : transactions) {
				db.execSQL(transaction.toString());
			}
			output = true;
		} catch (Exception e) {
			// The first failing statement stops the rest and yields false; statements already run
			// are not undone here.
			onError(e);
			output = false;
		} finally {
			// Releases the use taken by openDB on both the success and the failure path.
			ikaros.closeDB();
		}
		return output;
	}
}
