/*
 * Lists a device's cloud images fetched from the server and lets the user add a photo from the
 * camera or the album into a local folder. onCreateView sets up the shared MainActivity title bar,
 * binds an empty list to MapSystemAdapter and sends a GET request. The answer arrives in
 * getbackresult, which refills that same list and turns each thumbnail filename into a full URL.
 * The title bar drop-down can switch to the parent MapManagerFragment's local page, and showing
 * this fragment again redoes the title bar and the request. A menu choice first stores a target
 * file in path, which the camera output or a later onActivityResult save then uses.
 */
package com.drarotor.hyltelantman.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarotor.hyltelantman.CustomView.SelectPicPopupWindow;
import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.activity.MainActivity;
import com.drarotor.hyltelantman.adapter.GalleryPopWinAdapter;
import com.drarotor.hyltelantman.adapter.MapSystemAdapter;
import com.drarotor.hyltelantman.entity.GalleryPopWinData;
import com.drarotor.hyltelantman.entity.ListUserDeviceImage;
import com.drarotor.hyltelantman.http.HttpCallBack;
import com.drarotor.hyltelantman.http.MyHttpRequest;
import com.drarotor.hyltelantman.util.Constant;
import com.drarotor.hyltelantman.util.ImgFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * System map fragment
 */

public class MapSystemFragment extends Fragment implements View.OnClickListener, HttpCallBack {

    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";

    /**
     * onActivityResult picks its branch from these codes alone, so the three values must stay
     * distinct.
     */
    private static final int REQUESTCODE_PICK = 0;      // pick from local album
    private static final int REQUESTCODE_TAKE = 1;      // camera
    private static final int REQUESTCODE_CUTTING = 2;   // crop picture

    private String TAG = "MapSystemFragment";
    private View view;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The same list object is handed to mapSystemAdapter in initView, and getbackresult clears and
     * refills it in place; replacing it would leave the adapter showing the old list.
     */
    private List<ListUserDeviceImage> data;
    private ListView listView;
    private MapSystemAdapter mapSystemAdapter;
    /**
     * These three are re-read from MainActivity on every request; fid and serial also become parts
     * of each thumbnail URL built in getbackresult.
     */
    private String serial;
    private int fid;
    private int devId;
    /**
     * Set in onCreateView after the request is sent; it is only needed later, when the drop-down
     * chooses the local page.
     */
    private MapManagerFragment fragment;

    /**
     * new Popupwindows
     */
    private SelectPicPopupWindow menuWindow;


    /**
     * Target file for the next picture, chosen when a menu button is pressed and written later by
     * the camera app, bitmapFactory or setPicToView.
     */
    private String path;
    ImgFileUtils fileUtils;

    /**
     * click listener
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed before branching, so it closes even when no SD card path is found
        // and the branch returns early.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:    // camera
                    Date date=new Date();
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
                    String name=sdf.format(date);
                    // The name has one-second resolution, giving camera_ plus 14 digits, so two
                    // pictures taken within the same second get the same path.
                    path=fileUtils.getFilePath("/TrailCamera/cameraImg")+ File.separator+"camera_"+name+".jpg";
                    if(fileUtils.getFilePath("/TrailCamera/cameraImg") == null){
                        Toast.makeText(mContext, "phone sd card is not exist!",Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        File f=new File(path);
                        // The camera app writes straight to this file, so its folder has to exist
                        // before the intent is sent.
                        if(!f.getParentFile().exists()){
                            f.getParentFile().mkdirs();
                        }
                        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With EXTRA_OUTPUT set, the full image goes to path, and the
                        // REQUESTCODE_TAKE branch of onActivityResult only has to report success.
                        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                        startActivityForResult(camera_intent, REQUESTCODE_TAKE);
                    }


                    break;
                case R.id.pickPhotoBtn:     // local album
                    Date date2=new Date();
                    SimpleDateFormat sdf2=new SimpleDateFormat("yyyyMMddHHmmss");
                    String name2=sdf2.format(date2);
                    // The path is fixed now, and bitmapFactory writes the decoded album picture
                    // there once the pick returns.
                    path=fileUtils.getFilePath("/TrailCamera/cameraImg")+ File.separator+"camera_"+name2+".jpg";
                    if(fileUtils.getFilePath("/TrailCamera/cameraImg") == null){
                        Toast.makeText(mContext, "phone sd card is not exist!",Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        Intent picture_intent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        picture_intent.setType("image/*");
                        startActivityForResult(picture_intent, REQUESTCODE_PICK);
                    }

                    break;
                default:
                    break;
            }
        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        view = inflater.inflate(R.layout.fragment_map_system, null);
        mContext = getActivity();
        fileUtils = new ImgFileUtils(mContext);
        mInflater = inflater;

        // initTop inflates with mInflater, so it must follow the assignment above; initView must
        // run before the request so that data and mapSystemAdapter exist when the answer arrives.
        initTop();
        initView(view);
        getListUserDeviceImage();

        fragment = (MapManagerFragment) getParentFragment();


        return view;
    }

    /**
     * The order matters: position 0 (Cloud) and position 1 (Local) are what the item listener in
     * showTitleBarPopWin branches on.
     */
    private List<GalleryPopWinData> initPopwinData() {
        List<GalleryPopWinData> galleryPopWinDatas = new ArrayList<GalleryPopWinData>();
        GalleryPopWinData cloud = new GalleryPopWinData("Cloud", "View Cloud images");
        GalleryPopWinData local = new GalleryPopWinData("Local", "View Local images");
        galleryPopWinDatas.add(cloud);
        galleryPopWinDatas.add(local);

        return galleryPopWinDatas;

    }

