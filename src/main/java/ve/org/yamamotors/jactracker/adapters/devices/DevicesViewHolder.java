/*
 * Base holder for one device card, shared by the people and vehicle cards. onContentUpdated fills
 * in the name, plate, last report date and time, map checkbox and event status, and
 * onSelectionStateChanged restyles the card. Checkbox toggles, taps, command taps and renames go
 * to a DeviceStateListener. Renames pass through ChangeNameDialog, which calls back onNameChanged.
 */
package ve.org.yamamotors.jactracker.adapters.devices;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.adapters.BaseViewBinder;
import ve.org.yamamotors.jactracker.dialogs.ChangeNameDialog;
import ve.org.yamamotors.jactracker.models.Device;

public abstract class DevicesViewHolder
        extends BaseViewBinder<Device>
        implements ChangeNameDialog.ChangeNameListener {

    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.subtitle)
    AppCompatTextView subtitle;
    @BindView(R.id.comandos)
    AppCompatImageView comandos;
    @BindView(R.id.active)
    AppCompatCheckBox showingEnabled;
    @BindView(R.id.status)
    AppCompatTextView status;
    @BindView(R.id.lastReportTime)
    AppCompatTextView lastReportTime;
    @BindView(R.id.lastReportDate)
    AppCompatTextView lastReportDate;
    @BindView(R.id.deviceTypeIndicator)
    View deviceTypeIndicator;
    @BindView(R.id.titlePanel)
    View titlePanel;
    @BindView(R.id.descriptionPanel)
    View descriptionPanel;

    /**
     * Static, so all holders share the two formatters; "dd/MM" prints 5 March as 05/03, and "hh:mm
     * aa" prints 14:30 as 02:30 PM.
     */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM", Locale.ROOT);
    protected static SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.ROOT);

    protected final DeviceStateListener listener;
    /**
     * Read from the card at construction so that selection can raise it by 4 and deselection
     * restores the exact starting value; the item view must be a CardView.
     */
    private final float defaultElevation;

    public DevicesViewHolder(View itemView, DeviceStateListener listener) {
        super(itemView);
        this.listener = listener;
        this.defaultElevation = ((CardView) itemView).getCardElevation();
    }

    @OnCheckedChanged(R.id.active)
    void onCheckedStateChange(boolean checked) {
        // onContentUpdated calls setChecked, which also fires this handler; the equality test
        // stops that from being reported as a user change, and the null test covers a holder not
        // yet bound.
        Device device = getObject();
        if (null != device && device.isShowingOnMap() != checked) {
            device.setShowingEnabled(checked);
            if (null != listener) {
                listener.onDeviceStateChanged(device);
            }
        }
    }

    @OnClick({R.id.title, R.id.icon, R.id.cardContainer})
    void onCardClick() {
        if (null != listener) {
            listener.onDeviceClicked(getObject());
        }
    }

    @OnClick(R.id.comandos)
    void onComandoClick() {
        if (null != listener) {
            listener.onDeviceCommand(getObject());
        }
    }

    @OnLongClick({R.id.title, R.id.icon})
    boolean onChangeName() {
        // The dialog opens with the current display name and reports back to this holder.
        ChangeNameDialog dialog = new ChangeNameDialog(mContext, getObject().getDisplayName(), this);
        dialog.show();
        return true;
    }

    @Override
    public void onNameChanged(String name) {
        // The new name is stored as the nickname, and the listener learns of it through
        // onDeviceDataChanged rather than onDeviceStateChanged.
        Device device = getObject();
        device.setNickName(name);
        applyChanges();

        if (null != listener) {
            listener.onDeviceDataChanged(device);
        }
    }

    @Override
    protected void onContentUpdated(Device data) {
        showingEnabled.setChecked(data.isShowingOnMap());

        title.setText(data.getDisplayName());
        subtitle.setText(data.getPlate());

        Date lastReportDate = data.getLastReportDate();
        // Without a report date, both fields show the same no-event text.
        if (null != lastReportDate) {
            this.lastReportDate.setText(dateFormat.format(lastReportDate));
            this.lastReportTime.setText(timeFormat.format(lastReportDate));
        } else {
            this.lastReportDate.setText(R.string.no_event_description);
            this.lastReportTime.setText(R.string.no_event_description);
        }

        String eventCode = data.getEventCode();
        // Status is hidden for null, empty or "Normal" in any letter case; INVISIBLE keeps its
        // space, so the row layout does not shift.
        if (TextUtils.isEmpty(eventCode) || eventCode.equalsIgnoreCase("Normal")) {
            status.setVisibility(View.INVISIBLE);
        } else {
            status.setVisibility(View.VISIBLE);
            status.setText(eventCode);
            status.setTextColor(data.getColor());
        }
    }

    @Override
    protected void onSelectionStateChanged(boolean selected) {
        // Selected cards get highlighted text and panel colors, show the type indicator, and sit 4
        // pixels higher than the stored default elevation.
        title.setTextColor(ContextCompat.getColor(mContext,
                selected? R.color.visualsat : android.R.color.black));
        subtitle.setTextColor(ContextCompat.getColor(mContext,
                selected? R.color.drawer_header : R.color.disabled_gray));

        titlePanel.setBackgroundColor(ContextCompat.getColor(mContext,
                selected? R.color.gray_device_card_background_active : R.color.gray_device_card_background));

        descriptionPanel.setBackgroundColor(ContextCompat.getColor(mContext,
                selected? R.color.gray_device_card_background_active : R.color.gray_device_card_background));

        deviceTypeIndicator.setVisibility(selected? View.VISIBLE : View.GONE);
        ((CardView) getView()).setCardElevation(selected ? defaultElevation + 4 : defaultElevation);
    }

    /**
     * Callbacks for user actions on a card; with a null listener these actions are dropped, though
     * a checkbox change still updates the device.
     */
    public interface DeviceStateListener {
        void onDeviceStateChanged(Device device);
        void onDeviceClicked(Device device);
        void onDeviceCommand(Device device);
        void onDeviceDataChanged(Device device);
    }
}
