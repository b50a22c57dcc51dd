/*
 * Device card for people that adds the battery level to the shared card content.
 */
package ve.org.yamamotors.jactracker.adapters.devices;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.models.Device;

public class PeopleViewHolder
        extends DevicesViewHolder {

    @BindView(R.id.currentBattery)
    AppCompatTextView currentBattery;

    public PeopleViewHolder(View itemView, DeviceStateListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void onContentUpdated(Device data) {
        super.onContentUpdated(data);
        // The shared content is filled first; the int cast drops any fraction, so a level of 87.9
        // shows as 87.
        currentBattery.setText(
                mContext.getString(R.string.format_battery, (int) data.getBatteryLevel()));
    }
}
