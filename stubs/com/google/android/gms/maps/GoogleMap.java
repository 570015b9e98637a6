// Stand-in for Google Play services (maps): no renderer, only the members the app calls.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map on a MapView: keeps the markers, the map type, the camera and the listeners. Without
 * tiles, positions go to the screen linearly around the camera target: at zoom z a pixel spans
 * 360 / (256 dp * 2^z) degrees, as the real map does at the equator.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /** The surface colours that stand in for the tiles of each map type. */
    private static final int NORMAL_COLOR = 0xFFE8E4D8;
    private static final int SATELLITE_COLOR = 0xFF3B4F35;
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings;
    private final List<MapMarker> markers = new ArrayList<MapMarker>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = MIN_ZOOM;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MapMarker infoWindowMarker;
    private View infoWindow;

    GoogleMap(MapView view) {
        this.view = view;
        view.setBackgroundColor(NORMAL_COLOR);
        uiSettings = new UiSettings();
    }

    public final Marker addMarker(MarkerOptions options) {
        MapMarker marker = new MapMarker(options);
        markers.add(marker);
        // Below the controls and the info window.
        view.addView(marker.view, 0, wrapContent(Gravity.NO_GRAVITY));
        return marker;
    }

    public final void setMapType(int type) {
        // Only satellite gets its own colour here. The real map also has no-tiles, terrain and
        // hybrid types, and those show the normal colour in this stub.
        view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? SATELLITE_COLOR : NORMAL_COLOR);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            target = update.target;
            setZoom(update.zoom);
            return;
        }
        LatLng sw = update.bounds.southwest;
        LatLng ne = update.bounds.northeast;
        target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        int width = view.getWidth() - 2 * update.padding;
        int height = view.getHeight() - 2 * update.padding;
        if (width > 0 && height > 0) {
            // The closest zoom at which the bounds fit in the padded view.
            double degrees = Math.max((ne.latitude - sw.latitude) / height, (ne.longitude - sw.longitude) / width);
            setZoom((float) (Math.log(360 / (256 * density() * degrees)) / Math.log(2)));
        } else {
            // With a view not yet laid out, the zoom is left as it was and only the target moves.
            // The real map throws IllegalStateException for a bounds update before layout.
            view.requestLayout();
        }
    }

    /** Without the Play services app there is no fix, so no location button shows. */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /**
     * The listener is dropped in this stub. The real map calls it when its my-location button is
     * tapped.
     */
    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private static FrameLayout.LayoutParams wrapContent(int gravity) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    }

    private void setZoom(float zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.requestLayout();
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private double degreesPerPixel() {
        return 360 / (256 * density() * Math.pow(2, zoom));
    }

    private LatLng fromScreen(float x, float y) {
        double degrees = degreesPerPixel();
        // Latitude maps to the screen linearly here. The real map uses the Mercator projection, so
        // away from the equator positions differ from it.
        return new LatLng(target.latitude + (view.getHeight() / 2f - y) * degrees,
                target.longitude + (x - view.getWidth() / 2f) * degrees);
    }

    /** A tap on the map's surface: closes the open info window and tells where it fell. */
    void tap(float x, float y) {
        closeInfoWindow();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** Places the markers at their positions and the open info window over its marker. */
    void layout() {
        for (MapMarker marker : markers) {
            marker.layout();
        }
        if (infoWindow != null) {
            int[] point = infoWindowMarker.infoWindowPoint();
            int width = infoWindow.getMeasuredWidth();
            int height = infoWindow.getMeasuredHeight();
            infoWindow.layout(point[0] - width / 2, point[1] - height, point[0] - width / 2 + width, point[1]);
        }
    }

    private void openInfoWindow(final MapMarker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                // This view is used bare. The real map places getInfoContents output inside its
                // default info window frame.
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            text.setPadding(12, 8, 12, 8);
            window = text;
        }
        closeInfoWindow();
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindow = window;
        infoWindowMarker = marker;
        view.addView(window, wrapContent(Gravity.NO_GRAVITY));
    }

    private void closeInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    /** A marker drawn as its icon, described by its title; a click on it opens its info window. */
    private class MapMarker extends Marker {
        final ImageView view;

        MapMarker(MarkerOptions options) {
            super(options);
            view = new ImageView(GoogleMap.this.view.getContext());
            view.setImageResource(icon);
            view.setContentDescription(getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map's own answer, unless the listener takes the click.
                    if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(MapMarker.this)) {
                        // When the click is not taken, only the info window opens here. The real
                        // map also moves the camera to centre on the marker.
                        showInfoWindow();
                    }
                }
            });
        }

        @Override
        public void setPosition(LatLng position) {
            super.setPosition(position);
            GoogleMap.this.view.requestLayout();
        }

        @Override
        public void showInfoWindow() {
            openInfoWindow(this);
        }

        void layout() {
            double degrees = degreesPerPixel();
            float x = (float) (GoogleMap.this.view.getWidth() / 2f + (getPosition().longitude - target.longitude) / degrees);
            float y = (float) (GoogleMap.this.view.getHeight() / 2f - (getPosition().latitude - target.latitude) / degrees);
            int left = Math.round(x - anchorU * view.getMeasuredWidth());
            int top = Math.round(y - anchorV * view.getMeasuredHeight());
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }

        int[] infoWindowPoint() {
            return new int[]{Math.round(view.getLeft() + infoWindowAnchorU * view.getWidth()),
                    Math.round(view.getTop() + infoWindowAnchorV * view.getHeight())};
        }
    }
}
