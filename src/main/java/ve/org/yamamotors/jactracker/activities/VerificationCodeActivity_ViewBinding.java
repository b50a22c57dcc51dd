/*
 * ButterKnife binder for VerificationCodeActivity that looks up its required toolbar and clears it
 * again on unbind.
 */
package ve.org.yamamotors.jactracker.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    // Uses the window's decor view as the root for the view search.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target, View source) {
    this.target = target;

    // Throws if no view with the toolbar id exists or that view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
