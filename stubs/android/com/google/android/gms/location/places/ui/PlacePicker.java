/* Stand-in for the Places API (com.google.android.gms.location.places), which no registry here serves:
 * the picker returns the place picked, its position and address. */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlacePicker {
    static final String EXTRA_LATITUDE = "latitude";
    static final String EXTRA_LONGITUDE = "longitude";
    static final String EXTRA_ADDRESS = "address";

    private PlacePicker() {}

    public static Place getPlace(Context context, Intent data) {
        // Reads plain extras set by the local picker activity, where the Places API unpacks a
        // place that Google Play services returned.
        final LatLng position = new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0));
        final String address = data.getStringExtra(EXTRA_ADDRESS);
        return new Place() {
            @Override public LatLng getLatLng() { return position; }
            @Override public CharSequence getAddress() { return address; }
        };
    }

    public static final class IntentBuilder {
        public Intent build(Activity activity) {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }
}
