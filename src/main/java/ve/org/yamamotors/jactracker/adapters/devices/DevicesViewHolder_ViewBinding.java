/*
 * ButterKnife binding for DevicesViewHolder: the constructor looks up twelve views by id, stores
 * the ten that back fields, and attaches click, long-click and checked-change listeners that call
 * the holder's handlers. Views that carry listeners are also kept here so unbind can detach them
 * after the holder's fields are nulled. The people and vehicle bindings extend this class and run
 * it first.
 */
package ve.org.yamamotors.jactracker.adapters.devices;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public class DevicesViewHolder_ViewBinding implements Unbinder {
  private DevicesViewHolder target;

  private View titleView;

  private View comandosView;

  private View activeView;

  private View cardContainerView;

  private View iconView;

  public DevicesViewHolder_ViewBinding(final DevicesViewHolder target, View source) {
    this.target = target;

    View view;
    // Every lookup throws IllegalStateException when the id is missing or the view has the wrong
    // type, so each layout used with a DevicesViewHolder subclass must contain all twelve ids.
    view = Utils.findRequiredView(source, R.id.title, "field 'title', method 'onCardClick', and method 'onChangeName'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", AppCompatTextView.class);
    titleView = view;
    // Title, icon and card container each send plain taps to onCardClick, debounced so that rapid
    // repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardClick();
      }
    });
    // The handler's boolean is passed back so Android knows whether the long press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.onChangeName();
      }
    });
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.comandos, "field 'comandos' and method 'onComandoClick'");
    target.comandos = Utils.castView(view, R.id.comandos, "field 'comandos'", AppCompatImageView.class);
    comandosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onComandoClick();
      }
    });
    // Not debounced: every checked change, including ones from setChecked during binding, reaches
    // onCheckedStateChange.
    view = Utils.findRequiredView(source, R.id.active, "field 'showingEnabled' and method 'onCheckedStateChange'");
    target.showingEnabled = Utils.castView(view, R.id.active, "field 'showingEnabled'", AppCompatCheckBox.class);
    // Kept as a plain View and cast back to CompoundButton in unbind to clear its listener.
    activeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedStateChange(checked);
      }
    });
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", AppCompatTextView.class);
    target.lastReportTime = Utils.findRequiredViewAsType(source, R.id.lastReportTime, "field 'lastReportTime'", AppCompatTextView.class);
    target.lastReportDate = Utils.findRequiredViewAsType(source, R.id.lastReportDate, "field 'lastReportDate'", AppCompatTextView.class);
    // These three are plain Views because the holder only sets their visibility or background
    // color.
    target.deviceTypeIndicator = Utils.findRequiredView(source, R.id.deviceTypeIndicator, "field 'deviceTypeIndicator'");
    target.titlePanel = Utils.findRequiredView(source, R.id.titlePanel, "field 'titlePanel'");
    target.descriptionPanel = Utils.findRequiredView(source, R.id.descriptionPanel, "field 'descriptionPanel'");
    // The card container and icon back no field; they are looked up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.cardContainer, "method 'onCardClick'");
    cardContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "method 'onCardClick' and method 'onChangeName'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.onChangeName();
      }
    });
  }

  /**
   * The null check on target makes a repeated unbind throw; subclass bindings clear their own
   * fields and then call this method.
   */
  @Override
  public void unbind() {
    DevicesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.comandos = null;
    target.showingEnabled = null;
    target.status = null;
    target.lastReportTime = null;
    target.lastReportDate = null;
    target.deviceTypeIndicator = null;
    target.titlePanel = null;
    target.descriptionPanel = null;

    // Each listener is removed so that the detached views no longer call into the holder.
    titleView.setOnClickListener(null);
    titleView.setOnLongClickListener(null);
    titleView = null;
    comandosView.setOnClickListener(null);
    comandosView = null;
    ((CompoundButton) activeView).setOnCheckedChangeListener(null);
    activeView = null;
    cardContainerView.setOnClickListener(null);
    cardContainerView = null;
    iconView.setOnClickListener(null);
    iconView.setOnLongClickListener(null);
    iconView = null;
  }
}
