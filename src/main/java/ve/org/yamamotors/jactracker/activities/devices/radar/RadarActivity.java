/*
 * Screen that turns on radar mode. The user picks devices through a selector that RadarHandler
 * sets up and a distance from a spinner, then confirms. The handler saves device choices as they
 * are made. The distance, its spinner index and the enabled flag go into the user's settings only
 * after confirmation, which also closes the screen. RadarActivity_ViewBinding fills the bound view
 * fields and wires the activate button to onSubmit.
 */
package ve.org.yamamotors.jactracker.activities.devices.radar;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Set;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.handlers.selectors.DeviceSelector;
import ve.org.yamamotors.jactracker.handlers.selectors.Selector;
import ve.org.yamamotors.jactracker.handlers.settings.UserSettings;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.view.GlobalConfig;
import ve.org.yamamotors.utils.view.components.NonPaddingAdapter;

public final class RadarActivity extends BaseActivity<RadarHandler> implements RadarHandler.RadarHandlerListener {

    @BindView(R.id.imageView)
    AppCompatImageView imageView;
    @BindView(R.id.devicesSelector)
    AppCompatTextView devicesSelector;
    @BindView(R.id.distanceSpinner)
    AppCompatSpinner distanceSpinner;
    @BindView(R.id.emailCheckBox)
    AppCompatCheckBox emailCheckBox;
    @BindView(R.id.smsCheckBox)
    AppCompatCheckBox smsCheckBox;
    @BindView(R.id.additionalEmailPanel)
    LinearLayout additionalEmailPanel;
    @BindView(R.id.additionalPhonePanel)
    LinearLayout additionalPhonePanel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public RadarActivity() {
        super(R.layout.activity_create_radar);
    }

    @OnClick(R.id.btnActivateRadar)
    void onSubmit() {
        // Spinner position 0 counts as no choice: it only shows a prompt toast and never opens the
        // confirmation.
        if (this.distanceSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(RadarActivity.this, R.string.message_choose_distance, Toast.LENGTH_SHORT).show();
        } else {
            GenericConfirmDialog.ConfirmDialogListener callback = new GenericConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveConfirmDialogClick(AlertDialog dialog) {
                    // confirm
                    dialog.dismiss();

                    // The spinner items are DistanceViewHolder objects built in onCreate, which is
                    // what makes this cast hold.
                    DistanceViewHolder distance = (DistanceViewHolder) distanceSpinner.getSelectedItem();

                    UserSettings settings = handler.getLoggedUser().getSettings();
                    settings.setRadarRadius(distance.getValue());
                    // The index is saved along with the value so onLoadSettings can restore the
                    // same spinner row later.
                    settings.setRadarRadiusIndex(distanceSpinner.getSelectedItemPosition());
                    settings.setRadarEnabled(true);
                    settings.save();

                    // Settings are saved and the screen closed only on confirmation. A cancelled
                    // dialog leaves both untouched.
                    RadarActivity.this.finish();
                }

                @Override
                public void onNegativeConfirmDialogClick(AlertDialog dialog) {
                    // close
                    dialog.dismiss();
                }

            };

            AlertDialog warning = new GenericConfirmDialog(
                    this,
                    R.string.title_warning,
                    R.string.message_radar_warning,
                    R.string.button_confirm,
                    R.string.button_cancel,
                    callback);

            warning.setIcon(android.R.drawable.ic_dialog_alert);

            warning.show();
        }
    }


    @Override
    protected RadarHandler onCreateHandler() {
        return new RadarHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Glide.with(this)
                .load(R.drawable.estate2)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .into(this.imageView);

        GlobalConfig.toolbarBackSetup(this, this.toolbar, R.string.title_activity_enable_radar);

        // build dist adapter...
        if (this.distanceSpinner.getAdapter() == null) {
            // The adapter is created only when the spinner has none, so an adapter that is already
            // set is kept. The items follow the order of distances_array.
            SpinnerAdapter sensitivityAdapter = new NonPaddingAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item,
                    DistanceViewHolder.create(this, getResources().getIntArray(R.array.distances_array)));

            this.distanceSpinner.setAdapter(sensitivityAdapter);
        }

        // The email box starts unchecked each time the screen is created.
        this.emailCheckBox.setChecked(false);
    }

    @NonNull
    @Override
    public Selector<Device> onCreateSelector(ArrayList<Device> array, Set<Device> set) {
        // Shows the count of the initial selection before the DeviceSelector is built.
        this.onUpdateSelectorText(array, set);

        return new DeviceSelector(this.devicesSelector, array, set);
    }

    @Override
    public void onUpdateSelectorText(ArrayList<Device> array, Set<Device> set) {
        // The text depends only on the selection size. For 3 selected devices, the plural form for
        // 3 is picked and 3 fills its placeholder.
        int countItems = set.size();

        // start building resources
        Resources res = this.getResources();

        // send selected devices
        this.devicesSelector.setText(res.getQuantityString(R.plurals.message_selected_devices, countItems, countItems));
    }


    @Override
    public void onLoadSettings() {
        UserSettings settings = this.handler.getLoggedUser().getSettings();

        // Restores the spinner to the index saved in onSubmit. RadarHandler calls this after the
        // selector is set up.
        this.distanceSpinner.setSelection(settings.getRadarRadiusIndex());
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, with no confirmation and nothing saved.
        this.finish();
    }
}
