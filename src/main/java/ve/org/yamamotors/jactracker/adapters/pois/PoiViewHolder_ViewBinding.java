/*
 * Wires a point-of-interest row to its holder. It looks up the description text and the swipe
 * panel as fields, and attaches click listeners to six views that call the holder's toggle, edit,
 * setup and delete methods. Each clicked view is kept in a field so that unbind can remove its
 * listener and drop every reference to the row.
 */
package ve.org.yamamotors.jactracker.adapters.pois;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import ve.org.yamamotors.jactracker.R;

public final class PoiViewHolder_ViewBinding implements Unbinder {
    private PoiViewHolder target;

    /**
     * Kept only so unbind can remove this view's listener; the other view fields below serve the
     * same purpose.
     */
    private View descriptionView;

    private View contentPanelView;

    private View moreView;

    private View editView;

    private View setupView;

    private View deleteView;

    @UiThread
    public PoiViewHolder_ViewBinding(final PoiViewHolder target, View source) {
        this.target = target;

        View view;
        // Description is both a field and a tap target, so one lookup serves both. castView throws
        // if the view is not an AppCompatTextView.
        view = Utils.findRequiredView(source, R.id.description, "field 'description' and method 'onClick'");
        target.description = Utils.castView(view, R.id.description, "field 'description'", AppCompatTextView.class);
        descriptionView = view;
        // The debouncing listener suppresses repeat clicks that arrive in quick succession, so a
        // burst of taps does not toggle the panel back and forth.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // The panel is looked up as a SwipeRevealLayout because the holder's toggle calls its
        // open, close and isClosed methods.
        view = Utils.findRequiredView(source, R.id.contentPanel, "field 'contentPanel' and method 'onClick'");
        target.contentPanel = Utils.castView(view, R.id.contentPanel, "field 'contentPanel'", SwipeRevealLayout.class);
        contentPanelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // More, edit, setup and delete are tap targets only and have no field in the holder.
        view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit, "method 'onEdit'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.setup, "method 'onSetup'");
        setupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetup();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "method 'onDelete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PoiViewHolder target = this.target;
        // A second unbind throws, because the target reference is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.description = null;
        target.contentPanel = null;

        // Each listener is removed while the stored view is still reachable, and only then is the
        // reference dropped; reversing this would leave the listener attached.
        descriptionView.setOnClickListener(null);
        descriptionView = null;
        contentPanelView.setOnClickListener(null);
        contentPanelView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        editView.setOnClickListener(null);
        editView = null;
        setupView.setOnClickListener(null);
        setupView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
