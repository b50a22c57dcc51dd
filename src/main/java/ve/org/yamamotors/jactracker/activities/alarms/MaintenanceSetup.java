/*
 * Sets up a maintenance alarm that fires either by distance or by engine hours. Two radio buttons
 * show the matching form, and each form has a spinner filled from a fixed list. onSetup reads any
 * stored alarm's extended data to pick the mode and a starting value, then fills both spinners and
 * keeps the integers behind their positions. apply reads the selected positions back through those
 * lists into the event's extended response before handing over to the superclass. The value lists
 * are only assigned in onSetup, so onSetup must run before apply.
 */
package ve.org.yamamotors.jactracker.activities.alarms;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import java.util.ArrayList;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.events.AlarmEditHandler;
import ve.org.yamamotors.jactracker.activities.events.NotificationHandler;
import ve.org.yamamotors.jactracker.models.Event;
import ve.org.yamamotors.jactracker.models.EventAlarm;
import ve.org.yamamotors.jactracker.models.EventResponse;
import ve.org.yamamotors.utils.view.utils.SmartSpinnerFiller;

class MaintenanceSetup extends AlarmSetup {
    /**
     * Distance choices in kilometers; apply converts the chosen one to meters.
     */
    private static final int[] distances = { 5000, 10000 };
    private static final int[] hours = { 250, 500 };

    @BindView(R.id.maintenanceByKilometers)
    AppCompatRadioButton byKilometers;
    @BindView(R.id.maintenanceByHours)
    AppCompatRadioButton byHours;

    @BindView(R.id.formByKilometers)
    LinearLayout formByKilometers;
    @BindView(R.id.formByHours)
    LinearLayout formByHours;

    @BindView(R.id.distanceSpinner)
    AppCompatSpinner distanceSpinner;
    @BindView(R.id.hoursSpinner)
    AppCompatSpinner hoursSpinner;

    /**
     * Value at each spinner position as returned by the filler, so an index into it is the
     * spinner's selected position.
     */
    private ArrayList<Integer> distanceValues;
    private ArrayList<Integer> hoursValues;

    MaintenanceSetup(View layoutView, AlarmEditHandler.AlarmData alarmData) {
        super(layoutView, alarmData);
    }

    @OnCheckedChanged(R.id.maintenanceByKilometers)
    void onByKilometersChanged() {
        // Runs on both check and uncheck, so switching modes hides one form and shows the other
        // through the two listeners.
        formByKilometers.setVisibility(byKilometers.isChecked() ? View.VISIBLE : View.GONE);
    }

    @OnCheckedChanged(R.id.maintenanceByHours)
    void onByHoursChanged() {
        formByHours.setVisibility(byHours.isChecked() ? View.VISIBLE : View.GONE);
    }

    private int getDistance() {
        // With nothing selected the position is -1 and ArrayList.get throws.
        return distanceValues.get(distanceSpinner.getSelectedItemPosition());
    }

    private int getHours() {
        return hoursValues.get(hoursSpinner.getSelectedItemPosition());
    }

    @Override
    public String newDescription() {
        return view.getContext().getString(R.string.event_description_mantenimiento);
    }

    @Override
    public EventResponse apply(String description, NotificationHandler handler) {
        // A new response is built on every apply, so values from an earlier mode are not carried
        // over.
        event.extended = new EventResponse.ExtendedResponse();
        event.extended.maintenanceTypeId = alarmData.getMaintenanceType().getRemoteId();
        // kilometers to meters
        if (byKilometers.isChecked())
            event.extended.distance = getDistance() * 1000;
        if (byHours.isChecked())
            event.extended.timeInHours = getHours();
        return super.apply(description, handler);
    }

    @Override
    protected void onSetup() {
        EventAlarm alarm = alarmData.getAlarm();
        // Integer.MIN_VALUE is what the filler receives when there is no stored alarm or extended
        // data.
        int distance = Integer.MIN_VALUE;
        int hours = distance;
        if (alarm != null) {
            Event.Extended extended = alarm.getEvent().getExtended();
            if (extended != null) {
                distance = extended.getDistanceInKilometers();
                hours = extended.getHours();
                // Only a time-based alarm preselects the hours; otherwise the distance is used
                if (distance <= 0 && hours != 0) {
                    hours = extended.getHours();
                    distance = Integer.MIN_VALUE;
                    byHours.setChecked(true);
                } else {
                    hours = Integer.MIN_VALUE;
                }
            }
        }

        // New alarms and distance-based ones default to kilometers; setChecked fires the listener,
        // which makes the kilometers form visible.
        if (!byHours.isChecked())
            byKilometers.setChecked(true);

        // Each spinner gets its adapter before it is filled, so the filler can add entries and
        // select one.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item);
        distanceSpinner.setAdapter(adapter);
        ArrayAdapter<String> hoursAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item);
        hoursSpinner.setAdapter(hoursAdapter);
        this.distanceValues = SmartSpinnerFiller.fill(view.getContext(), distanceSpinner, adapter, distance, distances, R.string.format_distance_kms);
        this.hoursValues = SmartSpinnerFiller.fillQuantity(view.getContext(), hoursSpinner, hoursAdapter, hours, MaintenanceSetup.hours, R.plurals.format_time_hours);
    }
}
