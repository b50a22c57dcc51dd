/*
 * ButterKnife binding for AdvertisementViewHolder: the constructor looks up each required view by
 * id and wires the "more" tap to onClick, and unbind undoes both.
 */
package ve.org.yamamotors.jactracker.adapters.advertisements;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public class AdvertisementViewHolder_ViewBinding implements Unbinder {
  private AdvertisementViewHolder target;

  private View moreView;

  public AdvertisementViewHolder_ViewBinding(final AdvertisementViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the layout lacks the id or the view has
    // another type, so the item layout must hold all five views.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", AppCompatTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", AppCompatTextView.class);
    // Kept so that unbind can still remove the listener after the holder's field has been nulled.
    moreView = view;
    // The debouncing listener drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    AdvertisementViewHolder target = this.target;
    // Clearing target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.title = null;
    target.description = null;
    target.more = null;
    target.image = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
