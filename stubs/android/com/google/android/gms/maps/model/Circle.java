/* Stand-in for the Google Maps Android SDK (play-services-maps): the real client needs Google Play
 * services' renderer, which no machine here has. This keeps what the app draws so its map code runs. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> owner;
    private LatLng center;
    private double radius;

    public Circle(List<Circle> owner, CircleOptions options) {
        this.owner = owner;
        this.center = options.center;
        this.radius = options.radius;
    }

    public void remove() { owner.remove(this); }
    public void setCenter(LatLng center) { this.center = center; }
    public LatLng getCenter() { return center; }
    public void setRadius(double radius) { this.radius = radius; }
    public double getRadius() { return radius; }
}
