/*
 * Card for person devices. It adds one battery button to the shared event row and fills both the
 * battery text and that button from the battery alarm.
 */
package ve.org.yamamotors.jactracker.adapters.events;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.DeviceEventsWrapper;
import ve.org.yamamotors.jactracker.models.Event;

public final class DeviceEventsPeopleViewHolder extends DeviceEventsViewHolder {
    @BindView(R.id.batteryContent)
    AppCompatTextView battery;

    public DeviceEventsPeopleViewHolder(View view, EventsViewListener listener) {
        super(view, listener);
        // The base constructor has already sized the buttons container by this point, and
        // addButton reads that size for the button.
        addButton(eventButtons, R.string.event_battery, battery, Event.Type.BATTERY);
    }

    @Override
    protected void onContentUpdated(DeviceEventsWrapper object) {
        super.onContentUpdated(object);
        fillContent(battery, Event.Type.BATTERY);
    }
}
