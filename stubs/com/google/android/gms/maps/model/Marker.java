// Stand-in for Google Play services (maps): no renderer, only the members the app calls.
package com.google.android.gms.maps.model;

/**
 * A marker on a map. The map that shows it (GoogleMap) subclasses it to draw it and open its
 * info window; the icon and anchors are kept for that.
 */
public abstract class Marker {
    private LatLng position;
    private final String title;
    private String snippet;
    protected final int icon;
    protected final float anchorU;
    protected final float anchorV;
    protected final float infoWindowAnchorU;
    protected final float infoWindowAnchorV;

    protected Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        // Without an icon the marker shows the platform's map pin.
        icon = options.icon != null ? options.icon.resourceId : android.R.drawable.ic_dialog_map;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        infoWindowAnchorU = options.infoWindowAnchorU;
        infoWindowAnchorV = options.infoWindowAnchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /** Shows this marker's info window on its map, closing any other. */
    public abstract void showInfoWindow();
}
