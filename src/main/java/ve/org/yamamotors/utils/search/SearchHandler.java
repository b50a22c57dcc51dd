package ve.org.yamamotors.utils.search;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

import ve.org.yamamotors.utils.utils.ThreadTask;

/**
 * This class help to handle with text searches delays and preprocess texts before send them to match.
 * <p>
 * ex: <br> A list of strings where it needs to be filtered and search only texts that begins with a number: "1 white", "2 blue"<br>
 * - The search needs to ignore the numbers before the text,meaning that it will look for "white" and "blue" to match the results.<br>
 * - In some cases not all files has the number: "red", "green".<br>
 * <p>
 * A multi-threading approach will be necessary to process big amount of data without affecting user experience.
 * This class can be used to schedule delays while the user is typing a text (as a convenience).
 * It will iterate the results in background while the user is typing into a text box.
 * The results will be later published.
 * <p>
 * If the class is created with a delay of <b>0</b> it mean it will process inmediately without waiting or delay any segment of code.
 * This can be useful to process text for apis that use results to filter data.
 * <p>
 * the search can be tuned in may ways:<br>
 * - The {@link SearchableClass} class needs to implement {@link Searchable#onSearchMatches(String)} with the custom algorithm or just call it <br>  by asking to the searchable list using {@link #perform(String)}, it won't cause a delay and will return the results imidiately.<br>
 * - Add {@link SearchPreparer} to preprocess the text and split them as needed.<br>
 * - By example, we can ignore empty spaces and numbers ex: "2 red"-> {"red"}, ",9 mi amor"-> {"mi", "amor"} <br>
 *
 * @param <SearchableClass> The search list item should implements {@link Searchable}.
 */
@SuppressWarnings("unused")
public final class SearchHandler<SearchableClass extends Searchable> {

    /**
     * Used to proprocess the text before send them into each item on the list to match.
     */
    public interface SearchPreparer {
        Collection<String> onPrepareSearch(String query);
    }

    /**
     * The handler delegates to this interface, so the debounce logic in SearchTask stays private.
     */
    private interface SearchAction<SearchableClass extends Searchable> {
        void changeSearch(String query);
        void startNow();
        Collection<SearchableClass> perform(String query);
    }

    /**
     * Debounces queries. The latest query and its deadline are kept under this object's monitor.
     * The background loop waits until the deadline, searches, and publishes only if no newer query
     * arrived meanwhile.
     */
    private static class SearchTask<SearchableClass extends Searchable> implements ThreadTask.ProgressThreadAction, SearchAction<SearchableClass> {
        private String what;
        private long searchOn;
        private Collection<SearchableClass> result;
        private boolean updated;
        private final SearchHandler<SearchableClass> searchHandler;
        private final long delayMs;
        private final Collection<SearchableClass> where;
        private final ThreadTask thread;

        SearchTask(SearchHandler<SearchableClass> searchHandler, long delay, Collection<SearchableClass> items) {
            this.searchHandler = searchHandler;
            this.delayMs = delay;
            this.where = items;
            this.thread = new ThreadTask(this);
            this.what = null;
        }

        @Override
        public void onProgressUpdate() {
            // Sends the last searched query with its result. The listener is called without a null
            // check, so enqueue() and now() need a non-null listener.
            this.searchHandler.listener.onSearchResult(what, result);
        }

        @Override
        public void changeSearch(String query) {
            synchronized (this) {
                // An empty text is treated as null. Null is passed through process() as "no
                // filter", so clearing the box publishes every item.
                if (query != null && query.isEmpty()) {
                    query = null;
                }
                // Only a different query reschedules, so repeating the same text does not push the
                // deadline back.
                if (this.what != null && !this.what.equals(query) || this.what == null && query != null) {
                    // Each change restarts the delay from now. With a 300 ms delay and keystrokes
                    // at 0, 100 and 200 ms, the search runs once, at about 500 ms.
                    this.searchOn = SystemClock.elapsedRealtime() + this.delayMs;
                    if (query != null) {
                        this.what = query.toLowerCase();
                    } else {
                        this.what = null;
                    }
                    this.updated = true;
                    // No notify is needed here. A pending wait wakes at the old deadline, re-reads
                    // searchOn, and waits again for the remaining time.
                    this.thread.start();
                }
            }
        }

        @Override
        public void startNow() {
            synchronized (this) {
                this.searchOn = SystemClock.elapsedRealtime();
                this.updated = true;
                thread.start();
                // Wakes a waiting loop at once instead of letting it sleep out the rest of the
                // delay.
                this.notify();
            }
        }

        @Override
        public Collection<SearchableClass> perform(String query) {
            // Runs synchronously on the caller's thread. The text is not lowercased on this path,
            // unlike queries sent through enqueue().
            Collection<String> whats = process(query, this.searchHandler.preparers);
            return SearchHandler.perform(where, whats);
        }

