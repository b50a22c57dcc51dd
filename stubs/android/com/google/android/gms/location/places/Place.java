/* Stand-in for the Places API (com.google.android.gms.location.places), which no registry here serves:
 * the picker returns the place picked, its position and address. */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();

    CharSequence getAddress();
}
