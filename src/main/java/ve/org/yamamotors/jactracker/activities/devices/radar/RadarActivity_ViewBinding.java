/*
 * Binds the RadarActivity view fields to their layout views by id and routes clicks on the
 * activate button to onSubmit; unbind reverses both. Each lookup is required, so a missing id or a
 * wrong view type throws at construction with a message naming the field.
 */
package ve.org.yamamotors.jactracker.activities.devices.radar;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class RadarActivity_ViewBinding implements Unbinder {
  private RadarActivity target;

  private View btnActivateRadarView;

  public RadarActivity_ViewBinding(RadarActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RadarActivity_ViewBinding(final RadarActivity target, View source) {
    this.target = target;

    View view;
    target.devicesSelector = Utils.findRequiredViewAsType(source, R.id.devicesSelector, "field 'devicesSelector'", AppCompatTextView.class);
    target.distanceSpinner = Utils.findRequiredViewAsType(source, R.id.distanceSpinner, "field 'distanceSpinner'", AppCompatSpinner.class);
    target.emailCheckBox = Utils.findRequiredViewAsType(source, R.id.emailCheckBox, "field 'emailCheckBox'", AppCompatCheckBox.class);
    target.smsCheckBox = Utils.findRequiredViewAsType(source, R.id.smsCheckBox, "field 'smsCheckBox'", AppCompatCheckBox.class);
    target.additionalEmailPanel = Utils.findRequiredViewAsType(source, R.id.additionalEmailPanel, "field 'additionalEmailPanel'", LinearLayout.class);
    target.additionalPhonePanel = Utils.findRequiredViewAsType(source, R.id.additionalPhonePanel, "field 'additionalPhonePanel'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.btnActivateRadar, "method 'onSubmit'");
    btnActivateRadarView = view;
    // DebouncingOnClickListener drops further clicks until the pending one has run, so a fast
    // double tap calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    RadarActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devicesSelector = null;
    target.distanceSpinner = null;
    target.emailCheckBox = null;
    target.smsCheckBox = null;
    target.additionalEmailPanel = null;
    target.additionalPhonePanel = null;
    target.toolbar = null;
    target.imageView = null;

    // Removing the listener stops the button from calling into the activity after unbinding.
    btnActivateRadarView.setOnClickListener(null);
    btnActivateRadarView = null;
  }
}
