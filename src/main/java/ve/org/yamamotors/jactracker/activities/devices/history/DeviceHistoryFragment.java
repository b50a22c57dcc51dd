/*
 * Plays back a device's recorded positions on the map in history mode. A DeviceHistoryHandler
 * loads the positions and owns the adapters, while this fragment keeps the views in step. The
 * device spinner picks the device, the search spinner picks either position 0 (default, no date)
 * or a single day from a date picker, and the wheel moves through the loaded positions.
 * onActivityCreated creates the handler, wires each adapter once and switches the map to HISTORY;
 * onDestroy switches it back to STANDARD.
 */
package ve.org.yamamotors.jactracker.activities.devices.history;

import android.app.DatePickerDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseFragment;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.activities.main.MapMode;
import ve.org.yamamotors.jactracker.adapters.history.SearchTypeAdapter;
import ve.org.yamamotors.jactracker.adapters.history.TimeLineAdapter;
import ve.org.yamamotors.jactracker.dialogs.ErrorConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.DevicePosition;
import ve.org.yamamotors.jactracker.view.GlobalConfig;
import ve.org.yamamotors.jactracker.view.ReselectSpinner;
import ve.org.yamamotors.jactracker.view.wheel_seek_bar.OnWheelChangedListener;
import ve.org.yamamotors.jactracker.view.wheel_seek_bar.WheelView;
import ve.org.yamamotors.utils.view.components.FaceTextView;

