/*
 * Connects each clickable card and button in the welcome layout to its WelcomeActivity handler,
 * and removes those links on unbind. The constructor finds eight views and keeps each in its own
 * field. It gives each a debouncing listener that calls the matching method on target, and unbind
 * clears the same views in the same set. Adding a button means adding a field, a lookup with its
 * listener, and a matching clear in unbind.
 */
package ve.org.yamamotors.jactracker.activities.welcome;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class WelcomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null value is also the marker that the bindings
     * are already cleared.
     */
    private WelcomeActivity target;
    private View btnLoginView;
    private View btnRegisterView;
    private View btnMotosView;
    private View btnRepuestosView;
    private View btnTecnicoView;
    private View btnFinancieroView;
    private View btnTiendaView;
    private View btnGpsView;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, final View source) {
        this.target = target;
        // findRequiredView throws when the id is missing from the layout. The description string
        // names the handler in that error.
        final View btnLoginView = Utils.findRequiredView(source, R.id.btnLogin, "method 'onLogin'");
        this.btnLoginView = btnLoginView;
        // The debouncing listener drops a second click that arrives before the first has finished.
        // This stops a fast double tap from starting the same screen twice.
        btnLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onLogin();
            }
        });
        final View btnRegisterView = Utils.findRequiredView(source, R.id.btnRegister, "method 'onRegister'");
        this.btnRegisterView = btnRegisterView;
        btnRegisterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onRegister();
            }
        });
        final View btnMotosView = Utils.findRequiredView(source, R.id.btnMotos, "method 'onbtnMotos'");
        this.btnMotosView = btnMotosView;
        btnMotosView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnMotos();
            }
        });
        final View btnRepuestosView = Utils.findRequiredView(source, R.id.btnRepuestos, "method 'onbtnRepuestos'");
        this.btnRepuestosView = btnRepuestosView;
        btnRepuestosView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnRepuestos();
            }
        });
        final View btnTecnicoView = Utils.findRequiredView(source, R.id.btnTecnico, "method 'onbtnTecnico'");
        this.btnTecnicoView = btnTecnicoView;
        btnTecnicoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnTecnico();
            }
        });
        final View btnFinancieroView = Utils.findRequiredView(source, R.id.btnFinanciero, "method 'onbtnFinanciero'");
        this.btnFinancieroView = btnFinancieroView;
        btnFinancieroView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnFinanciero();
            }
        });
        final View btnTiendaView = Utils.findRequiredView(source, R.id.btnTienda, "method 'onbtnTienda'");
        this.btnTiendaView = btnTiendaView;
        btnTiendaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnTienda();
            }
        });
        final View btnGpsView = Utils.findRequiredView(source, R.id.btnGps, "method 'onbtnGps'");
        this.btnGpsView = btnGpsView;
        btnGpsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnGps();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Because target is set to null first, a second unbind call fails here instead of clearing
        // views that are already null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each listener captured target, so clearing it releases the activity from these views.
        this.btnLoginView.setOnClickListener(null);
        this.btnLoginView = null;
        this.btnRegisterView.setOnClickListener(null);
        this.btnRegisterView = null;
        this.btnMotosView.setOnClickListener(null);
        this.btnMotosView = null;
        this.btnRepuestosView.setOnClickListener(null);
        this.btnRepuestosView = null;
        this.btnTecnicoView.setOnClickListener(null);
        this.btnTecnicoView = null;
        this.btnFinancieroView.setOnClickListener(null);
        this.btnFinancieroView = null;
        this.btnTiendaView.setOnClickListener(null);
        this.btnTiendaView = null;
        this.btnGpsView.setOnClickListener(null);
        this.btnGpsView = null;
    }
}
