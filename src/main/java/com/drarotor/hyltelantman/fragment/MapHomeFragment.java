/*
 * Shows the user's camera devices as markers on a Google map, and a tap on a marker's info window
 * opens that device in the parent's cloud screen. onViewCreated requests the map asynchronously
 * and connects a location client. onMapReady stores the map and sends the device-list request,
 * whose reply reaches getbackresult, is parsed with Gson into data and is drawn by showDevInMap.
 * The custom info window finds each marker's device by exact coordinates, loads a thumbnail
 * through xUtils, and reopens itself once the image arrives, gated by isClick. The static
 * MainActivity title bar is reconfigured whenever this fragment is shown.
 */
package com.drarotor.hyltelantman.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.activity.MainActivity;
import com.drarotor.hyltelantman.entity.ListUserDevice;
import com.drarotor.hyltelantman.entity.UserDevice;
import com.drarotor.hyltelantman.http.HttpCallBack;
import com.drarotor.hyltelantman.http.MyHttpRequest;
import com.drarotor.hyltelantman.util.Constant;
import com.drarotor.hyltelantman.util.ImageDownLoader;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MapHomeFragment extends Fragment implements HttpCallBack,OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,GoogleMap.OnInfoWindowClickListener,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    MapView mapView;
    private GoogleMap map = null;
    private MapFragment mapFragment;
    private String TAG = "MapHomeFragment";
    public LayoutInflater mInflater;
    /**
     * Device list from the last successful reply, and null until one arrives. The marker lookup,
     * the info window and the click handler all index into it.
     */
    List<UserDevice> data = null;
    private Context mContext;
    private ImageDownLoader mImageDownLoader;
    /**
     * When true, the next thumbnail load reopens its info window. It starts true and every marker
     * tap sets it back to true, so each tap allows one refresh.
     */
    private boolean isClick = true;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caches the activity as the context before any helper runs, because initTop's inflater
        // and the info-window adapter both use it.
        mInflater=LayoutInflater.from( mContext = getActivity());
        mImageDownLoader = ImageDownLoader.getInstance(mContext);
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_map_home, container,false);
        initTop();
        initView(view);
        return view;
    }
    /**
     * Configures the title bar that MainActivity shares with other screens: the title, logo and
     * left text are hidden and the right side is replaced by the more-button view. Clearing the
     * right view first means repeated calls from onHiddenChanged start from an empty right side.
     */
    private void initTop(){
        MainActivity.mAbTitleBar.setTitleText("Home");
        MainActivity.mAbTitleBar.setTitleVisibility(false);
        MainActivity.mAbTitleBar.setTitleTextOnClickListener(null);
        MainActivity.mAbTitleBar.setLeftTextViewVisibility(false);
        MainActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
        MainActivity.mAbTitleBar.clearRightView();
        View rightView = mInflater.inflate(R.layout.main_more_view, null);
        MainActivity.mAbTitleBar.addRightView(rightView);
        ImageView rightButton1 = (ImageView)rightView .findViewById(R.id.moreBtn);
        rightButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }
    
    static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(),Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    private TextView mNormal,mSate;
    /**
     * Makes the two layer buttons a toggle: each one sets its map type and takes the highlighted
     * style. The other button gets black text and a faint background (alpha 15 of 255).
     */
    private void initView(View view) {

        mNormal = (TextView) view.findViewById(R.id.normal);
        mSate = (TextView) view.findViewById(R.id.sate);

        mSate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The map comes in onMapReady; until then there is no type to switch.
                if (map == null) {
                    return;
                }
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mSate.setTextColor(Color.WHITE);
                mSate.setBackgroundResource(R.drawable.map_layers_item_right_bg);

                mNormal.setBackgroundColor(Color.argb(15,0,0,0));
                mNormal.setTextColor(Color.BLACK);
            }
        });

        mNormal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same guard as the satellite button: there is no map to change before onMapReady.
                if (map == null) {
                    return;
                }
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mNormal.setTextColor(Color.WHITE);
                mNormal.setBackgroundResource(R.drawable.map_layers_item_bg);

                mSate.setBackgroundColor(Color.argb(15,0,0,0));
                mSate.setTextColor(Color.BLACK);
            }
        });

    }

    /**
     * Requests the device list for the fixed uid 38. This URL must equal the one compared in
     * getbackresult, because that comparison is how the reply is routed back here.
     */
    private void getUserDeviceList() {
        RequestParams mGetUserDeviceListParam = initParam(Constant.serverUrl + "/CameraWeb/uservice/listUserDevice",38);
        Log.e(TAG,"url:" + Constant.serverUrl + "/CameraWeb/uservice/listUserDevice?uid=38");
        if(mGetUserDeviceListParam!=null){
            MyHttpRequest.getInstance(this).sendToServerGet(Constant.serverUrl + "/CameraWeb/uservice/listUserDevice",mGetUserDeviceListParam);
        }
    }

    /**
     * Builds the request parameters with the given user id as "uid" query parameter.
     */
    private RequestParams initParam(String url,int uid) {
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("uid",String.valueOf(uid));
        return params;
    }

    /**
     * Runs after inflation so the nested map fragment can be found by id, and getMapAsync leads to
     * onMapReady. The location client is built once per fragment instance but connected each time
     * the view is created; onConnected or onPause disconnects it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapFragment = (MapFragment)getChildFragmentManager().findFragmentById(R.id.map_content);
        mapFragment.getMapAsync(this);
        if(mGoogleApiClient == null){
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        mGoogleApiClient.connect();
    }

    /**
     * Sends the device request only after the map is stored, so map is already set when the reply
     * reaches showDevInMap.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.e(TAG, "onMapReady");
        map = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        getUserDeviceList();
    }

    /**
     * Bounds spanning every device from the last showDevInMap run.
     */
    LatLngBounds bounds;
    /**
     * Adds one marker per device, using xvalue as latitude and yvalue as longitude, the point name
     * as title and the login time as snippet. It also collects every position into bounds, and
     * returns early when there is no map or the list is empty.
     */
    private void showDevInMap() {
        if(map == null){
            return;
        }
        if(data == null || data.size() == 0){
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(int i=0;i<data.size();i++){
            LatLng dev_location = new LatLng(data.get(i).getXvalue(), data.get(i).getYvalue());
            // Anchors of 0.5, 0.5 center both the icon and the info window on the device's point.
            map.addMarker(new MarkerOptions()
                    .position(dev_location)
                    .title(data.get(i).getPointname())
                    .snippet(data.get(i).getLogintime())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_server))
                    .anchor(0.5f, 0.5f)
                    .infoWindowAnchor(0.5f, 0.5f));
            builder.include(new LatLng(data.get(i).getXvalue(),
                    data.get(i).getYvalue()));
        }
        bounds = builder.build();
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
        // The second move replaces the first. For example, with devices at (10,20) and (11,21) the
        // camera first fits both with 50 pixels of padding, then recenters on (10,20) at zoom 13.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(data.get(0).getXvalue(),
                data.get(0).getYvalue()),13));
    }
    /**
     * Re-arms isClick so the thumbnail loaded for this marker's window triggers one refresh.
     * Returning false keeps the map's default handling, which centers on the marker and opens its
     * info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        isClick = true;
        return false;
    }

    /**
     * Finds the device behind the tapped window, stores its devid, fid and serial on MainActivity,
     * then has the parent hide this fragment and show its cloud child. The cast requires the
     * parent to be a MapManagerFragment.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        LatLng pos = marker.getPosition();
        int index = getDataIndex(pos.latitude,pos.longitude);
        // A marker whose position matches no device does nothing.
        if(index == -1){
            return;
        }
        int devid = data.get(index).getDevid();
        int fid = data.get(index).getFid();
        String serial = data.get(index).getSerial();
        ((MainActivity)getActivity()).setDevId(devid);
        ((MainActivity)getActivity()).setFid(fid);
        ((MainActivity)getActivity()).setSerial(serial);
        MapManagerFragment fragment  = (MapManagerFragment)getParentFragment();
        fragment.switchFragment(this,fragment.cloud);

    }
    /**
     * Replies are told apart by exact URL match. A successful body must be a JSON object whose
     * "statu" is "0" and whose "content" string holds a ListUserDevice. Any other status, or empty
     * content, leaves data and the map unchanged.
     */
    @Override
    public void getbackresult(int result, String resultMsg,String url) {
        if((Constant.serverUrl + "/CameraWeb/uservice/listUserDevice").equals(url)){
            if(result == MyHttpRequest.SUCCESS){
                Gson gson=new Gson();
                Type type=new TypeToken<ListUserDevice>(){}.getType();
                try {

                    JSONObject jbOject = new JSONObject(resultMsg);
                    String status=jbOject.getString("statu");
                    if("0".equals(status)){
                        String mContent = jbOject.getString("content");
                        if(mContent==null||"".equals(mContent)){
                            return;
                        }else{
                            Log.e(TAG,mContent);
                            ListUserDevice mListUserDevice = gson.fromJson(mContent, type);
                            data = mListUserDevice.getLists();
                            if(data != null){
                                showDevInMap();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Info window that reuses one inflated view for every marker. getInfoWindow records the
     * marker's index in data and render reads it, so they must run in that order.
     */
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        // Layout containing an ImageView with id "badge" and TextViews with ids
        // "title", "total" and "snippet".
        private final View mWindow;
        /**
         * Index of the device whose window is being drawn, or -1 when the last marker matched
         * none.
         */
        private int index = -1;
        CustomInfoWindowAdapter() {
            mWindow = LayoutInflater.from(mContext).inflate(R.layout.custom_info_window, null /*parent*/);
        }
        /**
         * Always returns mWindow, so the map never falls back to getInfoContents. An unmatched
         * marker gets the view exactly as it was last rendered.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            LatLng pos = marker.getPosition();
            index = getDataIndex(pos.latitude,pos.longitude);
            if(index == -1){
                return mWindow;
            }else{
                render(marker, mWindow);
                return mWindow;
            }
        }
        /**
         * The map consults this only when getInfoWindow returns null.
         */
        @Override
        public View getInfoContents(Marker marker) {
            Log.e(TAG, "getInfoContents");
            return null;
        }
        /**
         * Fills the reused view: it starts the thumbnail load, sets the title in white (or a fixed
         * text when the marker has no title) and shows the photo count in parentheses.
         */
        private void render(Marker marker, View view) {
            Log.e(TAG, "render");
            // For example, fid 7, serial "AB1" and lastimage "p.jpg" give serverUrl +
            // "/webImage/gallary/7/AB1/thumb_p.jpg".
            String url = Constant.serverUrl + "/webImage/gallary/" + data.get(index).getFid() + "/" + data.get(index).getSerial() + "/thumb_" + data.get(index).getLastimage();
            Log.e(TAG,url);
            ImageView badge = ((ImageView) view.findViewById(R.id.badge));
            showImg(badge,url,marker);
            String title = marker.getTitle();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));
            if (title != null) {
                SpannableString titleText = new SpannableString(title);
                titleText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, titleText.length(), 0);
                titleUi.setText(titleText);
            } else {
                titleUi.setText("this is a camera");
            }

            TextView tv = ((TextView) view.findViewById(R.id.total));
            tv.setText("("+data.get(index).getPhotoNum()+")");
            String snippet = marker.getSnippet();
            TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
            // Colors characters 0 to 9 and 12 to the end white, so indexes 10 and 11 keep the
            // layout's color; a 19-character snippet gets the spans [0,10) and [12,19). A null or
            // shorter snippet leaves the text the reused view last showed.
            if (snippet != null && snippet.length() > 12) {
                SpannableString snippetText = new SpannableString(snippet);
                snippetText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 10, 0);
                snippetText.setSpan(new ForegroundColorSpan(Color.WHITE), 12, snippet.length(), 0);
                snippetUi.setText(snippetText);
            }

        }
    }

    /**
     * Enables the my-location layer only when exactly the coarse location permission was requested
     * and granted, and a fresh check still reports it granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        Log.e(TAG,"onRequestPermissionsResult");
        if(permissions.length ==1&&Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])&& grantResults[0]==PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED){
            map.setMyLocationEnabled(true);
        }
    }
    /**
     * Uses the location client once. With coarse location granted, it moves the camera to the last
     * known fix at zoom 13 if both the fix and the map exist, then disconnects. Without that
     * permission the client stays connected until onPause. Whichever camera move runs last, this
     * one or showDevInMap's, sets the starting view.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.e(TAG,"onConnected");
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED){
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            Log.e(TAG,"checkSelfPermission onConnected");
            Log.e(TAG,"mLastLocation:"+mLastLocation);
            if(mLastLocation != null&& map != null){
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(),
                        mLastLocation.getLongitude()),13));
            }
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e(TAG,"onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG,"onConnectionFailed");
    }
    /**
     * Linear search for the first device whose coordinates equal the given ones exactly. With
     * duplicate positions the first device wins, and -1 means no device matched.
     */
    private int getDataIndex(double latitude,double longitude){
        for (int i=0;i<data.size();i++){
            if(data.get(i).getXvalue() == latitude&&data.get(i).getYvalue() == longitude){
                return i;
            }
        }
        return -1;
    }
    /**
     * Binds url into bt through xUtils. The map draws an info window as a snapshot, so calling
     * showInfoWindow again after the first successful load redraws it with the image. Clearing
     * isClick first keeps that redraw's own load from repeating the cycle.
     */
    public void showImg(final ImageView bt, String url,final Marker marker){
       x.image().bind(bt, url, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                Log.e(TAG,"onSuccess loadImg");
                if(isClick){
                    isClick = false;
                    marker.showInfoWindow();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG,"onError");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG,"onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG,"onFinished loadImg");
            }
        });
    }
    @Override
    public void onStart() {
        Log.e(TAG,"onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.e(TAG,"onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy");
    }

    /**
     * Disconnects the location client while paused; only onViewCreated connects it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mGoogleApiClient != null){
            mGoogleApiClient.disconnect();
        }
        Log.e(TAG,"onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onResume");
    }
    public static final int MAP_TYPE_NONE = 0;

    private void enableMyLocation() {
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED){
            map.setMyLocationEnabled(true);
        }
    }

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    /**
     * Reapplies this screen's title bar when shown, since sibling screens change the same static
     * bar and MapManagerFragment forwards its own show event here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            Log.e(TAG, "onHiddenChanged hidden");
        }else{
            Log.e(TAG, "onHiddenChanged show");
            initTop();
        }
    }
}
