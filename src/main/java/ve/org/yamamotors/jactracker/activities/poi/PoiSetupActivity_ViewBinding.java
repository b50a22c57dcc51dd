/*
 * Looks up the setup screen's views by id, assigns them to the activity's package-visible fields,
 * and makes the submit button call onSubmit. The binding must be created after the content view is
 * set and before those fields are used. unbind clears the fields and the listener exactly once.
 */
package ve.org.yamamotors.jactracker.activities.poi;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

/**
 * PoiSetupActivity_ViewBinding Class
 *
 */

public final class PoiSetupActivity_ViewBinding implements Unbinder {
    /**
     * The Target.
     */
    private PoiSetupActivity target;

    private View buttonView;

    /**
     * Instantiates a new Poi setup activity view binding.
     *
     * @param target the target
     */
    public PoiSetupActivity_ViewBinding(PoiSetupActivity target) {
        // The decor view is the lookup root, so the activity's layout must already be attached.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Instantiates a new Poi setup activity view binding.
     *
     * @param target the target
     * @param source the source
     */
    public PoiSetupActivity_ViewBinding(final PoiSetupActivity target, View source) {
        this.target = target;

        View view;
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", AppCompatTextView.class);
        target.devicesSelector = Utils.findRequiredViewAsType(source, R.id.devicesSelector, "field 'devicesSelector'", AppCompatTextView.class);
        // notificationContainer and progressBar are declared as plain View, so they use the
        // untyped required lookup. It still throws when the id is absent.
        target.notificationContainer = Utils.findRequiredView(source, R.id.notificationContainer, "field 'notificationContainer'");
        target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.button, "method 'onSubmit'");
        // The button is stored so that unbind can remove its click listener later.
        buttonView = view;
        // The debounced listener swallows rapid repeated taps, so one tap does not launch two
        // submissions while the first is pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        PoiSetupActivity target = this.target;
        // Calling unbind twice throws here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.description = null;
        target.devicesSelector = null;
        target.notificationContainer = null;
        target.progressBar = null;
        target.toolbar = null;

        // The listener is detached because it captures the activity, which would otherwise stay
        // reachable from the button.
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
