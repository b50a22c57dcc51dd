/*
 * Checks RecyclerAdapter and SearchableRecyclerAdapter with a minimal Item, an id that matches
 * searches on its digits, bound into the platform's one-line list row. Mirror replays the
 * adapter's change notices onto its own copy of the ids, so a test can compare that copy with the
 * new list and catch a notice that is wrong or missing. The other tests look at selection state,
 * the empty view's visibility and the rows a laid-out RecyclerView shows.
 */
package ve.org.yamamotors.utils.view.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ve.org.yamamotors.utils.search.Searchable;

/** The list adapter under a real RecyclerView: rows, selections and the empty view follow each change. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    /**
     * One class serves both adapters; the assertions on Mirror rely on getItemId giving this id.
     */
    static final class Item implements Identifiable, Searchable {
        final long id;

        Item(long id) {
            this.id = id;
        }

        @Override
        public long getUniqueId() {
            return id;
        }

        @Override
        public boolean onSearchMatches(String query) {
            // Matches when the query is a substring of the decimal id, so "1" matches 1, 10 and
            // 21.
            return String.valueOf(id).contains(query);
        }
    }

    static final class Binder extends ViewBinder<Item> {
        Binder(View view) {
            super(view);
        }

        @Override
        protected void onContentUpdated(Item item) {
            ((TextView) mView).setText(String.valueOf(item.id));
        }
    }

    static final class Adapter extends RecyclerAdapter<Item, Binder> {
        @Override
        protected int onGetLayoutResource(int type) {
            // This platform layout is a single TextView, which is why the binder and rows() cast
            // the row view straight to TextView.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected Binder onCreateViewBinder(View view, int type) {
            return new Binder(view);
        }
    }

    static final class SearchableAdapter extends SearchableRecyclerAdapter<Item, Binder> {
        @Override
        protected int onGetLayoutResource(int type) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected Binder onCreateViewBinder(View view, int type) {
            return new Binder(view);
        }

        @Override
        protected boolean onFilteringEnabled(int filterType) {
            // Filtering is off for every type and every item passes the type check, so these tests
            // only see whether added items reach the list.
            return false;
        }

        @Override
        protected boolean onCheckFilterType(Item object, int type) {
            return true;
        }
    }

    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, changes appear at the next layout instead of running animations,
        // so rows can be read straight after.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        return list;
    }

    /** Lays the list out as a phone would after a change, and reads its rows in order. */
    private static List<String> rows(RecyclerView list) {
        ve.org.yamamotors.jactracker.TestHost.layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    private static List<Item> items(long... ids) {
        List<Item> items = new ArrayList<>();
        for (long id : ids) items.add(new Item(id));
        return items;
    }

    /** What a RecyclerView makes of the adapter's notices: the ids in the order they leave it. */
    static final class Mirror extends RecyclerView.AdapterDataObserver {
        final RecyclerView.Adapter<?> adapter;
        final List<Long> ids = new ArrayList<>();

        Mirror(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            // The copy is seeded with the current ids before registering, so later notices apply
            // to the list the adapter had.
            for (int i = 0; i < adapter.getItemCount(); i++) ids.add(adapter.getItemId(i));
            adapter.registerAdapterDataObserver(this);
        }

        @Override
        public void onItemRangeRemoved(int position, int count) {
            // Removing at the same index count times drops the range, as each removal shifts the
            // rest down: position 1, count 2 on [1,2,3,4] leaves [1,4].
            for (int i = 0; i < count; i++) ids.remove(position);
        }

        @Override
        public void onItemRangeInserted(int position, int count) {
            // Ids are read from the adapter at their new positions, which matches only if the
            // adapter already holds the new list when it sends the notice.
            for (int i = 0; i < count; i++) ids.add(position + i, adapter.getItemId(position + i));
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            // Moves one item, the count that notifyItemMoved reports.
            ids.add(to, ids.remove(from));
        }

        @Override
        public void onItemRangeChanged(int position, int count) {
            // A change leaves the ids alone; only one reaching past the copy fails, e.g. position
            // 2, count 2 on three ids.
            if (position + count > ids.size()) throw new IndexOutOfBoundsException("changed " + position + " of " + ids);
        }
    }

    @Test
    public void aReplacedListIsNoticedRowByRow() {
        Adapter adapter = new Adapter();
        adapter.replaceItems(items(1, 2, 3, 4));
        Mirror mirror = new Mirror(adapter);

        // From [1,2,3,4] to [4,5,2] the notices must drop 1 and 3, add 5 and reorder; the next
        // replace checks a shrink with a swap.
        adapter.replaceItems(items(4, 5, 2));
        assertEquals(Arrays.asList(4L, 5L, 2L), mirror.ids);
        adapter.replaceItems(items(2, 4));
        assertEquals(Arrays.asList(2L, 4L), mirror.ids);
    }

    @Test
    public void aSelectionAfterARemovedRowMovesUpWithIt() {
        Adapter adapter = new Adapter();
        adapter.replaceItems(items(1, 2, 3));
        // The item is fetched first so it still names id 3 after the rows shift: removing row 0
        // puts it at position 1, and deselecting position 1 must clear it.
        Item third = adapter.getItem(2);
        adapter.selectItem(2);

        adapter.removeItem(0);
        adapter.deselectItem(1);
        assertFalse(adapter.isSelected(third));
    }

    @Test
    public void theEmptyViewHidesWhenItemsAreAdded() {
        Adapter adapter = new Adapter();
        RecyclerView list = list(adapter);
        TextView empty = new TextView(list.getContext());
        adapter.setEmptyItemsView(empty);
        // Clearing a list that is already empty must still show the empty view.
        adapter.clearItems();
        assertEquals(View.VISIBLE, empty.getVisibility());

        adapter.addItems(items(1));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aSearchableListTakesItemsBeforeAnySearch() {
        SearchableAdapter adapter = new SearchableAdapter();
        RecyclerView list = list(adapter);
        // Single and bulk adds are both checked on a searchable adapter never searched; rows must
        // read 7 then 8.
        adapter.addItem(new Item(7));
        adapter.addItems(items(8));
        assertEquals(Arrays.asList("7", "8"), rows(list));
    }
}
