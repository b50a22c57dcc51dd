/*
 * Inflates the adapter's layout for a view type and creates that row's binder. On each bind it
 * hands the item to the binder, and then the adapter reapplies the selection state.
 */
package ve.org.yamamotors.utils.view.utils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHolder<ObjectType extends Identifiable, Binder extends ViewBinder<ObjectType>> extends RecyclerView.ViewHolder {

    final RecyclerAdapter<ObjectType, Binder> adapter;
    private final Binder binder;

    @SuppressWarnings("unchecked")
    RecyclerHolder(RecyclerAdapter<ObjectType, Binder> adapter, ViewGroup parent, int type) {
        super(LayoutInflater.from(parent.getContext()).inflate(adapter.onGetLayoutResource(type), parent, false));
        this.adapter = adapter;
        this.binder = adapter.onCreateViewBinder(this.itemView, type);
    }

    void set(ObjectType next, int index) {
        // The check is by reference: binding the same instance again skips update, so mIndex keeps
        // its earlier value, while selection is still reapplied.
        if (binder.mObject != next) {
            binder.update(next, index);
        }
        adapter.onApplySelections(binder);
    }
}
