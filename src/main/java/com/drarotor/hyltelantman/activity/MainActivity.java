/*
 * Hosts the home screen with four tabs, whose bottom-bar layouts switch the map, camera, gallery
 * and more fragments in R.id.content. All tabs share one static title bar, which is set up again
 * for each tab. onCreate builds the title bar, wires the bottom layouts, then creates all four
 * fragments and shows the map one. switchFragment keeps each fragment it has added, hiding the
 * current one and adding or showing the target, and records the target in fragment, which becomes
 * the from argument of the next switch. devId, serial and fid are plain holder fields reached
 * through their getters and setters.
 */
package com.drarotor.hyltelantman.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.fragment.CameraManagerFragment;
import com.drarotor.hyltelantman.fragment.GalleryManagerFragment;
import com.drarotor.hyltelantman.fragment.MapManagerFragment;
import com.drarotor.hyltelantman.fragment.MoreLocalManagerFragment;

public class MainActivity extends AbActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private String TAG = "MainActivity";

    private Context mContext;
    private Activity activiy;

    public LayoutInflater mInflater;

    /**
     * The fragment currently shown; null until the first switch, and the value passed as from on
     * every tab click.
     */
    public Fragment fragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    public MapManagerFragment map;
    public CameraManagerFragment camera;
    public GalleryManagerFragment gallery;
    public MoreLocalManagerFragment more;
    public interface TitleBarInf{
        public void resetTitleBar();
    }

    public static final int num = 3;

    public static AbTitleBar mAbTitleBar;
    View rightViewMore;
    TextView tvRight;
	  //底部
    LinearLayout mMapLayout,mCameraLayout,mMoneLayout,mBottom,mGalleryLayout;
	  //底部标签
    ImageView mMap,mCameras,mMore,mGallery;
    //顶部
    TextView mTvGoodsCollection,mTvGoodsList,mTvGoodsManager;

	private int devId;
	private String serial;
	private int fid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes before
		// super.onCreate and setAbContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The tab fragments are made anew below, so the old ones are not restored beside them.
        super.onCreate(null);
        setAbContentView(R.layout.activity_main);
    	mContext = this;
    	activiy = this;
    	
    	mInflater = LayoutInflater.from(this); 

    	initTop();
    	initView();
    	initFragement();
	}
	 
	private void initTop() {
    	 mAbTitleBar = getTitleBar();
    	 mAbTitleBar.setTitleText("home");
    	 mAbTitleBar.setTitleBarBackgroundColor(Color.rgb(115, 171, 0));
         mAbTitleBar.setTitleTextColor(Color.WHITE);
         mAbTitleBar.setFitsSystemWindows(true);
         mAbTitleBar.clearRightView();
		 mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}
	
	private void initFragement() {
		fragmentManager = getFragmentManager();
 		// Each fragment is created once per onCreate and reused on every tab switch, so its state
 		// survives switching tabs.
 		map= new MapManagerFragment();
	    camera = new CameraManagerFragment();
	    gallery = new GalleryManagerFragment();
	    more = new MoreLocalManagerFragment();

		// fragment is still null here, so switchFragment takes its add-directly branch.
		switchFragment(fragment,map);
		Log.e(TAG, "onCreate:");
	}
	
	private void initView() {
		mMap = (ImageView) findViewById(R.id.main_map);
		mCameras = (ImageView) findViewById(R.id.main_camera);
		mMore = (ImageView) findViewById(R.id.main_more);
        mGallery = (ImageView)findViewById(R.id.main_gallery);
		mBottom =  (LinearLayout) findViewById(R.id.ly_tab);
		
		mMapLayout = (LinearLayout) findViewById(R.id.main_map_layout);
        mCameraLayout = (LinearLayout) findViewById(R.id.main_camera_layout);
		mMoneLayout = (LinearLayout) findViewById(R.id.main_more_layout);
        mGalleryLayout = (LinearLayout)findViewById(R.id.main_gallery_layout);
		//底部区别点击
		mMapLayout.setOnClickListener(MainActivity.this); 
		mCameraLayout.setOnClickListener(MainActivity.this);
		mMoneLayout.setOnClickListener(MainActivity.this);
		mGalleryLayout.setOnClickListener(MainActivity.this);
	}

	@Override
	public void onClick(View v) {//底部标签类别
		// Each case sets its own tab icon to the _l drawable and the other three to the plain one,
		// then switches to that tab's fragment.
		switch (v.getId()) {
		case R.id.main_camera_layout:
			mMap.setImageResource(R.drawable.map);
            mGallery.setImageResource(R.drawable.gallery);
			mMore.setImageResource(R.drawable.more);
			mCameras.setImageResource(R.drawable.cameras_l);
            // The camera and gallery cases leave title bar setup to the fragment's resetTitleBar,
            // while the map and more cases also change the bar here.
            camera.resetTitleBar();
            switchFragment(fragment, camera);
			break;
        case R.id.main_gallery_layout:
            mMap.setImageResource(R.drawable.map);
            mGallery.setImageResource(R.drawable.gallery_l);
            mMore.setImageResource(R.drawable.more);
            mCameras.setImageResource(R.drawable.cameras);
            gallery.resetTitleBar();
            switchFragment(fragment, gallery);
            break;
		case R.id.main_map_layout:
			mMap.setImageResource(R.drawable.map_l);
            mGallery.setImageResource(R.drawable.gallery);
			mMore.setImageResource(R.drawable.more);
			mCameras.setImageResource(R.drawable.cameras);
			mAbTitleBar.setTitleVisibility(false);
            map.resetTitleBar();
			mAbTitleBar.setTitleTextOnClickListener(null);
			mAbTitleBar.hideWindow();
			switchFragment(fragment, map);
			break;
		case R.id.main_more_layout:
			mMap.setImageResource(R.drawable.map);
            mGallery.setImageResource(R.drawable.gallery);
			mMore.setImageResource(R.drawable.more_l);
			mCameras.setImageResource(R.drawable.cameras);
			mAbTitleBar.setTitleText("More");
			mAbTitleBar.setTitleVisibility(false);
			mAbTitleBar.clearRightView();
			mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
			mAbTitleBar.setTitleTextOnClickListener(null);
			mAbTitleBar.hideWindow();
			switchFragment(fragment, more);
			break;
		default:
			break;
		}
	}
	/**
	 * 切换Fragment
	 * 尽量做到只是隐藏和显示Fragment，而不是销毁一个，创建一个。
	 * @param from
	 * @param to
	 */
	public void switchFragment(Fragment from, Fragment to) {
		// A new transaction is begun on each call, because a transaction can be committed only
		// once.
		transaction = fragmentManager.beginTransaction();
		Log.e(TAG, "switchFragment:");
		Log.e(TAG, "from:" + from + "  to:" + to);

		// When from equals to, nothing is committed and the begun transaction is simply dropped.
		if (from == null) {
			// No fragment shown yet: add the target directly
			transaction.add(R.id.content, to).commit();
			fragment = to;
		} else if (from != to) {
			// e.g. map shown, first camera tap: hide(map).add(camera); a later map tap finds map
			// already added, so hide(camera).show(map).
			if (!to.isAdded()) {
				// Target not added yet: hide the current one and add the target
				transaction.hide(from).add(R.id.content, to).commit();
			} else {
				// Target already added: hide the current one and show the target
				transaction.hide(from).show(to).commit();
			}
			fragment = to;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Closes any open title bar popup before showing the tapped position.
		mAbTitleBar.hideWindow();
		Toast.makeText(mContext, "index:" + position, Toast.LENGTH_SHORT).show();
	}

	/**
	 * devId, fid and serial are only stored and returned here.
	 */
	public int getDevId() {
		return devId;
	}

	public void setDevId(int devId) {
		this.devId = devId;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}
}
