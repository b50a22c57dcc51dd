/*
 * Keeps the full item list in rawData and shows a subset of it: the latest search results,
 * narrowed further by an integer type filter. The SearchHandler works over rawData, and its
 * results reach filterByResults through Receiver, which stores the query and rebuilds the shown
 * data. Every rebuild goes through filterBy, which records the origin and the type, copies the
 * matching items into the base adapter's data, notifies a full change and informs the listener.
 */
package ve.org.yamamotors.utils.view.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import ve.org.yamamotors.utils.search.SearchHandler;
import ve.org.yamamotors.utils.search.Searchable;

public abstract class SearchableRecyclerAdapter<ObjectType extends Identifiable & Searchable, Binder extends ViewBinder<ObjectType>>
  extends RecyclerAdapter<ObjectType, Binder> implements SearchHandler.SearchPreparer {

  private final static long SEARCH_DELAY_MS = 300;

  protected final ArrayList<ObjectType> rawData;

  private final Receiver receiver;
  private final SearchHandler<ObjectType> searchHandler;

  private String lastSearchFilter;
  private Collection<ObjectType> lastOrigin = new ArrayList<>();
  private int typeFilter;
  private AdapterListener listener;

  public SearchableRecyclerAdapter() {
    this.rawData = new ArrayList<>();
    this.receiver = new Receiver();
    searchHandler = new SearchHandler<>(SEARCH_DELAY_MS, this, this.receiver, this.rawData);
  }

  public void setListener(AdapterListener listener) {
    this.listener = listener;
  }

  @Override
  public Collection<String> onPrepareSearch(String input) {
    // Splits on single whitespace characters, so "a  b" yields a, an empty token and b.
    return Arrays.asList(input.trim().split("\\s"));
  }

  public final SearchHandler searcher() {
    return searchHandler;
  }

  public final int getFilterType() {
    return typeFilter;
  }

  protected abstract boolean onFilteringEnabled(int filterType);
  protected abstract boolean onCheckFilterType(ObjectType object, int type);

  @Override
  public final void replaceItems(Collection<? extends ObjectType> items) {
    // rawData is still null while the super constructor runs
    if (rawData != null) {
      rawData.clear();
      if (items != null) {
        rawData.ensureCapacity(items.size());
        rawData.addAll(items);
      }
      // The base diffing version is not called; the shown list comes from whatever perform returns
      // for the last query, filtered by the current type.
      filterBy(typeFilter, searchHandler.perform(lastSearchFilter));
    }
  }

  public final void filterBy(int type) {
    filterBy(type, this.lastOrigin);
  }

  protected final void filterBy(int type, Collection<ObjectType> origin) {
    final ArrayList<ObjectType> target = getData();

    // Later refilters, addItem and addItems reuse this origin.
    this.lastOrigin = origin;
    this.typeFilter = type;

    target.clear();
    target.ensureCapacity(origin.size());

    // When filtering is off for this type, every origin item is shown.
    if (onFilteringEnabled(this.typeFilter)) {
      for (ObjectType item : origin) {
        if (onCheckFilterType(item, this.typeFilter)) {
          target.add(item);
        }
      }
    } else {
      target.addAll(origin);
    }

    notifyDataSetChanged();
    checkEmptyChanges();
    if (this.listener != null) {
      this.listener.onDataChanged(this);
    }
  }

  private void reFilter() {
    filterBy(this.typeFilter, this.lastOrigin);
  }

  private void filterByResults(String search, Collection<ObjectType> results) {
    this.lastSearchFilter = search;
    filterBy(this.typeFilter, results);
  }

  @Override
  public final void addItem(ObjectType item) {
    rawData.add(item);
    // Rebuilds data from lastOrigin before the item is added to it. super.addItem then appends the
    // item without the type check, which applies again at the next refilter.
    reFilter();
    super.addItem(item);
    // Kept for the next refilter, which would drop it otherwise.
    lastOrigin.add(item);
  }

  @Override
  public final void addItems(Collection<? extends ObjectType> items) {
    rawData.addAll(items);
    reFilter();
    super.addItems(items);
    lastOrigin.addAll(items);
  }

  public interface AdapterListener {
    void onDataChanged(SearchableRecyclerAdapter adapter);
  }

  private final class Receiver implements SearchHandler.SearchHandlerListener<ObjectType> {
    @Override
    public void onSearchResult(String search, Collection<ObjectType> results) {
      filterByResults(search, results);
    }
  }

}
