/*
 * Binds one notification to a row: its text, its date parsed by VisualSatFormat and reformatted
 * for display, bold fonts while unread, and an icon chosen by device type. The binding class fills
 * the view fields first, and then onContentUpdated runs on each bind. The holder remembers the
 * read state it last applied, so fonts are switched only when that state changes.
 */
package ve.org.yamamotors.jactracker.adapters.notifications;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.adapters.BaseViewBinder;
import ve.org.yamamotors.jactracker.api.service.VisualSatFormat;
import ve.org.yamamotors.jactracker.models.Notification.Notification;
import ve.org.yamamotors.jactracker.utils.LogUtils;

public class NotificationViewHolder extends BaseViewBinder<Notification> {

    /**
     * Uses a 12-hour clock with an AM/PM marker, so a notification at 14:05 shows its time as
     * 02:05 PM. This format is shared by every holder.
     */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ROOT);

    @BindView(R.id.icon)
    AppCompatImageView icon;
    @BindView(R.id.description)
    AppCompatTextView description;
    @BindView(R.id.date)
    AppCompatTextView date;

    /**
     * The read state that the current fonts reflect. It starts false, so on the first bind the
     * fonts change only when the notification is already read.
     */
    private boolean isRead = false;

    NotificationViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onContentUpdated(Notification data) {
        description.setText(data.getContent());
        // Any failure while parsing or formatting is logged together with the notification. The
        // date is then blanked, so a reused row does not keep the previous item's date.
        try {
            Date dateNotifi = VisualSatFormat.formatNotificationDate(data.getDate());
            date.setText(dateFormat.format(dateNotifi));
        } catch (Throwable t) {
            LogUtils.logError(t);
            Log.e("Notification", data.toString());
            date.setText("");
        }
        // Cambiar texto a negrita cuando tiene el estado de no leida.
        if (isRead != data.isRead()) {
            // Assigns and tests in one step, storing the new state before choosing the font. Read
            // uses the regular face and unread uses bold, on both texts.
            if (isRead = data.isRead()) {
                date.setTypeface(Typeface.DEFAULT);
                description.setTypeface(Typeface.DEFAULT);
            } else {
                date.setTypeface(Typeface.DEFAULT_BOLD);
                description.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        // Setear icono de acuerdo al tipo de dispositivo
        switch (data.getDeviceType()) {
            // TYPE_ALL falls through to the car icon, the same as vehicles.
            case Device.TYPE_ALL:
            case Device.TYPE_VEHICLE:
                icon.setImageResource(R.drawable.ic_circle_car);
                break;
            case Device.TYPE_MOTORCYCLE:
                icon.setImageResource(R.drawable.ic_circle_motorcycle);
                break;
            case Device.TYPE_PERSON:
                icon.setImageResource(R.drawable.ic_circle_person);
                break;
        }
    }
}