    /**
     * Init title bar
     */
    private void initTop() {
        // The title bar is a static object shared with other pages, so each time this page is
        // shown, every property it relies on is set again.
        MainActivity.mAbTitleBar.setTitleText("Cloud");
        MainActivity.mAbTitleBar.setLogo(R.drawable.titlebar_back);
        MainActivity.mAbTitleBar.setLeftTextViewValue("Home");
        MainActivity.mAbTitleBar.getLogoView().setVisibility(View.VISIBLE);
        MainActivity.mAbTitleBar.setLeftTextViewTextColor(Color.WHITE);
        MainActivity.mAbTitleBar.setLeftTextViewTextSize(18);
        // Right views are cleared before one is added, so repeated calls from onHiddenChanged do
        // not stack extra buttons.
        MainActivity.mAbTitleBar.clearRightView();
        View moreView = mInflater.inflate(R.layout.main_more_view, null);
        MainActivity.mAbTitleBar.addRightView(moreView);
        ImageView moreImageBtn = (ImageView)moreView.findViewById(R.id.moreBtn);
        moreImageBtn.setImageResource(R.drawable.camera_local_add);
        moreView.findViewById(R.id.moreText).setVisibility(View.GONE);
        moreImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, and menuWindow keeps the latest one so that
                // itemsOnClick can dismiss it.
                menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
                menuWindow.showAtLocation(view.findViewById(R.id.mainLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        showTitleBarPopWin();
    }

    /**
     * Display title bar popupwindow
     */
    private void showTitleBarPopWin() {
        // Guards calls made before onCreateView has stored the inflater.
        if(mInflater == null)
            return;
        View popView = mInflater.inflate(R.layout.fragment_gallery_popwin, null);
        ListView popListView = (ListView)popView.findViewById(R.id.popwin_listview);
        GalleryPopWinAdapter adapter = new GalleryPopWinAdapter(mContext, initPopwinData());
        popListView.setAdapter(adapter);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 only retitles this page; any other position retitles and hands
                // control to the parent's local fragment.
                if(position == 0){
                    MainActivity.mAbTitleBar.setTitleText("Cloud");
                }else {
                    MainActivity.mAbTitleBar.setTitleText("Local");
                    fragment.switchFragment(MapSystemFragment.this, fragment.local);
                }
                MainActivity.mAbTitleBar.hideWindow();
            }
        });
        MainActivity.mAbTitleBar.setTitleTextDropDown(popView);
        MainActivity.mAbTitleBar.setTitleImg(R.drawable.reflesh);
        MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    private void initView(View view) {
        listView = (ListView)view.findViewById(R.id.list_view);
        data = new ArrayList<ListUserDeviceImage>();
        mapSystemAdapter = new MapSystemAdapter(getActivity(), data);
        listView.setAdapter(mapSystemAdapter);
    }

    @Override
    public void onClick(View view) {
        // Looks the parent up afresh instead of using the fragment field, so it works even before
        // onCreateView has set that field.
        switch (view.getId()){
            case R.id.btn:
                MapManagerFragment parent = (MapManagerFragment) getParentFragment();
                parent.switchFragment(this, parent.local);
                break;
        }
    }

    // get user's device image list
    private void getListUserDeviceImage(){
        // The casts require that the host activity is MainActivity; reading the ids here means a
        // re-shown fragment requests the device that is current now.
        devId  = ((MainActivity)getActivity()).getDevId();
        fid = ((MainActivity)getActivity()).getFid();
        serial  = ((MainActivity)getActivity()).getSerial();
        String url = Constant.serverUrl + "/CameraWeb/uservice/listUserDeviceImageForNew";
        int uid = 38;
        RequestParams params = initParam(url, uid, devId);
        Log.e(TAG, "url:" + url + "?uid=" + uid + "&did=" + devId);
        if(params != null){
            // This fragment is passed as the callback, so the answer comes back through
            // getbackresult.
            MyHttpRequest.getInstance(this).sendToServerGet(url, params);
        }
    }

    /**
     * Example: uid 38 and did 5 produce the request url?uid=38&did=5.
     */
    private RequestParams initParam(String url, int uid, int did){
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("uid", String.valueOf(uid));
        params.addQueryStringParameter("did", String.valueOf(did));
        return params;
    }

