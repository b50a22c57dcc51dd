/*
 * Card for every device that is not a person. It adds ignition, speed and maintenance buttons to
 * the shared event row. On each update it fills four text views from the matching alarms after the
 * base class has set the header.
 */
package ve.org.yamamotors.jactracker.adapters.events;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.DeviceEventsWrapper;
import ve.org.yamamotors.jactracker.models.Event;

public final class DeviceEventsVehicleViewHolder extends DeviceEventsViewHolder {
    @BindView(R.id.ignitionContent)
    AppCompatTextView ignition;

    @BindView(R.id.speedContent)
    AppCompatTextView speed;

    @BindView(R.id.maintenanceContent)
    AppCompatTextView maintenance;

    @BindView(R.id.insuranceContent)
    AppCompatTextView insurance;

    public DeviceEventsVehicleViewHolder(View view, EventsViewListener listener) {
        super(view, listener);
        // These calls set the order of the buttons in the row. The insurance view gets no button
        // here, so it only shows its own text.
        addButton(eventButtons, R.string.event_ignition, ignition, Event.Type.IGNITION);
        addButton(eventButtons, R.string.event_speed, speed, Event.Type.SPEED);
        addButton(eventButtons, R.string.event_maintenance, maintenance, Event.Type.MAINTENANCE);
    }

    @Override
    protected void onContentUpdated(DeviceEventsWrapper object) {
        // Runs first so the header and the panel visibility are set before the alarm fields.
        super.onContentUpdated(object);

        fillContent(ignition, Event.Type.IGNITION);
        fillContent(speed, Event.Type.SPEED);
        fillContent(maintenance, Event.Type.MAINTENANCE);
        fillContent(insurance, Event.Type.INSURANCE);
    }
}
