/*
 * Connects PoiCreateActivity's view fields to its layout and wires three click targets: the
 * location text and its container both call onPickButtonClick, and the create button calls
 * onSubmit. Views that carry listeners are also kept in private fields so unbind can detach them;
 * unbind nulls the activity's fields, and a second call throws IllegalStateException.
 */
package ve.org.yamamotors.jactracker.activities.poi;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import ve.org.yamamotors.jactracker.R;

public final class PoiCreateActivity_ViewBinding implements Unbinder {
  private PoiCreateActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the two fields below serve
   * the same purpose.
   */
  private View locationView;

  private View locationContainerView;

  private View createPoiView;

  public PoiCreateActivity_ViewBinding(PoiCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PoiCreateActivity_ViewBinding(final PoiCreateActivity target, View source) {
    this.target = target;

    View view;
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextInputEditText.class);
    // The location view is looked up once and used for both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onPickButtonClick'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", AppCompatTextView.class);
    locationView = view;
    // DebouncingOnClickListener drops a click that follows another one too quickly, so a double
    // tap does not launch the picker or submit the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickButtonClick(clicked);
      }
    });
    target.distanceSpinner = Utils.findRequiredViewAsType(source, R.id.distanceSpinner, "field 'distanceSpinner'", AppCompatSpinner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.locationContainer, "method 'onPickButtonClick'");
    locationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.createPoi, "method 'onSubmit'");
    createPoiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    PoiCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.location = null;
    target.distanceSpinner = null;
    target.toolbar = null;
    target.progressBar = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    locationView.setOnClickListener(null);
    locationView = null;
    locationContainerView.setOnClickListener(null);
    locationContainerView = null;
    createPoiView.setOnClickListener(null);
    createPoiView = null;
  }
}
