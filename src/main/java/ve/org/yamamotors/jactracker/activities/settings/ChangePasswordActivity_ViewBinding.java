/*
 * Connects ChangePasswordActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's bound fields, and sends taps on the submit button to onSubmit;
 * unbind clears the same fields and the listener.
 */
package ve.org.yamamotors.jactracker.activities.settings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import ve.org.yamamotors.jactracker.R;

public final class ChangePasswordActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ChangePasswordActivity target;

    /**
     * Kept so that unbind can remove the click listener it attached.
     */
    private View button;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing from the layout or the view has a
        // different type.
        target.oldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", TextInputEditText.class);
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", TextInputEditText.class);
        target.confirmation = Utils.findRequiredViewAsType(source, R.id.confirmation, "field 'confirmation'", TextInputEditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button, "method 'onSubmit'");
        button = view;
        // A debouncing listener, so a rapid double tap does not call onSubmit twice and start two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second call throws instead of doing nothing, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.oldPassword = null;
        target.newPassword = null;
        target.confirmation = null;
        target.progressBar = null;
        target.toolbar = null;
        // The listener is removed before the reference is dropped, so the button no longer calls
        // back into the activity.
        button.setOnClickListener(null);
        button = null;
    }
}
