package ve.org.yamamotors.jactracker.activities.welcome;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public final class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;
    private View view2131296360;
    private View view2131296363;
    private View view2131296361;
    private View view2131296364;
    private View view2131296365;
    private View view2131296358;
    private View view2131296366;
    private View view2131296359;

    /**
     * Binds against the window's decor view, so the ids are looked up across the whole activity
     * layout.
     */
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, final View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException if the layout lacks btnLogin, naming the
        // method in the message. Every button below follows the same rule.
        final View view2131296360 = Utils.findRequiredView(source, R.id.btnLogin, "method 'onLogin'");
        this.view2131296360 = view2131296360;
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // thread re-enables them, so a quick double tap runs onLogin once.
        view2131296360.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onLogin();
            }
        });
        final View view2131296363 = Utils.findRequiredView(source, R.id.btnRegister, "method 'onRegister'");
        this.view2131296363 = view2131296363;
        view2131296363.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onRegister();
            }
        });
        final View view2131296361 = Utils.findRequiredView(source, R.id.btnMotos, "method 'onbtnMotos'");
        this.view2131296361 = view2131296361;
        view2131296361.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnMotos();
            }
        });
        final View view2131296364 = Utils.findRequiredView(source, R.id.btnRepuestos, "method 'onbtnRepuestos'");
        this.view2131296364 = view2131296364;
        view2131296364.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnRepuestos();
            }
        });
        final View view2131296365 = Utils.findRequiredView(source, R.id.btnTecnico, "method 'onbtnTecnico'");
        this.view2131296365 = view2131296365;
        view2131296365.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnTecnico();
            }
        });
        final View view2131296358 = Utils.findRequiredView(source, R.id.btnFinanciero, "method 'onbtnFinanciero'");
        this.view2131296358 = view2131296358;
        view2131296358.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnFinanciero();
            }
        });
        final View view2131296366 = Utils.findRequiredView(source, R.id.btnTienda, "method 'onbtnTienda'");
        this.view2131296366 = view2131296366;
        view2131296366.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnTienda();
            }
        });
        final View view2131296359 = Utils.findRequiredView(source, R.id.btnGps, "method 'onbtnGps'");
        this.view2131296359 = view2131296359;
        view2131296359.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onbtnGps();
            }
        });
    }

    /**
     * A second call throws. Clearing the listeners and fields drops the references held back to
     * the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.view2131296360.setOnClickListener(null);
        this.view2131296360 = null;
        this.view2131296363.setOnClickListener(null);
        this.view2131296363 = null;
        this.view2131296361.setOnClickListener(null);
        this.view2131296361 = null;
        this.view2131296364.setOnClickListener(null);
        this.view2131296364 = null;
        this.view2131296365.setOnClickListener(null);
        this.view2131296365 = null;
        this.view2131296358.setOnClickListener(null);
        this.view2131296358 = null;
        this.view2131296366.setOnClickListener(null);
        this.view2131296366 = null;
        this.view2131296359.setOnClickListener(null);
        this.view2131296359 = null;
    }
}