        @Override
        public void doInBackground() {
            // The loop repeats while changeSearch() keeps setting updated, so a query typed during
            // a search is handled on the next pass.
            while (updated) {
                String query;
                synchronized (this) {
                    //Iterate until we reach the destination time.
                    long time = SystemClock.elapsedRealtime();
                    long next = this.searchOn;
                    long elapsed;
                    while ((elapsed = next - time) > 0) {
                        try {
                            // elapsed is always positive here, so wait(0), which would block
                            // without a timeout, is never reached.
                            this.wait(elapsed);
                        } catch (InterruptedException ignored) {
                        }
                        //If the deadline changed then loop again till reach the destination.
                        next = this.searchOn;
                        time = SystemClock.elapsedRealtime();
                    }
                    // The query is captured and updated is cleared under the lock, so a query that
                    // arrives after this point sets updated again and is not lost.
                    query = what;
                    updated = false;
                }
                //When the destination time arrives then search for the text.
                result = perform(query);
                synchronized (this) {
                    //Check if we have a new text if we don't have it then display the results.
                    if (!updated) {
                        thread.publishProgress();
                    }
                }
            }
        }
    }

    /**
     * Called when the search is done, it can be used to display the results through UI thread.
     */
    public interface SearchHandlerListener<SearchableClass extends Searchable> {
        /**
         * @param query Text that was procesed.
         * @param results Search results.
         */
        void onSearchResult(String query, Collection<SearchableClass> results);
    }

    private final SearchAction<SearchableClass> searchTask;
    private final SearchHandlerListener<SearchableClass> listener;

    /**
     * Insertion order is kept, so preparers run in the order they were added. Adding the same
     * preparer twice is ignored.
     */
    private final Set<SearchPreparer> preparers;

    public SearchHandler(long delay, SearchHandlerListener<SearchableClass> listener, Collection<SearchableClass> items) {
        this.preparers = new LinkedHashSet<>();
        this.listener = listener;
        this.searchTask = new SearchTask<>(this, delay, items);
    }

    public SearchHandler(long delay, SearchPreparer preparer, SearchHandlerListener<SearchableClass> listener, Collection<SearchableClass> items) {
        this(delay, listener, items);
        this.addPreparer(preparer);
    }

    /**
     * Add a preparer for search (to process/split the text).
     */
    public boolean addPreparer(SearchPreparer preparer) {
        return preparers.add(preparer);
    }

    public boolean removePreparer(SearchPreparer preparer) {
        return preparers.remove(preparer);
    }

    /**
     * Send the text that needs to be compared against list items {@link SearchableClass}.
     * @param text Text to search by.
     * @return SearchHandler.
     */
    public final SearchHandler<SearchableClass> enqueue(String text) {
        searchTask.changeSearch(text);
        return this;
    }

    public void now() {
        searchTask.startNow();
    }

    /**
     * Direct search without delay/multiple threads.
     * @param text Text to search by.
     * @return List of search results.
     */
    public Collection<SearchableClass> perform(String text) {
        return searchTask.perform(text);
    }

    /**
     * An item is kept only if it matches every query (AND). A null or empty query collection keeps
     * all items. The input collection is copied and never modified, and item order is preserved.
     */
    public static <T extends Searchable> Collection<T> perform(Collection<T> items, Collection<String> queries) {
        LinkedList<T> results = new LinkedList<>(items);
        if (queries != null) {
            Iterator<T> it = results.iterator();
            while (it.hasNext()) {
                Searchable item = it.next();
                for(String query : queries) {
                    if (!item.onSearchMatches(query)) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        return results;
    }

    public static <T extends Searchable> Collection<T> perform(Collection<T> items, String... queries) {
        // Calling this with no queries gives an empty list, so every item is returned.
        return perform(items, Arrays.asList(queries));
    }

    //Preprocess the text before search.
    //We could have many options to search (parts, full string, etc.)
    private static Collection<String> process(String text, Set<SearchPreparer> preparers) {
        // Null means no filtering at all, which is different from an empty list of terms.
        if (text == null) {
            return null;
        }
        LinkedList<String> items = new LinkedList<>();

        items.add(text);
        // Each preparer receives every text produced by the previous one. For example, a space
        // splitter followed by a digit remover turns "2 red" into {"2", "red"} and then {"red"}.
        // If the preparers drop every text, the result is empty and every item matches.
        if (!preparers.isEmpty()) {
            LinkedList<String> temp = new LinkedList<>();
            for(SearchPreparer preparer : preparers) {
                temp.addAll(items);
                items.clear();
                for (String item : temp) {
                    //Run the preparer over each text produced by the previous preparer.
                    items.addAll(preparer.onPrepareSearch(item));
                }
                temp.clear();
            }
        }
        return items;
    }
}
