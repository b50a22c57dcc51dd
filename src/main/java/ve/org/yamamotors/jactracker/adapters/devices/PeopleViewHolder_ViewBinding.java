/*
 * Binding for PeopleViewHolder: the parent binding wires the shared card views first, then this
 * one adds the battery text view.
 */
package ve.org.yamamotors.jactracker.adapters.devices;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public class PeopleViewHolder_ViewBinding extends DevicesViewHolder_ViewBinding {
  private PeopleViewHolder target;

  public PeopleViewHolder_ViewBinding(PeopleViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.currentBattery = Utils.findRequiredViewAsType(source, R.id.currentBattery, "field 'currentBattery'", AppCompatTextView.class);
  }

  /**
   * Clears its own field before super.unbind, and its own null check makes a second call throw
   * before it reaches the parent.
   */
  @Override
  public void unbind() {
    PeopleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentBattery = null;

    super.unbind();
  }
}
