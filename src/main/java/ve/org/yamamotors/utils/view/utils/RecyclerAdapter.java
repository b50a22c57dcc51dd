/*
 * Base RecyclerView adapter that keeps a list of Identifiable items, tracks which of them are
 * selected, and shows an optional view when the list is empty. Each row's holder inflates the
 * layout from onGetLayoutResource and gets a binder from onCreateViewBinder. On bind, the holder
 * passes the item to the binder and then asks the adapter to apply its selection state. Selections
 * live in two mirrored maps, id to index and index to id, which the mutating methods update
 * together. replaceItems diffs old and new ids to send fine-grained notifications, and a Bounds
 * decoration adds vertical spacing while the adapter is attached.
 */
package ve.org.yamamotors.utils.view.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class RecyclerAdapter<ObjectType extends Identifiable, Binder extends ViewBinder<ObjectType>> extends RecyclerView.Adapter<RecyclerHolder<ObjectType, Binder>> {

    /**
     * Ids in list order; positions here match positions in data, so lookups compare ids rather
     * than item equality.
     */
    private static ArrayList<Long> getOrder(Collection<? extends Identifiable> data) {
        ArrayList<Long> order = new ArrayList<>(data.size());
        for (Identifiable item : data) {
            order.add(item.getUniqueId());
        }
        return order;
    }

    private final ArrayList<ObjectType> data;
    /**
     * Maps a selected item's id to its position; each entry must have a matching reverse entry in
     * selectedItemsByIndex.
     */
    private final HashMap<Long, Integer> selectedItemsById;
    /**
     * Reverse of selectedItemsById, used to find the selection at a position without scanning.
     */
    private final HashMap<Integer, Long> selectedItemsByIndex;
    private final Bounds bounds;
    private View noItemsMessageView;

    public RecyclerAdapter() {
        this.data = new ArrayList<>();
        this.selectedItemsById = new HashMap<>();
        this.selectedItemsByIndex = new HashMap<>();

        setHasStableIds(true);
        // data is still empty here, so no notifications are sent, and with no empty view set yet
        // nothing visible changes.
        replaceItems(null);

        this.bounds = new Bounds();
    }

    protected abstract int onGetLayoutResource(int type);
    public boolean isSelected(ObjectType object) {
        return object != null && selectedItemsById.containsKey(object.getUniqueId());
    }

    public ObjectType removeItem(ObjectType object) {
        int i = getIndexOf(object);
        if (i != -1) {
            return removeItem(i);
        } else {
            return null;
        }
    }

    public int getIndexOf(ObjectType object) {
        // Rebuilds the whole id list on each call, so the lookup is linear; it returns -1 when the
        // id is absent and throws on a null object.
        return getOrder(data).indexOf(object.getUniqueId());
    }

    void onApplySelections(Binder binder) {
        // Runs on every bind from RecyclerHolder.set; the binder callback fires only when the
        // stored flag differs, so rebinding an unchanged row triggers nothing.
        final Identifiable next = binder.mObject;
        final boolean shouldBeSelected = next != null && selectedItemsById.containsKey(next.getUniqueId());
        if (shouldBeSelected != binder.isSelected) {
            binder.isSelected = shouldBeSelected;
            binder.onSelectionStateChanged(shouldBeSelected);
        }
    }

    public final void setEmptyItemsView(View view) {
        this.noItemsMessageView = view;
        // The view starts hidden; checkEmptyChanges shows it on the next check if the list is
        // empty.
        view.setVisibility(View.GONE);
    }

    public final void clearItems() {
        if (!data.isEmpty()) {
            selectedItemsById.clear();
            selectedItemsByIndex.clear();
            // Removal is notified with the old size before data is emptied; the empty-view check
            // runs even when the list was already empty.
            notifyItemRangeRemoved(0, data.size());
            data.clear();
        }
        checkEmptyChanges();
    }

    public void addItems(Collection<? extends ObjectType> items) {
        if (items != null && !items.isEmpty()) {
            int start = data.size();
            data.addAll(items);
            // New items go at the end, so existing positions and selection indexes stay valid.
            notifyItemRangeInserted(start, items.size());
        }
        checkEmptyChanges();
    }

    public void replaceItems(Collection<? extends ObjectType> items) {
        // Calculate old order
        final ArrayList<Long> oldOrder = getOrder(data);

        // region Clear and setup new data
        data.clear();
        if (items != null) {
            data.ensureCapacity(items.size());
            data.addAll(items);
        }
        // endregion
        final ArrayList<Long> newOrder = getOrder(data);

        // region Moving, updating & inserting changes
        // Each change is notified at the index that the changes before it left, kept in current.
        final ArrayList<Long> current = new ArrayList<>(oldOrder);
        // Removal walks from the end so each removed index still matches current. Example: old ids
        // [A,B,C] and new ids [C,A,D]: B is removed at 1, leaving [A,C].
        for (int oldIndex = oldOrder.size() - 1; oldIndex >= 0; --oldIndex) {
            if (newOrder.indexOf(oldOrder.get(oldIndex)) == -1) {
                current.remove(oldIndex);
                notifyItemRemoved(oldIndex);
            }
        }

        // Continuing the example: C sits at 1, so it is moved to 0, giving [C,A], and marked
        // changed; A is already at 1 and is only marked changed; D is missing and is inserted at
        // 2. Every kept item is notified as changed, so its row is rebound.
        for (int i = 0; i < newOrder.size(); ++i) {
            int index = current.indexOf(newOrder.get(i));
            if (index == -1) {
                current.add(i, newOrder.get(i));
                notifyItemInserted(i);
            } else {
                if (index != i) {
                    current.add(i, current.remove(index));
                    notifyItemMoved(index, i);
                }
                notifyItemChanged(i);
            }
        }

        // endregion

        // region Update selection hash map after changes
        final HashMap<Long, Integer> selectionClone = new HashMap<>(selectedItemsById);
        selectedItemsById.clear();
        selectedItemsByIndex.clear();

        // Selections are remapped to their new positions by id; ids missing from the new list lose
        // their selection.
        for (Long key : selectionClone.keySet()) {
            int entryIndex = newOrder.indexOf(key);
            if (entryIndex != -1) {
                selectedItemsById.put(key, entryIndex);
                selectedItemsByIndex.put(entryIndex, key);
            }
        }
        // endregion

        checkEmptyChanges();

    }

    /**
     * Adds a new data to this Adapter
     *
     * @param item The new data to be added.
     */
    public void addItem(ObjectType item) {
        // The new row is always last, so selection indexes need no shift; the empty view is
        // updated before the insert is notified.
        data.add(item);
        checkEmptyChanges();
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Remove a data from this Adapter, giving the position index in the data list
     *
     * @param index Index of the removed data
     */
    public final ObjectType removeItem(int index) {
        // An out-of-range index throws from data.get before anything changes.
        final ObjectType item = data.get(index);
        notifyItemRemoved(index);
        data.remove(index);
        if (selectedItemsByIndex.containsKey(index)) {
            selectedItemsById.remove(selectedItemsByIndex.remove(index));
        }
        // Selections after the removed row move up one place.
        for (int i = index + 1; i <= data.size(); ++i) {
            // The loop's upper bound is the new size, which equals the last old index. Example:
            // with selections at 1 and 3, removing row 1 drops the first selection and moves the
            // id at 3 to 2.
            final Long id = selectedItemsByIndex.remove(i);
            if (id != null) {
                selectedItemsByIndex.put(i - 1, id);
                selectedItemsById.put(id, i - 1);
            }
        }
        checkEmptyChanges();
        return item;
    }

    public final ObjectType getItem(int position) {
        return data.get(position);
    }

    public final void selectItem(int index) {
        if (index >= 0 && index < getItemCount()) {
            // Deselecting first clears any pair at this index, so the check below passes for every
            // valid index and the pair is rebuilt from the item now there. Out-of-range indexes
            // are ignored.
            deselectItem(index);
            if (!selectedItemsByIndex.containsKey(index)) {
                ObjectType item = getItem(index);
                selectedItemsByIndex.put(index, item.getUniqueId());
                selectedItemsById.put(item.getUniqueId(), index);
                notifyItemChanged(index);
            }
        }
    }

    public final void deselectItem(int index) {
        if (index >= 0 && index < getItemCount()) {
            if (selectedItemsByIndex.containsKey(index)) {
                selectedItemsById.remove(selectedItemsByIndex.remove(index));
                notifyItemChanged(index);
            }
        }
    }

    public final void clearItemSelections() {
        // Each selected row is notified so that its next bind rereads the cleared maps and fires
        // the binder's selection callback.
        for (Integer index : selectedItemsByIndex.keySet()) {
            notifyItemChanged(index);
        }
        selectedItemsByIndex.clear();
        selectedItemsById.clear();
    }

    public final void getSelectedItems(Collection<ObjectType> list) {
        // Results follow data order, not the order of selection; null items are skipped.
        for (ObjectType item : data) {
            if (item != null && selectedItemsById.containsKey(item.getUniqueId())) {
                list.add(item);
            }
        }
    }

    public final LinkedList<ObjectType> getSelectedItems() {
        LinkedList<ObjectType> list = new LinkedList<>();
        getSelectedItems(list);
        return list;
    }

    public void update() {
        checkEmptyChanges();
    }

    public final ArrayList<ObjectType> getData() {
        // Returns the live list; SearchableRecyclerAdapter refills it directly, and changes made
        // through it send no notifications.
        return data;
    }

    protected final void checkEmptyChanges() {
        if (noItemsMessageView != null) {
            noItemsMessageView.setVisibility(data.isEmpty() ? View.VISIBLE :
                    View.GONE);
        }
    }

    protected abstract Binder onCreateViewBinder(View view, int type);

    @Override
    public final RecyclerHolder<ObjectType, Binder> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder<>(this, parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder<ObjectType, Binder> holder, int position) {
        holder.set(data.get(position), position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getUniqueId();
    }

    @Override
    public final int getItemCount() {
        return data.size();
    }

    public void refresh() {
        // Rebinds every row; selection state is reapplied during each bind.
        notifyItemRangeChanged(0, data.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The same Bounds instance is added to each attached RecyclerView, so changing its padding
        // affects all of them.
        recyclerView.addItemDecoration(bounds);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(bounds);
    }

    public Bounds getBounds() {
        return bounds;
    }

    /**
     * The first row gets top above it, every other row gets mid above it, and the last row also
     * gets bottom below it. Example with top 8, mid 4, bottom 16 and three items: the top/bottom
     * offsets are 8/0, 4/0 and 4/16.
     */
    public static class Bounds extends RecyclerView.ItemDecoration {
        private int top;
        private int bottom;
        private int mid;

        Bounds() {
            this(0, 0, 0);
        }

        Bounds(int top, int bottom, int mid) {
            this.top = top;
            this.bottom = bottom;
            this.mid = mid;
        }

        public void setPaddingTop(int top) {
            this.top = top;
        }

        public void setPaddingBottom(int bottom) {
            this.bottom = bottom;
        }

        public void setPaddingMid(int mid) {
            this.mid = mid;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = position == 0 ? top : mid;
            // With a single item, that row gets both top and bottom.
            outRect.bottom = position == state.getItemCount() - 1 ? bottom : 0;
        }
    }
}
