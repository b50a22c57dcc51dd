/*
 * A scrolling strip that builds one child view per adapter item, draws the current one fully
 * opaque and the rest at half, and scrolls to center it. Wheel and adapter are linked both ways:
 * setViewAdapter attaches the wheel to the adapter, whose setData then calls onDataChanged to
 * rebuild the strip. Each change of current item is reported to the registered listeners.
 */
package ve.org.yamamotors.jactracker.view.wheel_seek_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import ve.org.yamamotors.jactracker.view.wheel_seek_bar.adapters.WheelAdapter;

/**
 * A strip of items from a WheelAdapter with one current item; a tap on an item makes it current.
 */
public class WheelView extends HorizontalScrollView implements View.OnClickListener {
    private final LinearLayout strip;
    private final ArrayList<OnWheelChangedListener> listeners = new ArrayList<>();
    private WheelAdapter<?> adapter;
    /**
     * -1 means no item is current; the first selection reports -1 as the old value.
     */
    private int currentItem = -1;
    /**
     * When true, out-of-range indexes wrap around instead of being ignored.
     */
    private boolean cyclic;
    private Interpolator interpolator;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setViewAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Attached before the first redraw so that later setData calls on the adapter redraw this
        // wheel.
        adapter.attach(this);
        onDataChanged();
    }

    public WheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVertical(boolean vertical) {
        strip.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index, boolean animated) {
        final int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        // Double modulo keeps negatives in range: with 5 items, -1 gives ((-1 % 5) + 5) % 5 = 4,
        // and 7 gives 2.
        if (cyclic) index = ((index % count) + count) % count;
        // Selecting the current item again does nothing and notifies no one.
        if (index < 0 || index >= count || index == currentItem) return;
        final int old = currentItem;
        currentItem = index;
        highlight();
        final View item = strip.getChildAt(index);
        if (item != null) {
            // Offset that centers the item: an item at left 600, 200 wide, in a 1000-wide view
            // gives 600 - 400 = 200.
            final int x = item.getLeft() - (getWidth() - item.getWidth()) / 2;
            if (animated) smoothScrollTo(x, 0); else scrollTo(x, 0);
        }
        // Iterates over a copy, so a listener may register more listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<>(listeners)) listener.onChanged(this, old, index);
    }

    /** Redraws the items; called by the adapter when its data changes. */
    public void onDataChanged() {
        // Needs an adapter; called before one is set this throws a NullPointerException.
        final int count = adapter.getItemsCount();
        while (strip.getChildCount() > count) strip.removeViewAt(strip.getChildCount() - 1);
        for (int i = 0; i < count; i++) {
            // Existing children are reused as convert views; only missing positions get new views,
            // and surplus ones were removed above.
            final View convert = strip.getChildAt(i);
            final View view = adapter.getItem(i, convert, strip);
            if (convert == null) strip.addView(view);
            // The tag holds the index that onClick passes to setCurrentItem.
            view.setTag(i);
            view.setOnClickListener(this);
        }
        // A current index past the new end falls back to -1 without notifying listeners.
        if (currentItem >= count) currentItem = -1;
        highlight();
    }

    private void highlight() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setAlpha(i == currentItem ? 1f : 0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on a disabled wheel are ignored.
        if (isEnabled()) setCurrentItem((Integer) v.getTag(), true);
    }
}
