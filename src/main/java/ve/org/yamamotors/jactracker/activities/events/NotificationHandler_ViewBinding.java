/*
 * Attaches NotificationHandler's view fields and checkbox listeners from a root view, and detaches
 * them in unbind. The constructor finds each required view by id, casts it into the target's
 * field, and routes checked-change events of the two checkboxes to the handler's methods. unbind
 * nulls those fields and listeners and can succeed only once.
 */
package ve.org.yamamotors.jactracker.activities.events;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public class NotificationHandler_ViewBinding implements Unbinder {
  private NotificationHandler target;

  /**
   * Kept so unbind can remove the listeners after the target's fields are cleared.
   */
  private View emailCheckBoxView;
  private View pushCheckBoxView;

  public NotificationHandler_ViewBinding(final NotificationHandler target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source. The text names the field and method for that failure
    // message.
    view = Utils.findRequiredView(source, R.id.emailCheckBox,
        "field 'emailCheckBox' and method 'onEmailStatusChanged'");
    target.emailCheckBox = Utils.castView(view, R.id.emailCheckBox, "field 'emailCheckBox'",
        AppCompatCheckBox.class);
    emailCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onEmailStatusChanged();
          }
        });
    view = Utils.findRequiredView(source, R.id.pushCheckBox,
        "field 'pushCheckBox' and method 'onPushStatusChanged'");
    target.pushCheckBox = Utils.castView(view, R.id.pushCheckBox, "field 'pushCheckBox'",
        AppCompatCheckBox.class);
    pushCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onPushStatusChanged();
          }
        });
    target.additionalEmailPanel = Utils.findRequiredViewAsType(source, R.id.additionalEmailPanel,
        "field 'additionalEmailPanel'", LinearLayout.class);
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.emailContainer,
        "field 'emailContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationHandler target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.emailCheckBox = null;
    target.pushCheckBox = null;
    target.additionalEmailPanel = null;
    target.emailContainer = null;

    ((CompoundButton) emailCheckBoxView).setOnCheckedChangeListener(null);
    emailCheckBoxView = null;
    ((CompoundButton) pushCheckBoxView).setOnCheckedChangeListener(null);
    pushCheckBoxView = null;
  }
}
