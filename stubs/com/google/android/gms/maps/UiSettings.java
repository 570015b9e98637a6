// Stand-in for Google Play services (maps): no renderer, only the members the app calls.
package com.google.android.gms.maps;

import android.view.View;

/**
 * The map's own controls. The zoom controls show by default, as on the real map.
 */
public final class UiSettings {
    private final View zoomControls;

    UiSettings(View zoomControls) {
        this.zoomControls = zoomControls;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
