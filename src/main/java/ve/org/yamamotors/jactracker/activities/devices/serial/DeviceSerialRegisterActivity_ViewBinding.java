/*
 * Connects the serial registration screen to its layout. It finds the serial field, toolbar and
 * progress overlay by id, stores them in the activity's fields, and wires the register button to
 * onRegister. unbind reverses this by clearing those fields and removing the click listener.
 */
package ve.org.yamamotors.jactracker.activities.devices.serial;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import ve.org.yamamotors.jactracker.R;

public final class DeviceSerialRegisterActivity_ViewBinding implements Unbinder {
	private DeviceSerialRegisterActivity target;

	private View registerView;

	public DeviceSerialRegisterActivity_ViewBinding(DeviceSerialRegisterActivity target) {
		// Uses the window's decor view as the root, so the lookups search the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	public DeviceSerialRegisterActivity_ViewBinding(final DeviceSerialRegisterActivity target,
			View source) {
		this.target = target;

		View view;
		target.serialText = Utils.findRequiredViewAsType(source, R.id.serial, "field 'serialText'", TextInputEditText.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.register, "method 'onRegister'");
		// Kept so unbind can detach the listener later.
		registerView = view;
		// The debouncing listener ignores rapid repeat taps, which helps prevent double
		// submissions.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRegister();
			}
		});
	}

	@Override
	public void unbind() {
		DeviceSerialRegisterActivity target = this.target;
		// A second call throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.serialText = null;
		target.toolbar = null;
		target.progressBar = null;

		registerView.setOnClickListener(null);
		registerView = null;
	}
}
