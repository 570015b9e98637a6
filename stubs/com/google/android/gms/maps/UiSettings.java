// Stand-in for Google Play services (maps): no renderer, only the members the app calls.
package com.google.android.gms.maps;

/**
 * The map's own controls; without a renderer there are none to show or hide.
 */
public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
