/*
 * Binds the type selection screen to its layout. It finds the toolbar and the three type option
 * views, stores the toolbar in the activity, and gives each option a click listener that calls
 * onTypeSelected with the tapped view. The option views are kept so unbind can remove their
 * listeners. unbind also clears the toolbar field and throws if it runs a second time.
 */
package ve.org.yamamotors.jactracker.activities.devices.type_selection;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class DeviceTypeSelectionActivity_ViewBinding implements Unbinder {
	private DeviceTypeSelectionActivity target;

	private View vehiclesTypeView;

	private View personsTypeView;

	private View motorcycleTypeView;

	public DeviceTypeSelectionActivity_ViewBinding(DeviceTypeSelectionActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public DeviceTypeSelectionActivity_ViewBinding(final DeviceTypeSelectionActivity target,
			View source) {
		this.target = target;

		View view;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// All three options share one handler method, and the view passed through lets
		// onTypeSelected tell them apart by id.
		view = Utils.findRequiredView(source, R.id.vehiclesType, "method 'onTypeSelected'");
		vehiclesTypeView = view;
		// The debouncing listener drops rapid repeat taps, which helps keep a quick double tap
		// from opening the serial screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTypeSelected(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.personsType, "method 'onTypeSelected'");
		personsTypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTypeSelected(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.motorcycleType, "method 'onTypeSelected'");
		motorcycleTypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTypeSelected(p0);
			}
		});
	}

	@Override
	public void unbind() {
		DeviceTypeSelectionActivity target = this.target;
		// Throws on a second call, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;

		// Listeners are detached before the references are dropped, so the views stop calling into
		// the activity.
		vehiclesTypeView.setOnClickListener(null);
		vehiclesTypeView = null;
		personsTypeView.setOnClickListener(null);
		personsTypeView = null;
		motorcycleTypeView.setOnClickListener(null);
		motorcycleTypeView = null;
	}
}
