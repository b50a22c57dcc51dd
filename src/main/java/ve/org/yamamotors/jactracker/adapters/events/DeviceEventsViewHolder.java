/*
 * Shared card for one device and its alarms: a header with name, plate, type color and an activity
 * icon, and a panel of event buttons that slides over it. A click on the header shows the panel,
 * slides it in and marks the item selected. The back button slides it out, clears the selection
 * and hides the panel when the animation ends. Subclass constructors add buttons with addButton,
 * and their onContentUpdated calls fillContent for each type, which writes text to the card view
 * and, through its tag, to the button. Button clicks go through callBack to the listener.
 */
package ve.org.yamamotors.jactracker.adapters.events;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.adapters.BaseViewBinder;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.DeviceAlarmWrapper;
import ve.org.yamamotors.jactracker.models.DeviceEventsWrapper;
import ve.org.yamamotors.jactracker.models.Event;
import ve.org.yamamotors.jactracker.models.EventAlarm;

public abstract class DeviceEventsViewHolder extends BaseViewBinder<DeviceEventsWrapper> {

    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.subtitle)
    AppCompatTextView subtitle;
    @BindView(R.id.deviceTypeIndicator)
    View deviceTypeIndicator;
    @BindView(R.id.activeIcon)
    AppCompatImageView activeIcon;
    @BindView(R.id.cardContainer)
    RelativeLayout cardContainer;

    @BindView(R.id.backButton)
    AppCompatImageView backButton;
    @BindView(R.id.buttonsContainer)
    RelativeLayout buttonsContainer;
    @BindView(R.id.eventButtons)
    LinearLayout eventButtons;

    /**
     * Receives the button clicks. callBack passes it a null alarm when the item has none of that
     * type.
     */
    protected final EventsViewListener listener;
    private final Animation animIn;
    private final Animation animOut;

    /**
     * event is null when the device has no alarm of the clicked type.
     */
    public interface EventsViewListener {
        void onAlarmClicked(Device device, Event.Type eventType, EventAlarm event);
    }

    public DeviceEventsViewHolder(View view, EventsViewListener listener) {
        super(view);

        this.listener = listener;

        // Measures the card with unbounded specs to get its natural height before layout. The
        // buttons container then gets that height, and button sizes come from it.
        cardContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        animIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left);
        animOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_right);

        // Selection is stored on the item, not the holder, so onContentUpdated can show the panel
        // again when the holder is rebound.
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                getObject().setSelected(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                getObject().setSelected(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only when the slide-out ends, so the panel stays visible while it
                // animates away.
                buttonsContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Java runs this before any subclass constructor calls addButton, which reads this height.
        ViewGroup.LayoutParams layoutParams = buttonsContainer.getLayoutParams();
        layoutParams.height = cardContainer.getMeasuredHeight();
        buttonsContainer.requestLayout();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonsContainer.startAnimation(animOut);
            }
        });
    }

    /**
     * Inflates one event button into container, sets its title, icon and color by event type, and
     * stores the button's content view in component's tag so fillContent can copy text onto it.
     * Size comes from the container height h: the button is h - 16 tall and h wide, so 120 gives
     * 104 by 120. The inflated root must be a CardView or the cast throws.
     */
    protected final View addButton(ViewGroup container, int titleRes, AppCompatTextView component, Event.Type eventType) {
        View button = LayoutInflater.from(container.getContext()).inflate(R.layout.item_event_button, container, false);
        ((AppCompatTextView) button.findViewById(R.id.title)).setText(titleRes);
        ((AppCompatImageView) button.findViewById(R.id.icon)).setImageResource(eventType.icon());
        AppCompatTextView content = button.findViewById(R.id.content);
        container.addView(button);
        // This overwrites any tag already set on component.
        component.setTag(content);
        button.getLayoutParams().height = buttonsContainer.getLayoutParams().height - (4 * 4);
        button.getLayoutParams().width = buttonsContainer.getLayoutParams().height;
        ((CardView) button).setCardBackgroundColor(ContextCompat.getColor(mContext, eventType.color()));
        button.requestLayout();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the alarm at click time, so a reused holder reports the item it shows
                // now.
                callBack(eventType);
            }
        });
        return button;
    }

    @OnClick({R.id.title, R.id.subtitle, R.id.recContainer, R.id.header, R.id.activeIcon, R.id.cardContainer, R.id.icon})
    void onCardClick() {
        // Made visible before the slide-in starts so the animation can be seen. The listener marks
        // the item selected when the animation starts.
        buttonsContainer.setVisibility(View.VISIBLE);
        buttonsContainer.startAnimation(animIn);
    }

    /**
     * Writes a short text for eventType into dst. It writes "-" when the item has no alarm of that
     * type. Otherwise it writes a value from the alarm event's extended data, or a default or
     * error string when that data is absent. The same text is then copied to the view held in
     * dst's tag.
     */
    protected void fillContent(AppCompatTextView dst, Event.Type eventType) {
        DeviceAlarmWrapper alarmWrapper = mObject.getAlarm(eventType);
        if (alarmWrapper == null) {
            dst.setText("-");
        } else {
            EventAlarm alarm = alarmWrapper.getAlarm();
            Event.Extended data = alarm.getEvent().getExtended();
            switch (eventType) {
                case BATTERY:
                    if (data == null) {
                        dst.setText(R.string.event_default_on);
                    } else {
                        // The value is cast to int before formatting, so any fraction is dropped.
                        dst.setText(mContext.getString(R.string.format_battery, (int) data.getBattery()));
                    }
                    break;
                case IGNITION:
                    dst.setText(R.string.event_ignition_on);
                    break;
                case SPEED:
                    if (data == null) {
                        dst.setText(mContext.getString(R.string.error_value));
                    } else {
                        dst.setText(mContext.getString(R.string.format_speed, (int) data.getSpeed()));
                    }
                    break;
                case MAINTENANCE:
                    if (data == null) {
                        dst.setText(mContext.getString(R.string.error_value));
                    } else {
                        // Distance comes before hours: 1500 km shows kilometers even if hours are
                        // set, 0 km with 250 hours shows hours, and both at 0 or below shows the
                        // error text.
                        int value = data.getDistanceInKilometers();
                        if (value > 0) {
                            dst.setText(mContext.getString(R.string.format_distance_kms, value));
                        } else {
                            value = data.getHours();
                            if (value > 0) {
                                dst.setText(mContext.getString(R.string.format_time_hours_other, value));
                            } else {
                                dst.setText(mContext.getString(R.string.error_value));
                            }
                        }
                    }
                    break;
                case INSURANCE:
                    dst.setText(R.string.event_default_on);
                    break;
                default:
                    dst.setText(R.string.event_default_on);
                    break;
            }
        }

        // Runs after every branch, so a linked button always mirrors the text view, "-" included.
        Object tag = dst.getTag();
        if (tag != null && tag instanceof TextView) {
            ((TextView) tag).setText(dst.getText());
        }
    }

    protected final void callBack(Event.Type eventType) {
        DeviceAlarmWrapper alarmWrapper = mObject.getAlarm(eventType);
        // Stays null when the item has no alarm of this type; the listener is called anyway.
        EventAlarm alarm = null;
        if (alarmWrapper != null) {
            alarm = alarmWrapper.getAlarm();
        }
        listener.onAlarmClicked(mObject.getDevice(), eventType, alarm);
    }

    @Override
    protected void onContentUpdated(DeviceEventsWrapper object) {
        title.setText(object.getDevice().getDisplayName());
        subtitle.setText(object.getDevice().getPlate());
        deviceTypeIndicator.setBackgroundColor(object.getDevice().getTypeColor());

        activeIcon.setColorFilter(ContextCompat.getColor(mContext, object.hasValidAlarms() ? R.color.visualsat : R.color.deactivated));

        // Sets the panel from the item's selected flag, since holders are reused for other items.
        buttonsContainer.setVisibility(object.isSelected() ? View.VISIBLE : View.GONE);
    }

}