    @Override
    public void getbackresult(int status, String result, String url) {
        // The callback can serve any request sent with this fragment, so only an answer whose url
        // matches the string built in getListUserDeviceImage is handled.
        if((Constant.serverUrl + "/CameraWeb/uservice/listUserDeviceImageForNew").equals(url)){
            if(status == MyHttpRequest.SUCCESS){
                data.clear();
                // The list is told at once, so an answer that fills nothing leaves it empty too.
                mapSystemAdapter.notifyDataSetChanged();
                Gson gson = new Gson();
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    // Only a statu of "0" with non-empty content fills the list; any other answer
                    // leaves it cleared.
                    if("0".equals(object.getString("statu"))) {
                        String content = object.getString("content");
                        if(content != null && !"".equals(content))
                        {
                            Log.e(TAG, content);
                            // The content field is itself a JSON array in string form, parsed into
                            // ListUserDeviceImage objects.
                            List<ListUserDeviceImage> image = gson.fromJson(content, new TypeToken<List<ListUserDeviceImage>>(){}.getType());
                            if(image != null){
                                data.addAll(image);
                                if(data != null && data.size() > 0){
                                    for(int i = 0; i < data.size(); i++)
                                    {
                                        for(int j = 0; j < data.get(i).getLists().size(); j++)
                                        {
                                            // Example: with fid 7, serial ABC and filename a.jpg
                                            // this gives
                                            // serverUrl/webImage/gallary/7/ABC/thumb_a.jpg. The
                                            // objects are freshly parsed on every answer, so the
                                            // prefix is never added twice.
                                            String name = Constant.serverUrl + "/webImage/gallary/" + fid + "/" + serial + "/thumb_" + data.get(i).getLists().get(j).getFilename();
                                            Log.e(TAG, "filename:" + name);
                                            data.get(i).getLists().get(j).setFilename(name);
                                            Log.e(TAG, "filename:" + data.get(i).getLists().get(j).getFilename());
                                        }
                                    }
                                }
                            }
                            // Second notify, after the filenames are rewritten, so the adapter
                            // draws the full URLs.
                            mapSystemAdapter.notifyDataSetChanged();
                        }

                    }
                }catch (Exception e){
                    // Parse errors and missing keys are only logged; no retry is made, and the
                    // list keeps whatever was added before the failure.
                    Log.e(TAG, String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e(TAG, "onHiddenChanged hidden");
        } else {
            // reset mapsystemfragment top bar
            Log.e(TAG, "onHiddenChanged show");
            // Other pages change the shared title bar while this one is hidden, so showing it
            // again restores the bar and refreshes the image list.
            initTop();
            getListUserDeviceImage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_PICK: // directly read local album
                // data is null when the album returns nothing, and then no file is written.
                if (null != data) {
                    try{
                        // A result without a Uri makes the stream opening throw
                        // NullPointerException, which is caught here.
                        bitmapFactory(data.getData());
                    }catch(NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;

            case REQUESTCODE_TAKE: //call for the camera
                // The camera has already written to path, so only a message is shown.
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(mContext, "拍照成功", Toast.LENGTH_SHORT).show();
                }
                break;

            case REQUESTCODE_CUTTING:// After the picture is cut
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks a crop activity for a square 100 by 100 image returned inline ("return-data"), which
     * setPicToView reads from the "data" extra.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);

    }

    /**
     * The bitmap is saved to whatever path the last menu choice set.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(null, photo);

            ImgFileUtils fileUtils=new ImgFileUtils(mContext);
            try {
                fileUtils.savaBitmap2(path, photo);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes in two passes, first only the bounds, then the pixels with a sample size taken from
     * the screen size. Example: a 4000x3000 image on a 1080x1920 screen gives xRatio ceil(3.70)=4
     * and yRatio ceil(1.56)=2, so it is decoded at 1000x750.
     */
    private void bitmapFactory(Uri uri) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// Get only the size of a picture, return null
        try {
            // If this first open fails, outWidth and outHeight stay 0, both ratios become 0, and
            // the image is decoded without sampling.
            InputStream bounds = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int standardWidth = dm.widthPixels;
        int standardHeight = dm.heightPixels;
        int yRatio = (int) Math.ceil(options.outHeight / (float) standardHeight);
        int xRatio = (int) Math.ceil(options.outWidth / (float) standardWidth);
        // Sampling is used only when both sides exceed the screen. Example: 2000x1000 on 1080x1920
        // gives xRatio 2 and yRatio 1, so the full size is decoded.
        if (yRatio > 1 && xRatio > 1) {
            if (yRatio > xRatio) {
                options.inSampleSize = yRatio;// Set the sampling rate
             } else {
                options.inSampleSize = xRatio;
            }
        }
        // Real decoded pictures
        options.inJustDecodeBounds = false;
        try {
            // A second stream is opened because the first one was used up by the bounds pass and
            // then closed.
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            ImgFileUtils fileUtils=new ImgFileUtils(mContext);
            try {
                // The decoded album picture is stored at the path chosen when the album button was
                // pressed.
                fileUtils.savaBitmap2(path, bitmap);
                Toast.makeText(mContext, "从相册添加照片成功", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



}
