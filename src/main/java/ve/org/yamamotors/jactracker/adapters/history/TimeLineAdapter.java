/*
 * Fills the items of a wheel-style timeline with device positions. Each item gets a circle icon
 * that marks whether the position carries an event, plus the position's local time. The wheel base
 * class calls onCreateView to make an item view and onSetView to bind a position to it.
 */
package ve.org.yamamotors.jactracker.adapters.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.DevicePosition;
import ve.org.yamamotors.jactracker.view.wheel_seek_bar.adapters.WheelAdapter;

public final class TimeLineAdapter extends WheelAdapter<DevicePosition> {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy", Locale.ROOT);
    /**
     * Uses a 24-hour clock with minutes, so a local time of five past two in the afternoon shows
     * as 14:05. Locale.ROOT keeps the output the same whatever the device locale.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ROOT);

    public TimeLineAdapter(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters and the returned
        // view is not added to it here.
        return LayoutInflater.from(context).inflate(R.layout.item_timeline, parent, false);
    }

    @Override
    protected void onSetView(View view, DevicePosition position) {
        AppCompatImageView icon = view.findViewById(R.id.icon);
        AppCompatTextView text = view.findViewById(R.id.text);

        String eventPosition = position.getStatus();
        // A position counts as an event only if its status is non-null, non-empty and none of
        // Timer, Aut or Normal in any letter case. So "timer" or an empty status gets the normal
        // circle, and any other text gets the event circle.
        boolean isEvent = !TextUtils.isEmpty(eventPosition) &&
                !eventPosition.equalsIgnoreCase("Timer") &&
                !eventPosition.equalsIgnoreCase("Aut") &&
                !eventPosition.equalsIgnoreCase("Normal");

        icon.setImageResource(isEvent
                ? R.drawable.history_circle_event
                : R.drawable.history_circle_normal);
        text.setText(timeFormat.format(position.getLocalizedDate()));
    }

}
