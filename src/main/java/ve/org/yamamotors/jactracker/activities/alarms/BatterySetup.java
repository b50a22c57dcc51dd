/*
 * Editor for the low-battery alarm. A spinner offers fixed battery thresholds, and the chosen
 * value goes into the event's extended block together with the id of the "LessThan" condition.
 * onSetup runs from the base constructor: it finds that condition and fills the spinner,
 * preselecting the stored threshold when editing.
 */
package ve.org.yamamotors.jactracker.activities.alarms;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import java.util.ArrayList;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.events.AlarmEditHandler;
import ve.org.yamamotors.jactracker.activities.events.NotificationHandler;
import ve.org.yamamotors.jactracker.models.Event;
import ve.org.yamamotors.jactracker.models.EventCondition;
import ve.org.yamamotors.jactracker.models.EventResponse;
import ve.org.yamamotors.utils.view.utils.SmartSpinnerFiller;

final class BatterySetup extends AlarmSetup {
    private static final int[] values = {5, 10, 15, 20, 25, 30, 50};
    @BindView(R.id.batterySpinner)
    AppCompatSpinner batterySpinner;
    /**
     * Holds the value behind each spinner position, and batteryValue reads it by the selected
     * index.
     */
    private ArrayList<Integer> adapterValues;
    private EventCondition lowBatteryCondition;

    BatterySetup(View view, AlarmEditHandler.AlarmData data) {
        super(view, data);
    }

    private int batteryValue() {
        return adapterValues.get(batterySpinner.getSelectedItemPosition());
    }

    @Override
    public String newDescription() {
        return view.getContext().getString(R.string.event_description_low_battery, batteryValue());
    }

    @Override
    public EventResponse apply(String description, NotificationHandler notificationHandler) {
        // A new extended block is built on each call and set before super.apply, which reuses the
        // stored extended id only when this block exists.
        event.extended = new EventResponse.ExtendedResponse();
        event.extended.battery = (float) batteryValue();
        event.extended.lowBatteryConditionId = lowBatteryCondition.getId();
        return super.apply(description, notificationHandler);
    }

    @Override
    protected void onSetup() {

        // The first condition coded "LessThan" is used; if there is none, lowBatteryCondition
        // stays null.
        for (EventCondition eventCondition : alarmData.getEventConditions())
            if (eventCondition.getCode().equals("LessThan")) {
                lowBatteryCondition = eventCondition;
                break;
            }

        // battery level preselected in the spinner; defaults to 15
        int selectedValue = values[2];

        if (alarmData.getAlarm() != null) {
            Event.Extended extended = alarmData.getAlarm().getEvent().getExtended();
            if (extended != null)
                selectedValue = (int) extended.getBattery();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item);
        batterySpinner.setAdapter(adapter);

        adapterValues = SmartSpinnerFiller.fill(
                view.getContext(), batterySpinner, adapter,
                selectedValue,
                values, R.string.format_battery);

    }
}
