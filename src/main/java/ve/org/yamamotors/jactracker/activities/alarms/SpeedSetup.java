/*
 * Sets up a speeding alarm with one spinner of speed thresholds. onSetup finds the "GreaterThan"
 * event condition and reads any stored speed, then fills the spinner. apply and newDescription
 * both read the selected threshold through the value list kept from that fill.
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
import ve.org.yamamotors.jactracker.models.EventAlarm;
import ve.org.yamamotors.jactracker.models.EventCondition;
import ve.org.yamamotors.jactracker.models.EventResponse;
import ve.org.yamamotors.utils.view.utils.SmartSpinnerFiller;

class SpeedSetup extends AlarmSetup {
    /**
     * Threshold choices; apply multiplies the chosen one by 1000 before storing it.
     */
    private static final int[] values = { 50, 60, 80, 100, 120, 150 };

    @BindView(R.id.speedSpinner)
    AppCompatSpinner speedSpinner;

    /**
     * Set in onSetup, and apply needs it, so the alarm data must contain a condition whose code is
     * "GreaterThan".
     */
    private EventCondition highSpeedCondition;
    private ArrayList<Integer> adapterValues;

    SpeedSetup(View layoutView, AlarmEditHandler.AlarmData alarmData) {
        super(layoutView, alarmData);
    }

    private int getSpeed() {
        return adapterValues.get(speedSpinner.getSelectedItemPosition());
    }

    @Override
    public String newDescription() {
        // The selected speed goes into the text, so this also needs onSetup to have filled the
        // spinner first.
        return view.getContext().getString(R.string.event_description_speed, getSpeed());
    }

    @Override
    public EventResponse apply(String description, NotificationHandler handler) {
        event.extended = new EventResponse.ExtendedResponse();
        // Example: choosing 80 stores 80000.
        event.extended.speed = getSpeed() * 1000;
        event.extended.speedingConditionId = highSpeedCondition.getId();
        return super.apply(description, handler);
    }

    @Override
    protected void onSetup() {
        // The first matching condition wins, and later duplicates are ignored.
        for (EventCondition condition : alarmData.getEventConditions()) {
            if (condition.getCode().equals("GreaterThan")) {
                highSpeedCondition = condition;
                break;
            }
        }
        EventAlarm alarm = alarmData.getAlarm();
        // MIN_VALUE is passed to the filler when no stored alarm or extended data exists, and a
        // stored speed is truncated to int.
        int speed = Integer.MIN_VALUE;
        if (alarm != null) {
            Event.Extended extended = alarmData.getAlarm().getEvent().getExtended();
            if (extended != null)
                speed = (int) extended.getSpeed();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item);
        speedSpinner.setAdapter(adapter);
        this.adapterValues = SmartSpinnerFiller.fill(view.getContext(), speedSpinner, adapter, speed, values, R.string.format_speed_event);
    }
}
