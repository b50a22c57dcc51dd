/*
 * Holds its own copy of the items and builds each item's view through the two abstract hooks,
 * reusing a given view when there is one. Once attached to a wheel, each setData makes that wheel
 * redraw.
 */
package ve.org.yamamotors.jactracker.view.wheel_seek_bar.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ve.org.yamamotors.jactracker.view.wheel_seek_bar.WheelView;

/**
 * The items of a WheelView and how each is drawn.
 */
public abstract class WheelAdapter<T> {
    private final Context context;
    private final ArrayList<T> data = new ArrayList<>();
    private WheelView wheel;

    public WheelAdapter(Context context) {
        this.context = context;
    }

    protected abstract View onCreateView(Context context, ViewGroup parent);

    protected abstract void onSetView(View view, T item);

    /** Null when the index is out of range. */
    public T getItem(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public int getItemsCount() {
        return data.size();
    }

    public int getIndexOf(T item) {
        return data.indexOf(item);
    }

    public void setData(List<T> items) {
        // The items are copied, so later changes to the caller's list are not seen; a null list
        // clears the data.
        data.clear();
        if (items != null) data.addAll(items);
        if (wheel != null) wheel.onDataChanged();
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        // onCreateView runs only when there is no view to reuse, while onSetView fills every view.
        // Unlike getItem(int), an out-of-range index throws here.
        final View view = convertView != null ? convertView : onCreateView(context, parent);
        onSetView(view, data.get(index));
        return view;
    }

    public void attach(WheelView wheel) {
        this.wheel = wheel;
    }
}
