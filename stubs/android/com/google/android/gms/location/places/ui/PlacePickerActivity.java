/* Stand-in for the Places API (com.google.android.gms.location.places), which no registry here serves:
 * the picker returns the place picked, its position and address. */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/** Takes a position (latitude, longitude) and returns it with its address. */
public class PlacePickerActivity extends Activity {
    EditText latitude;
    EditText longitude;

    /**
     * The position is typed into two fields here, unlike the Places API picker, which lets the
     * user choose a place on a map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        latitude = field("Latitud");
        longitude = field("Longitud");
        Button select = new Button(this);
        select.setText("Seleccionar");
        select.setOnClickListener(v -> select());
        layout.addView(latitude);
        layout.addView(longitude);
        layout.addView(select);
        setContentView(layout);
    }

    private EditText field(String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        return field;
    }

    void select() {
        final double lat, lon;
        try {
            lat = Double.parseDouble(latitude.getText().toString());
            lon = Double.parseDouble(longitude.getText().toString());
        } catch (NumberFormatException e) {
            latitude.setError("?");
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_LATITUDE, lat)
                .putExtra(PlacePicker.EXTRA_LONGITUDE, lon)
                .putExtra(PlacePicker.EXTRA_ADDRESS, address(lat, lon)));
        finish();
    }

    /** The geocoder's address line, or the coordinates when it has none. */
    private String address(double lat, double lon) {
        try {
            List<Address> found = new Geocoder(this).getFromLocation(lat, lon, 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) return found.get(0).getAddressLine(0);
        } catch (IOException | RuntimeException ignored) {
        }
        return String.format(Locale.ROOT, "%.5f, %.5f", lat, lon);
    }
}
