/*
 * Looks up the list screen's views by id, assigns them to the activity's package-visible fields,
 * and makes the add button call onAddPoiButtonClicked. A binding must be built once the activity's
 * content view exists and before those fields are read. unbind may run only once.
 */
package ve.org.yamamotors.jactracker.activities.poi;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

/**
 * PoiListActivity_ViewBinding Class
 *
 */

public final class PoiListActivity_ViewBinding implements Unbinder {
    /**
     * The Target.
     */
    private PoiListActivity target;

    private View addPoiButtonView;

    /**
     * Instantiates a new Poi list activity view binding.
     *
     * @param target the target
     */
    public PoiListActivity_ViewBinding(PoiListActivity target) {
        // The window's decor view serves as the search root, so ids are looked up across the whole
        // window. The layout must already be set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Instantiates a new Poi list activity view binding.
     *
     * @param target the target
     * @param source the source
     */
    public PoiListActivity_ViewBinding(final PoiListActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookups throw if an id is missing or has the wrong type, so a
        // layout without any of these views fails here rather than later with a null field.
        target.poisRecyclerView = Utils.findRequiredViewAsType(source, R.id.poisRecyclerView, "field 'poisRecyclerView'", RecyclerView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.noItemsMessage = Utils.findRequiredViewAsType(source, R.id.noItemsMessage, "field 'noItemsMessage'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.addPoiButton, "method 'onAddPoiButtonClicked'");
        // The button reference is kept so that unbind can detach its listener.
        addPoiButtonView = view;
        // Butter Knife's debouncing listener drops rapid repeated taps, so a double tap does not
        // open the create screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddPoiButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PoiListActivity target = this.target;
        // A second unbind throws instead of failing on the already-cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.poisRecyclerView = null;
        target.swipeContainer = null;
        target.noItemsMessage = null;
        target.toolbar = null;
        target.imageView = null;

        // Detaching the listener stops the button from holding the activity through the anonymous
        // listener.
        addPoiButtonView.setOnClickListener(null);
        addPoiButtonView = null;
    }
}
