/*
 * Lets the user pick a spot on a Google map and returns its rounded latitude and longitude to the
 * screen that launched it, as the activity result. onCreate sets up the title bar and asks the map
 * fragment for the map asynchronously. onMapReady then wires the click listeners and goes through
 * getLocationByNetwork to getLocation. getLocation either asks for fine-location permission, with
 * the answer handled in onRequestPermissionsResult, or centres the map on the last known network
 * location and drops a draggable marker there. Map clicks create or move that same marker and
 * update mLatitude/mLongitude, and the title bar button reads the marker's position into the
 * result before finishing.
 */
package com.drarotor.hyltelantman.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.drarotor.hyltelantman.R;

public class GPSInfoActivity extends AbActivity implements GoogleMap.OnMyLocationButtonClickListener,
        OnMapReadyCallback, GoogleMap.OnMapClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    private String TAG = "GPSInfoActivity";
    /**
     * The two request codes tell onRequestPermissionsResult which path asked: code 1 goes back to
     * enableMyLocation, code 2 goes back to getLocation.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private static final int CURRENT_LOCATION_PERMISSION_REQUEST_CODE = 2;

    /**
     * Set when request code 1 is refused; while it is true, both enableMyLocation and getLocation
     * return without asking again, until onResumeFragments clears it.
     */
    private boolean mPermissionDenied = false;
    private boolean mPermissionDenied2 = false;
    /**
     * Null until onMapReady runs, so getLocation and onMapClick check it before touching the map.
     */
    private GoogleMap mMap;
    private GoogleMap map;
    public AbTitleBar mAbTitleBar;
    private static Context mContext;

    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Both stay 0.0 until a last known network location, a map click or the marker sets them, so
     * the caller can receive 0,0.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * The single marker the result is read from; created by getLocation or by the first map click,
     * then reused.
     */
    Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_gpsinfo);
        initTop();
        // The cast needs R.id.map in the layout to be a SupportMapFragment; getMapAsync calls
        // onMapReady later, so the map cannot be used yet when onCreate returns.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void initTop() {
        mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("Add Local Trail Camera");
        mAbTitleBar.setLogo(R.drawable.titlebar_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.add_camera_topbg);
        mAbTitleBar.setTitleTextColor(Color.WHITE);
        mAbTitleBar.clearRightView();
        View rightViewMore = mInflater.inflate(R.layout.fragement_camera_local_home_more, null);
        mAbTitleBar.addRightView(rightViewMore);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        ImageView moreBtn = (ImageView) rightViewMore.findViewById(R.id.moreBtn);
        moreBtn.setImageResource(R.drawable.add_camera_select);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launching intent, so the caller gets its own extras back plus the
                // coordinates, taken from the marker where it stands (it may have been dragged).
                if (marker != null) {
                    mLatitude = formatDouble(marker.getPosition().latitude);
                    mLongitude = formatDouble(marker.getPosition().longitude);
                }
                Intent intent = getIntent();
                intent.putExtra("mLatitude", mLatitude);
                intent.putExtra("mLongitude", mLongitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        mAbTitleBar.setFitsSystemWindows(true);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        Log.e(TAG, "onMapReady");
        // Stored before getLocationByNetwork runs, because getLocation does nothing to the map
        // while mMap is null.
        mMap = googleMap;

        mMap.setOnMyLocationButtonClickListener(this);

        mMap.setOnMapClickListener(this);

        getLocationByNetwork();
    }

    private void enableMyLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing; request it unless it was already denied
            if (mPermissionDenied) {
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else if (mMap != null) {
            // Access to the location has been granted to the app.
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        Toast.makeText(this, "MyLocation button clicked", Toast.LENGTH_SHORT).show();
        // Return false so that we don't consume the event and the default behavior still occurs
        // (the camera animates to the user's current position).
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the permission request is interrupted, so the length is
        // checked before index 0 is read.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableMyLocation();
            } else {
                mPermissionDenied = true;
            }
        } else if (requestCode == CURRENT_LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                mPermissionDenied2 = true;
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs again when the activity resumes after the permission dialog closes; clearing both
        // flags lets a later request path ask once more.
        if (mPermissionDenied) {
            showMissingPermissionError();
            mPermissionDenied = false;
            mPermissionDenied2 = false;
        }
    }

    private void showMissingPermissionError() {
    }

    private void getLocationByNetwork() {
        locationManager = (LocationManager) getSystemService(this.LOCATION_SERVICE);
        // The listener only logs; updates from it never change mLatitude, mLongitude or the
        // marker.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if(location != null) {
                    Log.e(TAG, "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
                }
                }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Called last, because getLocation uses the locationManager and locationListener set just
        // above.
        getLocation();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The first click creates the marker only once the map is ready. Otherwise the click is
        // ignored and the coordinates stay as they were.
        if(marker == null){
            if(mMap == null){
                return;
            }
            marker = mMap.addMarker(new MarkerOptions().position(latLng).title("Camera")
                    .snippet(latLng.latitude + "," + latLng.longitude)
                    .draggable(true));
        }
        marker.setPosition(latLng);
        // Unlike the snippet set in getLocation, this one shows the rounded values, e.g. a click
        // at 51.5074456 gives 51.507446.
        mLatitude = formatDouble(latLng.latitude);
        mLongitude = formatDouble(latLng.longitude);
        marker.setSnippet(mLatitude
                + "," + mLongitude);
    }

    // Rounds to six decimal places
    private double formatDouble(double latitude) {
        // Math.round returns a long, so the cast to double before dividing avoids integer
        // division; e.g. 12.3456789 becomes 12345678.9, rounds to 12345679, then divides back to
        // 12.345679.
        return (double) Math.round(latitude * 1000000) / 1000000;
    }

    private void getLocation(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing; request it unless it was already denied
            if (mPermissionDenied) {
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        CURRENT_LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else if (mMap != null) {
            // Network updates come every 1000 ms with no minimum distance and keep running until
            // onDestroy removes them.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            // May be null when the network provider has no fix yet; then the coordinates stay as
            // they were, no marker is added and the user must click the map.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if(null != location) {
                location.getLatitude();
                location.getLongitude();
                mLatitude = formatDouble(location.getLatitude());
                mLongitude = formatDouble(location.getLongitude());
                Log.e(TAG, "getLocation : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
            }
            if (null != location && null != mMap) {
                // Zoom level 13 centres the camera on the last known position before the marker is
                // placed there.
                mMap.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13));
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The marker snippet shows the raw, unrounded coordinates; only
                // mLatitude/mLongitude are rounded.
                marker = mMap.addMarker(new MarkerOptions().position(latLng).title("Camera")
                        .snippet(location.getLatitude() + "," + location.getLongitude())
                        .draggable(true));
                // Access to the location has been granted to the app.
                mMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The updates asked for in getLocation stop with the screen.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
