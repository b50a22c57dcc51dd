/* Stand-in for the Google Maps Android SDK (play-services-maps): the real client needs Google Play
 * services' renderer, which no machine here has. This keeps what the app draws so its map code runs. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move: applied to the map's position. */
public final class CameraUpdate {
    interface Move { CameraPosition apply(CameraPosition from); }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
