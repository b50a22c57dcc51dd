/*
 * Connects a toolbar search box and a tab strip to a SearchableRecyclerAdapter through one private
 * Receiver that listens to both. setup inflates the search menu, registers the Receiver for tab
 * changes and query text, colors the query field, and selects the first tab so a device-type
 * filter is applied from the start. Every query edit is enqueued on the adapter's searcher, and a
 * submit also calls now() after the enqueue. Tab positions 0 to 3 map to device types, and the
 * adapter is refiltered only when the type changes.
 */
package ve.org.yamamotors.jactracker.handlers.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.tabs.TabLayout;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.utils.view.utils.SearchableRecyclerAdapter;

public final class DeviceSearchHandler {

    public static void setup(Activity activity, TabLayout tabLayout, Toolbar toolbar, SearchableRecyclerAdapter searchableAdapter) {
        Receiver searchHandler = new Receiver(searchableAdapter);
        toolbar.inflateMenu(R.menu.menu_search);
        tabLayout.addOnTabSelectedListener(searchHandler);

        // The menu inflated above must already be in place, or findItem finds no search item for
        // getActionView.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));
        searchView.setSearchableInfo(((SearchManager) activity.getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(activity.getComponentName()));
        // search_src_text is the id of the appcompat SearchView's own query EditText, so its text
        // can be recolored here.
        EditText editText = searchView.findViewById(SEARCHABLE_EDIT_TEXT_ID);
        editText.setTextColor(ContextCompat.getColor(activity, R.color.textColorPrimaryWhite));
        searchView.setOnQueryTextListener(searchHandler);
        // Because the Receiver was registered before this, selecting tab 0 runs the filter at
        // once. If tab 0 is already selected, TabLayout reports a reselection instead, and
        // onTabReselected forwards it to the same handler.
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        if (firstTab != null) firstTab.select();
    }

    private static final int SEARCHABLE_EDIT_TEXT_ID = R.id.search_src_text;
    private static final int FILTER_DISABLED = 0;
    private static final int FILTER_CARS = 1;
    private static final int FILTER_MOTORCYCLES = 2;
    private static final int FILTER_PERSONS = 3;

    private DeviceSearchHandler() {
    }

    public interface DeviceSearchListener {
    }

    /**
     * One object serves as both listeners, so queries and tab filters act on the same adapter.
     */
    private static final class Receiver implements TabLayout.OnTabSelectedListener, SearchView.OnQueryTextListener {
        private Receiver(SearchableRecyclerAdapter searchableAdapter) {
            this.adapter = searchableAdapter;
        }

        private final SearchableRecyclerAdapter adapter;

        @Override
        public boolean onQueryTextSubmit(String query) {
            // On submit the query is enqueued and then now() is called on the result, unlike a
            // text change, which only enqueues.
            this.adapter.searcher()
                    .enqueue(query)
                    .now();
            return true;
        }

        /**
         * Returning true reports the change as handled; the query is only enqueued, with no now()
         * call.
         */
        @Override
        public boolean onQueryTextChange(String query) {
            this.adapter.searcher()
                    .enqueue(query);
            return true;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tab positions are mapped to the device types the adapter filters by. The types are
            // not the positions themselves.
            switch (tab.getPosition()) {
                case 0:
                    filter(Device.TYPE_ALL);
                    break;
                case 1:
                    filter(Device.TYPE_VEHICLE);
                    break;
                case 2:
                    filter(Device.TYPE_MOTORCYCLE);
                    break;
                case 3:
                    filter(Device.TYPE_PERSON);
                    break;
                // A position beyond 3 only logs an error and leaves the current filter in place.
                default:
                    Log.e("DeviceActionHandler", "Tab option not added: " + tab.getPosition());
                    break;
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Re-selecting a tab repeats the selection, and filter() makes this a no-op while the
            // type is unchanged.
            onTabSelected(tab);
        }

        /**
         * Skips filterBy when the adapter already uses this type, so a repeat selection does not
         * refilter.
         */
        private void filter(int type) {
            if (this.adapter.getFilterType() != type)
                this.adapter.filterBy(type);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

    }

}