public final class DeviceHistoryFragment extends BaseFragment implements DeviceHistoryHandler.DeviceHistoryListener,
        DatePickerDialog.OnDateSetListener, OnWheelChangedListener {

    @BindView(R.id.controls)
    View controls;

    @BindView(R.id.eventText)
    AppCompatTextView eventText;

    @BindView(R.id.speedText)
    AppCompatTextView speedText;

    @BindView(R.id.dateText)
    AppCompatTextView dateText;

    @BindView(R.id.wheel)
    WheelView wheel;

    @BindView(R.id.deviceSpinner)
    AppCompatSpinner deviceSpinner;

    @BindView(R.id.info)
    ReselectSpinner searchSpinner;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progressBar)
    View progressBar;

    @BindView(R.id.noItemsMessageBlur)
    View noItemsMessageBlur;

    @BindView(R.id.noItemsMessage)
    FaceTextView noItemsMessage;

    @BindView(R.id.wheelContainer)
    View wheelContainer;

    @BindView(R.id.topBar)
    View topBar;

    /**
     * Created on the first onActivityCreated and reused afterwards. Most methods here assume it
     * exists.
     */
    private DeviceHistoryHandler handler;
    private DatePickerDialog datePicker;
    /**
     * Set by selectDevice before the fragment resumes; onResume selects the device with the same
     * unique id in the spinner.
     */
    private MapDrawable<?> drawable;
    /**
     * True from a picked date until positions arrive, so a non-zero search selection does not
     * reopen the picker meanwhile.
     */
    private boolean isSpinnerLocked = false;
    /**
     * Day to search as year-month-day. It is only read while the search spinner is not on position
     * 0.
     */
    private String dateToSearch;

    @Override
    protected int onGetLayoutRes() {
        return R.layout.fragment_history;
    }

    public void selectDevice(MapDrawable<?> drawable) {
        this.drawable = drawable;
    }

    public void togglePlayAnimation() {
        // Flips playback from the play controller's current running state, not from the button's
        // look.
        handler.onPlayHistoryEnabled(!handler.playController.isRunning());
    }

    @Override
    public void onDeviceSelectionChanged(Device device) {

    }

    // search type selection listener

    void onSearchSelectionChanged(View view) {
        // The picker's max date is reset on each opening, so days after the present cannot be
        // picked.
        if (searchSpinner.getSelectedItemPosition() != 0 && !isSpinnerLocked) {
            datePicker.getDatePicker().setTag(view);
            datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            if (!datePicker.isShowing()) {
                datePicker.show();
            }
        }
        // Position 0 drops any searched date and reloads, and getFromDate/getToDate then give
        // null.
        if (searchSpinner.getSelectedItemPosition() == 0) {
            ((SearchTypeAdapter) searchSpinner.getAdapter()).setSearchedDate(null);
            handler.requestDevicePositionsForDevice((Device) deviceSpinner.getSelectedItem(), true);
        }
    }

    private void onNoPositionVisible(boolean visible) {
        noItemsMessageBlur.setVisibility(visible ? View.VISIBLE : View.GONE);
        onSetPositionDescription(null);
    }

    private void onSetPositionDescription(DevicePosition devicePosition) {
        if (devicePosition != null) {
            eventText.setText(devicePosition.getStatus());
            speedText.setText(getString(R.string.format_speed, devicePosition.getSpeed()));
            dateText.setText(TimeLineAdapter.dateFormat.format(devicePosition.getLocalizedDate()));
        } else {
            eventText.setText("-");
            speedText.setText("-");
            dateText.setText("-");
        }
    }

    // wheel listener

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        onDevicePositionSelectionChanged(newValue);
    }

    //date picked listener

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based, so it gets +1; March, given as 2, is written 03. The
        // query string is year-month-day, while the spinner label is day/month/year.
        dateToSearch = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day);
        ((SearchTypeAdapter) searchSpinner.getAdapter()).setSearchedDate(String.format(Locale.ROOT, "%02d/%02d/%04d",
                day, month + 1, year));
        handler.requestDevicePositionsForDevice((Device) deviceSpinner.getSelectedItem(), true);
        // Locked only after the request starts; onDevicePositionLoaded lifts it.
        isSpinnerLocked = true;
    }

    // history handler listener method

    @Override
    public void onProgressBarEnabled(boolean enabled) {
        GlobalConfig.toggleProgress(this, progressBar, enabled);
    }

    @Override
    public void onPlayHistoryEnabled(boolean enabled) {
        // The button lives in MainActivity, so the fragment must be attached there. The icon shows
        // stop while playing and play otherwise, with the same tint both ways.
        final FloatingActionButton btn = ((MainActivity) getActivity()).button1;
        if (enabled) {
            btn.setImageResource(R.drawable.ic_media_stop_24dp);
            btn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.btn_play)));
        } else {
            btn.setImageResource(R.drawable.ic_media_play_24dp);
            btn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.btn_play)));
        }
    }

    @Override
    public String getFromDate() {
        // From and to return the same value, so a date search covers one day.
        return searchSpinner.getSelectedItemPosition() != 0 ? dateToSearch : null;
    }

    @Override
    public String getToDate() {
        return searchSpinner.getSelectedItemPosition() != 0 ? dateToSearch : null;
    }

    @Override
    public void onChangeDevicePosition(int position, boolean shouldTick) {
        // When the wheel is already on this item, the selection handler is called directly, so the
        // description and the map still update.
        if (position != wheel.getCurrentItem()) {
            wheel.setCurrentItem(position, shouldTick);

        } else {
            onDevicePositionSelectionChanged(position);
        }
    }

    @Override
    public void onDevicePositionLoaded(int positions) {
        // Zero positions shows the empty-message overlay and resets the text fields to "-".
        onNoPositionVisible(positions == 0);
        isSpinnerLocked = false;
    }

    @Override
    public void onDevicePositionRequestFailed(String errorMessage) {
        // A reply arriving after the fragment is detached is ignored, because the dialog needs a
        // context.
        if (!isAdded()) {
            return;
        }
        onNoPositionVisible(true);
        final ErrorConfirmDialog confirmDialog = new ErrorConfirmDialog(getContext(), errorMessage, new GenericConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveConfirmDialogClick(AlertDialog dialog) {
                dialog.dismiss();
                // Retry reloads for whichever device is selected when the button is pressed.
                handler.requestDevicePositionsForDevice((Device) deviceSpinner.getSelectedItem(), true);
            }

            @Override
            public void onNegativeConfirmDialogClick(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onDevicePositionSelectionChanged(int position) {
        final DevicePosition devicePosition = handler.devicePositionAdapter.getItem(position);
        // The description is updated first, even for -1; only a real index reaches the handler.
        onSetPositionDescription(devicePosition);
        if (position == -1) {
            return;
        }
        handler.onDevicePositionSelected(devicePosition, position);
    }

    //life cycle

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GlobalConfig.toolbarBackSetup(this, toolbar, R.string.title_activity_device_history);
        // A kept handler is re-initialised rather than rebuilt, so its adapters and loaded state
        // survive.
        if (handler == null) {
            handler = new DeviceHistoryHandler(this);

        } else {
            handler.init();
        }
        if (savedInstanceState == null) {
            noItemsMessage.setText(R.string.message_no_device_positions);
            eventText.setSelected(true);
            speedText.setSelected(true);
            dateText.setSelected(true);
        }
        // Each adapter check wires its view only once, so a second onActivityCreated on the same
        // views adds no second listener.
        if (wheel.getViewAdapter() == null) {
            wheel.setViewAdapter(handler.devicePositionAdapter);
            wheel.addChangingListener(this);
            wheel.setCyclic(false);
            wheel.setEnabled(true);
            wheel.setVertical(false);
            wheel.setInterpolator(new AnticipateOvershootInterpolator());
        }

        if (deviceSpinner.getAdapter() == null) {
            deviceSpinner.setAdapter(handler.deviceListAdapter);
            // The handler itself listens for device selection and loads that device's positions.
            deviceSpinner.setOnItemSelectedListener(handler);
        }

        if (searchSpinner.getAdapter() == null) {
            searchSpinner.setAdapter(new SearchTypeAdapter(getContext(), new LinkedList<>(Arrays.asList(getContext().getResources().getStringArray(R.array.tool_search_type)))));
        }

        if (datePicker == null) {
            final Calendar calendar = Calendar.getInstance();
            datePicker = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        // Asks the handler to zoom on the next positions, then hands it to the map as the
        // history-mode listener.
        handler.initZoom = true;
        handler.mapInterface.onMapModeChanged(MapMode.HISTORY, handler);
        noItemsMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (drawable != null) {
            searchSpinner.setSelection(0);
            // The spinner is searched from the end, and the first match found from there wins;
            // with no match, the selection stays as it was.
            for (int i = handler.deviceListAdapter.getCount() - 1; i >= 0; i--) {
                if (handler.deviceListAdapter.getItem(i).getUniqueId() == drawable.getUniqueId()) {
                    deviceSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Puts the map back in standard mode, and the -1 size presumably restores the default,
        // before the fragment goes away.
        handler.mapInterface.onMapModeChanged(MapMode.STANDARD, null);
        handler.mapInterface.onMapSizeChanged(-1);
        super.onDestroy();
    }

    @Override
    public boolean backButtonApplied() {
        // Playback stops before the fragment is hidden. Returning true marks the back press as
        // handled, so the fragment is hidden and not popped.
        handler.onPlayHistoryEnabled(false);
        ((MainActivity) getActivity()).hideFragment(this);
        return true;
    }
}
