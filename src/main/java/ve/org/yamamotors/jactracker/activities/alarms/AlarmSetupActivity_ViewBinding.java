/*
 * Connects an AlarmSetupActivity to its views. Every annotated field is looked up by id and
 * assigned, and the button also gets a debouncing click listener that calls onSubmit. unbind
 * clears the fields and the listener, and it may run only once; a repeat call throws
 * IllegalStateException.
 */
package ve.org.yamamotors.jactracker.activities.alarms;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import ve.org.yamamotors.jactracker.R;

public final class AlarmSetupActivity_ViewBinding implements Unbinder {
  private AlarmSetupActivity target;

  private View buttonView;

  /**
   * For an activity, the decor view of the whole window is the search root.
   */
  public AlarmSetupActivity_ViewBinding(AlarmSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmSetupActivity_ViewBinding(final AlarmSetupActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    View view;
    // The button is found once and serves both as the typed field and as the click source.
    // castView fails if the view is not an AppCompatButton.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onSubmit'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", AppCompatButton.class);
    // Kept so that unbind can still remove the listener after the field has been cleared.
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextInputEditText.class);
    target.notificationContainer = Utils.findRequiredView(source, R.id.notificationContainer, "field 'notificationContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AlarmSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;
    target.button = null;
    target.description = null;
    target.notificationContainer = null;
    target.progressBar = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
