// Stand-in for Google Play services (maps): no renderer, only the members the app calls.
package com.google.android.gms.maps.model;

/**
 * A point on the earth. As on the real map, the latitude is clamped to [-90, 90] and the longitude
 * wrapped into [-180, 180).
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = -180 <= longitude && longitude < 180 ? longitude
                : ((longitude - 180) % 360 + 360) % 360 - 180;
    }
}
