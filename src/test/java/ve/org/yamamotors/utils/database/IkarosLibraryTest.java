/*
 * Checks the library Ikaros query builder on a real SQLite file, library.db, whose Helper creates
 * t(a, b NOT NULL DEFAULT 7) at version 1. Each test closes any open database before opening a new
 * Helper and closes it again after, so none inherits another's open database. It covers defaults
 * and wide integers, an OR group inside the AND of a where clause, renaming to the same name, and
 * whether a failed read releases the database.
 */
package ve.org.yamamotors.utils.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The library's query builder against a real SQLite table t(a, b NOT NULL DEFAULT 7). */
@RunWith(RobolectricTestRunner.class)
public class IkarosLibraryTest {

    enum Table { t }

    static final class Helper extends Ikaros.IkarosHelper {
        Helper() {
            super("library.db", 1);
        }

        @Override
        protected void upgrade(SQLiteDatabase db, int oldVersion) {
            Ikaros.createTable("t").integerColumn("a").add().integerColumn("b").defaultValue(7).notNull().add().execute();
        }
    }

    @Before
    public void open() {
        Ikaros.close();
        new Helper();
    }

    @After
    public void close() {
        Ikaros.close();
    }

    /** The first row's a, as the select reads it. */
    private static String firstA(TransactionSelect select) {
        final List<String> values = new ArrayList<>();
        select.<IkarosModel>execute(result -> {
            values.add(result.get("a").parseContent());
            return r -> { };
        });
        // Throws if the select returned no row, since values is then empty.
        return values.get(0);
    }

    @Test
    public void rowsWrittenWithDefaultsReadWholeAndDeletedWithoutCondition() {
        // b is left out: NOT NULL takes its DEFAULT.
        assertTrue(Ikaros.saveInto("t").value("a", 3_000_000_000L).execute() > 0);
        // This row has b = 8, so the b = 7 condition below selects only the first row.
        Ikaros.saveInto("t").value("a", 1).value("b", 8).execute();

        TransactionSelect select = Ikaros.selectFrom("t").columns("a");
        select.whereColumn("b").equalsTo(7);
        assertEquals("3000000000", firstA(select));

        assertTrue(Ikaros.deleteFrom("t").execute());
        assertEquals(0, Ikaros.selectFrom("t").columns("a").execute().getCount());
    }

    @Test
    public void anOrGroupStaysOneConditionInsideAnd() {
        Ikaros.saveInto("t").value("a", 1).execute();
        Ikaros.saveInto("t").value("a", 2).value("b", 8).execute();

        TransactionSelect select = Ikaros.selectFrom("t").columns("a");
        select.whereColumn("b").equalsTo(7);
        WhereClause group = select.whereGroup(LogicOperator.OR);
        group.whereColumn("a").equalsTo(1);
        group.whereColumn("a").equalsTo(2);
        // The rows are (1,7) and (2,8). Read as b = 7 AND (a = 1 OR a = 2), only the first
        // matches. Without the parentheses, b = 7 AND a = 1 OR a = 2 would return both rows.
        assertEquals(1, select.execute().getCount());
    }

    @Test
    public void renameToItsOwnNameGivenAsAnEnumDoesNothing() {
        // Table.t's name() is "t", so this renames t to itself and must still report success.
        assertTrue(Ikaros.alterTable("t").renameTo(Table.t).execute());
    }

    @Test
    public void aTransactionHoldsTheDatabaseAndAFailedReadReleasesIt() throws Exception {
        Ikaros.beginTransaction();
        Ikaros.saveInto("t").value("a", 1).execute();
        Ikaros.saveInto("t").value("a", 2).execute();
        Ikaros.commitTransaction();
        assertEquals(2, Ikaros.selectFrom("t").columns("a").execute().getCount());

        try {
            Ikaros.selectFrom("t").columns("a").execute().perform(result -> null);
        } catch (NullPointerException expected) {
            // onGetObject gave no object to fill
        }
        Field instance = Ikaros.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field users = Ikaros.class.getDeclaredField("users");
        users.setAccessible(true);
        // Zero users after the failed read means that read released its hold on the database.
        assertEquals(0, users.getInt(instance.get(null)));
    }
}
