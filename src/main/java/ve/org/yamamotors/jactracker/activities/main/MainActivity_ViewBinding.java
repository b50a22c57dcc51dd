/*
 * Binds the main activity's views: each required view is found by id under a root view, cast where
 * needed, and stored in the activity's fields. Click listeners are attached that forward to the
 * activity's displayDevices, changeMapView, onRadarViewClicked and onLogoClicked methods.
 * References to the four clickable views are kept so that unbind can detach their listeners later.
 * unbind clears both the activity fields and those references, and it may be called only once.
 */
package ve.org.yamamotors.jactracker.activities.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import ve.org.yamamotors.jactracker.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other three
   * view fields.
   */
  private View button1View;

  private View button2View;

  private View radarEnabledView;

  private View vsatLogoView;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the lookups search the activity window's decor view, which covers the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that is raised when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'displayDevices'");
    target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", FloatingActionButton.class);
    button1View = view;
    // The debouncing listener ignores a click that comes immediately after another, so a rapid
    // double tap calls displayDevices once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayDevices();
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'changeMapView'");
    target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", FloatingActionButton.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMapView();
      }
    });
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.barLayout, "field 'barLayout'", AppBarLayout.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.radarEnabledView, "field 'radarEnabledView' and method 'onRadarViewClicked'");
    // Stored as a plain View with no cast, because the activity field accepts any view type.
    target.radarEnabledView = view;
    radarEnabledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadarViewClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    // The logo is bound only for its click and has no activity field, so unbind clears only its
    // listener reference.
    view = Utils.findRequiredView(source, R.id.vsatLogo, "method 'onLogoClicked'");
    vsatLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button1 = null;
    target.button2 = null;
    target.navigationView = null;
    target.drawer = null;
    target.toolbar = null;
    target.barLayout = null;
    target.mapContainer = null;
    target.radarEnabledView = null;
    target.progressBar = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    radarEnabledView.setOnClickListener(null);
    radarEnabledView = null;
    vsatLogoView.setOnClickListener(null);
    vsatLogoView = null;
  }
}
