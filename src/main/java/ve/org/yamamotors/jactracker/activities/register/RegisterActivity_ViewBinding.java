/*
 * Binds RegisterActivity's toolbar and country spinner to their views, and routes clicks on the
 * create-account button to onSubmit through a debouncing listener. unbind clears the fields and
 * the listener, and it can run only once.
 */
package ve.org.yamamotors.jactracker.activities.register;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class RegisterActivity_ViewBinding implements Unbinder
{
	private RegisterActivity target;

	private View btnCreateAccountView;

	public RegisterActivity_ViewBinding(RegisterActivity target) {
		// Uses the window's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", AppCompatSpinner.class);

		// The view is kept so unbind can remove its click listener.
		btnCreateAccountView = Utils.findRequiredView(source, R.id.btnCreateAccount, "method 'onSubmit'");
		btnCreateAccountView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSubmit();
			}
		});
	}

	@Override
	public void unbind()
	{
		RegisterActivity target = this.target;

		// A second unbind throws, because target was cleared by the first call.
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.toolbar = null;
		target.country = null;

		btnCreateAccountView.setOnClickListener(null);
		btnCreateAccountView = null;
	}
}
