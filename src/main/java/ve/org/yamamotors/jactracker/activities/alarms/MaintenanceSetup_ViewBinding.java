/*
 * Connects MaintenanceSetup's fields to views found in the given source view. It also routes both
 * radio buttons' checked-change events to the setup's handlers. unbind clears those fields and
 * detaches the two listeners, and may be called only once.
 */
package ve.org.yamamotors.jactracker.activities.alarms;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ve.org.yamamotors.jactracker.R;

public class MaintenanceSetup_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and a null value marks the bindings as cleared.
     */
    private MaintenanceSetup target;

    /**
     * The two radio views are kept so unbind can remove their listeners after the target's fields
     * are nulled.
     */
    private View byKilometersView;
    private View byHoursView;

    public MaintenanceSetup_ViewBinding(final MaintenanceSetup target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method, and it appears in the error thrown
        // when the view is missing from the layout.
        view = Utils.findRequiredView(source, R.id.maintenanceByKilometers, "field 'byKilometers' and method 'onByKilometersChanged'");
        target.byKilometers = Utils.castView(view, R.id.maintenanceByKilometers, "field 'byKilometers'", AppCompatRadioButton.class);
        byKilometersView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onByKilometersChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.maintenanceByHours, "field 'byHours' and method 'onByHoursChanged'");
        target.byHours = Utils.castView(view, R.id.maintenanceByHours, "field 'byHours'", AppCompatRadioButton.class);
        byHoursView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onByHoursChanged();
            }
        });
        // Each lookup throws if the id is absent or the view has the wrong type.
        target.formByKilometers = Utils.findRequiredViewAsType(source, R.id.formByKilometers, "field 'formByKilometers'", LinearLayout.class);
        target.formByHours = Utils.findRequiredViewAsType(source, R.id.formByHours, "field 'formByHours'", LinearLayout.class);
        target.distanceSpinner = Utils.findRequiredViewAsType(source, R.id.distanceSpinner, "field 'distanceSpinner'", AppCompatSpinner.class);
        target.hoursSpinner = Utils.findRequiredViewAsType(source, R.id.hoursSpinner, "field 'hoursSpinner'", AppCompatSpinner.class);
    }

    @Override
    public void unbind() {
        MaintenanceSetup target = this.target;
        if (target == null) {
            // A second unbind call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields are cleared first, and the listeners are removed after that through the views
        // saved at bind time.
        target.byKilometers = null;
        target.byHours = null;
        target.formByKilometers = null;
        target.formByHours = null;
        target.distanceSpinner = null;
        target.hoursSpinner = null;

        ((CompoundButton) byKilometersView).setOnCheckedChangeListener(null);
        byKilometersView = null;
        ((CompoundButton) byHoursView).setOnCheckedChangeListener(null);
        byHoursView = null;
    }
}
