// Stand-in for Google Play services (maps): no renderer, only the members the app calls.
package com.google.android.gms.maps.model;

/**
 * A marker's image: here the drawable resource it is made from.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
