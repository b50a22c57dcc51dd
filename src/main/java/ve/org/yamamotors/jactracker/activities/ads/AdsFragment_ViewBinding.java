/*
 * Connects an AdsFragment to its layout. The constructor looks up the sheet container and the list
 * by id inside source and assigns them to the fragment's fields. It also points both the tab and
 * its text at onTabClick through debouncing click listeners. unbind undoes all of this once, and a
 * second call throws IllegalStateException.
 */
package ve.org.yamamotors.jactracker.activities.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class AdsFragment_ViewBinding implements Unbinder {
  private AdsFragment target;

  /**
   * tabView and tabTextView are kept only so that unbind can detach their listeners.
   */
  private View tabView;

  private View tabTextView;

  public AdsFragment_ViewBinding(final AdsFragment target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from source, so the layout must contain every
    // bound id.
    target.bottomSheetContainer = Utils.findRequiredView(source, R.id.bottomSheetContainer, "field 'bottomSheetContainer'");
    target.adsRecyclerView = Utils.findRequiredViewAsType(source, R.id.adsRecyclerView, "field 'adsRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tab, "method 'onTabClick'");
    tabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabText, "method 'onTabClick'");
    tabTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheetContainer = null;
    target.adsRecyclerView = null;

    tabView.setOnClickListener(null);
    tabView = null;
    tabTextView.setOnClickListener(null);
    tabTextView = null;
  }
}
