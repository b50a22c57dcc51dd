/*
 * Form for creating or editing a point of interest: a description, a location chosen with the
 * Places place picker and a radius chosen from a spinner of distances. The handler supplies the
 * Poi being edited and, when one was handed over, calls onFillPoi to prefill the form; onSubmit
 * validates the input, writes it into handler.poi and asks the handler to send it. The handler
 * reports back through onProgressBarEnabled, onPoiEditSuccess and onPoiEditFailed. A
 * GoogleApiClient for the Places APIs is connected between onStart and onStop, and the picked
 * location returns through onActivityResult.
 */
package ve.org.yamamotors.jactracker.activities.poi;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.devices.radar.DistanceViewHolder;
import ve.org.yamamotors.jactracker.dialogs.ErrorConfirmDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericAlertDialog;
import ve.org.yamamotors.jactracker.dialogs.GenericConfirmDialog;
import ve.org.yamamotors.jactracker.models.GeoUtils;
import ve.org.yamamotors.jactracker.models.Poi;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.jactracker.view.GlobalConfig;

public final class PoiCreateActivity extends BaseActivity<PoiCreateHandler> implements
        PoiCreateHandler.PoiHandlerListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{
    /**
     * Request code passed to startActivityForResult so onActivityResult can tell the picker's
     * result apart from others.
     */
    private static final int PLACE_PICKER_REQUEST = 52877;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.description)
    TextInputEditText description;
    @BindView(R.id.location)
    AppCompatTextView location;
    @BindView(R.id.distanceSpinner)
    AppCompatSpinner distanceSpinner;
    @BindView(R.id.progressBar)
    FrameLayout progressBar;

    /**
     * Chosen coordinates; null until the picker returns or onFillPoi sets them, and onSubmit
     * refuses to save while it is null.
     */
    LatLng latLng = null;
    private GoogleApiClient mGoogleApiClient;

    public PoiCreateActivity() {
        super(R.layout.activity_create_poi);
    }

    @OnClick({R.id.locationContainer, R.id.location})
    public void onPickButtonClick(View view) {
        // The place picker's intent builder can throw when Google Play services is missing or
        // needs an update; any exception is only logged, so the tap then has no visible effect.
        try {
            // Launch the place picker
            PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();
            startActivityForResult(intentBuilder.build(this), PLACE_PICKER_REQUEST);
        } catch (Exception e) {
            // Something went wrong
            LogUtils.logError(e);
        }
    }

    @OnClick(R.id.createPoi)
    void onSubmit() {
        // Checks run in order and stop at the first failure: a blank description (spaces only
        // count as blank), then no location, then spinner position 0, which this form treats as no
        // distance chosen.
        if (description.getText().toString().trim().isEmpty()) {
            description.setError(getString(R.string.input_empty_error));
        }
        else if (latLng == null) {
            Toast.makeText(PoiCreateActivity.this,
                    R.string.message_pick_a_location, Toast.LENGTH_SHORT).show();
        }
        else if (distanceSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(PoiCreateActivity.this,
                    R.string.message_choose_distance, Toast.LENGTH_SHORT).show();
        }
        else {
            final DistanceViewHolder distance =
                    (DistanceViewHolder) distanceSpinner.getSelectedItem();

            // The values are written into the handler's Poi, which update then serializes and
            // sends; the description is stored as typed, not trimmed.
            Poi poi = handler.poi;
            poi.setDescription(description.getText().toString());
            poi.setPoint(latLng.latitude, latLng.longitude);
            poi.setRadius(distance.getValue());

            handler.update();
        }
    }

    @Override
    public void onFillPoi(Poi poi) {
        latLng = GeoUtils.toLatLng(poi);
        description.setText(poi.getDescription());

        // These record the outcome of the spinner search below; -1 means no larger distance has
        // been seen yet.
        boolean distanceFound = false;
        int greaterValuePosition = -1;

        // Reverse geocoding asks for one address and shows up to its first three non-null address
        // lines joined with commas. With no address the label stays unchanged, an address without
        // lines shows the error text, and an IOException is only logged.
        try {
            Geocoder geocoder = new Geocoder(this);
            List<Address> addresses =
                    geocoder.getFromLocation(poi.getLatitude(), poi.getLongitude(), 1);

            if (!addresses.isEmpty()) {
                List<String> addressStringList = new LinkedList<>();
                Address address = addresses.get(0);

                if (address != null) {
                    for (int i = 0; i < 3; i++) {
                        String addressLine = address.getAddressLine(i);

                        if (addressLine != null) {
                            addressStringList.add(addressLine);
                        }
                    }
                }

                if (!addressStringList.isEmpty()) {
                    location.setText(TextUtils.join(", ", addressStringList));
                }
                else {
                    location.setText(R.string.error);
                }
            }
        }
        catch (IOException e) {
            LogUtils.logError(e);
        }

        // The radius is truncated to a whole number for comparison; for example, 250.7 becomes
        // 250.
        int radius = (int) poi.getRadius();

        // Position 0 is skipped as the no-choice entry. The loop stops on an exact match and
        // otherwise remembers the first entry larger than the radius.
        for (int i = 1; i < distanceSpinner.getCount(); i++) {
            DistanceViewHolder distance =
                    (DistanceViewHolder) distanceSpinner.getItemAtPosition(i);

            if (distance.getValue() == radius) {
                distanceSpinner.setSelection(i);
                distanceFound = true;
                break;
            }
            else if (distance.getValue() > radius && greaterValuePosition == -1) {
                greaterValuePosition = i;
            }
        }

        // An unmatched radius is added to the spinner so it can be shown selected. With entries
        // 100, 500, 1000 after position 0 and a radius of 300, the first larger entry is at
        // position 2, so 300 is inserted and selected there, giving 100, 300, 500, 1000; a radius
        // of 2000 has no larger entry, so it is appended and the last position is selected.
        if (!distanceFound) {
            ArrayAdapter<DistanceViewHolder> distanceAdapter = ((ArrayAdapter)distanceSpinner.getAdapter());

            if (greaterValuePosition == -1) {
                distanceAdapter.add(new DistanceViewHolder(this, radius));
                distanceSpinner.setSelection(distanceSpinner.getCount()-1);
            } else {
                distanceAdapter.insert(new DistanceViewHolder(this, radius), greaterValuePosition);
                distanceSpinner.setSelection(greaterValuePosition);
            }
        }
    }

    @Override
    public void onPoiEditSuccess(Poi updatedPoi) {
        // Once the user dismisses the success message, the POI list is opened with the extra
        // refresh set to true and this screen closes.
        GenericAlertDialog dialog = new GenericAlertDialog(this,
                R.string.title_poi_list, R.string.message_poi_updated);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent poiListIntent = new Intent(PoiCreateActivity.this, PoiListActivity.class);
                poiListIntent.putExtra("refresh", true);
                startActivity(poiListIntent);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onPoiEditFailed(String message) {
        // Retry calls onSubmit again, which re-runs the checks and sends the current form
        // contents; cancel only closes the dialog.
        new ErrorConfirmDialog(this, message, new GenericConfirmDialog.ConfirmDialogListener() {
            @Override public void onPositiveConfirmDialogClick(AlertDialog dialog) {
                onSubmit();
                dialog.dismiss();
            }

            @Override public void onNegativeConfirmDialogClick(AlertDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onProgressBarEnabled(boolean enabled) {
        GlobalConfig.toggleProgress(this, progressBar, enabled);
    }

    @Override
    protected PoiCreateHandler onCreateHandler() {
        return new PoiCreateHandler(this);
    }

    /**
     * Builds the Places API client, which onStart connects and onStop disconnects; its connection
     * callbacks below do nothing.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalConfig.toolbarBackSetup(this, toolbar, R.string.title_activity_create_poi);

        // Create an instance of GoogleAPIClient.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Spinner items come from the distances resource array through DistanceViewHolder.create;
        // onSubmit rejects position 0 and onFillPoi skips it as the no-choice entry.
        if (distanceSpinner.getAdapter() == null) {
            distanceSpinner.setAdapter(new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item,
                    DistanceViewHolder.create(this, getResources().getIntArray(R.array.distances_array))
            ));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Empty
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Empty
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Empty
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result updates the location; a cancelled pick or any other
        // request goes to the superclass, and the previous latLng is kept.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(this, data);
            latLng = place.getLatLng();
            location.setText(place.getAddress());
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the POI list and closes this screen without saving the form.
        startActivity(PoiListActivity.class);
        finish();
    }
}
