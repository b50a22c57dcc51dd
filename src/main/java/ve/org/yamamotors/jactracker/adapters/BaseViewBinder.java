/*
 * Base item binder: once the ViewBinder constructor has run, ButterKnife binds the subclass's
 * annotated views and handlers to the given view.
 */
package ve.org.yamamotors.jactracker.adapters;

import android.view.View;

import butterknife.ButterKnife;

import ve.org.yamamotors.utils.view.utils.Identifiable;
import ve.org.yamamotors.utils.view.utils.ViewBinder;

public abstract class BaseViewBinder<T extends Identifiable>
        extends ViewBinder<T> {

    public BaseViewBinder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
