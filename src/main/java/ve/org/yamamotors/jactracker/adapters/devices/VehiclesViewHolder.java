/*
 * Device card for vehicles and motorcycles that adds current speed and an odometer reading to the
 * shared card content.
 */
package ve.org.yamamotors.jactracker.adapters.devices;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import java.text.NumberFormat;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Device;

public class VehiclesViewHolder
        extends DevicesViewHolder {

    @BindView(R.id.odometer)
    AppCompatTextView odometer;
    @BindView(R.id.currentSpeed)
    AppCompatTextView currentSpeed;

    public VehiclesViewHolder(View itemView, DeviceStateListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void onContentUpdated(Device data) {
        super.onContentUpdated(data);
        currentSpeed.setText(
                mContext.getString(R.string.format_speed, data.getSpeed()));

        // Total distance is divided by 1000 and formatted as a whole number in the default locale
        // with half-even rounding, so 12345678 becomes 12346, grouped per locale, for example
        // "12,346".
        String value = NumberFormat.getIntegerInstance().format(data.getTotalDistance() / 1000.0d);
        odometer.setText(
                mContext.getString(R.string.format_distance_str_kms, value));
    }
}
