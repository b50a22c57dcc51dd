/*
 * Runs Ikaros, the app's query builder, on a table t whose column b is NOT NULL DEFAULT 7, created
 * before each test after the singleton is cleared. A row written without b must read back with 7,
 * and a value of a beyond int range must come back whole. A delete with no condition must empty t.
 * Renaming to the same name, a transaction and a failing read must all leave the users counter at
 * 0.
 */
package ve.org.yamamotors.jactracker.utils.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ve.org.yamamotors.jactracker.TestHost;

/** The app's own query builder on the app's database, with a table t(a, b NOT NULL DEFAULT 7). */
@RunWith(RobolectricTestRunner.class)
public class IkarosTest {

    enum Table { t }

    @Before
    public void newProcess() throws Exception {
        TestHost.clearStatic(Ikaros.class, "instance");
        assertTrue(Ikaros.createTable("t").integerColumn("a").add().integerColumn("b").defaultValue(7).notNull().add().execute());
    }

    /**
     * Reads the private users counter of the current Ikaros instance by reflection.
     */
    private static int users() throws Exception {
        Field instance = Ikaros.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field users = Ikaros.class.getDeclaredField("users");
        users.setAccessible(true);
        return users.getInt(instance.get(null));
    }

    @Test
    public void rowsWrittenWithDefaultsReadWholeAndDeletedWithoutCondition() {
        // 3_000_000_000 exceeds Integer.MAX_VALUE, so it reads back whole only if it is stored and
        // read as a long.
        assertTrue(Ikaros.saveInto("t").value("a", 3_000_000_000L).execute() > 0);

        final List<String> read = new ArrayList<>();
        Ikaros.selectFrom("t").columns("a", "b").<IkarosModel>execute(result -> {
            read.add(result.get("a").parseContent());
            read.add(result.get("b").parseContent());
            return r -> { };
        });
        assertEquals(List.of("3000000000", "7"), read);

        assertTrue(Ikaros.deleteFrom("t").execute());
        assertEquals(0, Ikaros.selectFrom("t").columns("a").execute().getCount());
    }

    @Test
    public void renamesTransactionsAndFailedReadsKeepTheDatabaseUsable() throws Exception {
        assertTrue(Ikaros.alterTable("t").renameTo(Table.t).execute());

        Ikaros.beginTransaction();
        Ikaros.saveInto("t").value("a", 1).execute();
        Ikaros.saveInto("t").value("a", 2).execute();
        Ikaros.commitTransaction();
        assertEquals(2, Ikaros.selectFrom("t").columns("a").execute().getCount());

        try {
            // The callback returns null where an object to fill is expected, so the read throws,
            // and the counter must still drop back afterwards.
            Ikaros.selectFrom("t").columns("a").execute().perform(result -> null);
        } catch (NullPointerException expected) {
            // onGetObject gave no object to fill
        }
        assertEquals(0, users());
    }
}
