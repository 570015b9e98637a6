/*
 * Runs the main screen: four bottom tabs (map, camera, gallery, more), each backed by a fragment
 * kept in a field. Tapping a tab recolors every tab icon and label, then calls switchFragment,
 * which hides the current fragment and adds or shows the chosen one, tracking it in the fragment
 * field. onCreate first checks whether the device language changed, which may restart the process.
 * It then sets up the title bar and views, opens the camera tab and starts a background check of
 * the store page for a newer version. Back on the camera tab first returns its inner fragment to
 * home.
 */
package com.drarotor.hyltelantman.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.fragment.CameraLocalManagerFragment;
import com.drarotor.hyltelantman.fragment.GalleryLocalFragment;
import com.drarotor.hyltelantman.fragment.MapLocalFragment;
import com.drarotor.hyltelantman.fragment.MoreLocalManagerFragment;
import com.drarotor.hyltelantman.util.Constant;
import com.drarotor.hyltelantman.util.MyPreference;
import com.drarotor.hyltelantman.util.RToString;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;

public class MainLocalActivity extends AbActivity implements OnClickListener ,OnItemClickListener
{
    ImageView mMap;
    public MapLocalFragment map;

    ImageView mCameras;
    public CameraLocalManagerFragment camera;

    ImageView mMore;
    public MoreLocalManagerFragment more;

    ImageView mGallery;
    public GalleryLocalFragment gallery;

    public LinearLayout mMapLayout;//map目录layout
    public LinearLayout mCameraLayout;//camera目录layout
    public LinearLayout mMoneLayout;//more目录layout
    public LinearLayout mGalleryLayout;//gallery目录
    public LinearLayout mBottom;//底部
    private Context mContext;
    public LayoutInflater mInflater;
    private TextView mCameraText;//camera文字
    private TextView mSettingText;//setting的文字
	TextView mTvGoodsList;
	TextView mTvGoodsManager;
	TextView mTvGoodsCollection;
    private FragmentTransaction transaction;
    /**
     * The tab fragment now on screen; it stays null until the first switchFragment call, and that
     * null makes the first switch add rather than hide.
     */
    public Fragment fragment;
    private String TAG = "MainActivity";
    private FragmentManager fragmentManager;
    public static final int num=3;
    /**
     * Static, so it holds the title bar of the most recently created instance; initTop refreshes
     * it on every create.
     */
    public static AbTitleBar mAbTitleBar;
	TextView tvRight;

	View rightViewMore;

	/**
	 * Plain values kept for other code through the getters and setters below; this class itself
	 * only stores them.
	 */
	private int devId;
	private int fid;
	private String serial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Must come before the content view is set; the activity uses its own AbTitleBar instead
		// of the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The tab fragments are made anew below, so the old ones are not restored beside them.
        super.onCreate(null);
		setAbContentView(R.layout.activity_main_local);
        mContext = this;
        // Has to follow the mContext assignment because the preference lookup uses it; if the
        // language changed, the process is killed here and the rest of onCreate never runs.
        isLanguageChanged(this,MainLocalActivity.class);
		mInflater = LayoutInflater.from(mContext);
        initTop();
		initView();
		initFragement();
		checkUpdateApp();
    }
    private void initTop() {
        //这里是定制标题栏各个参数
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleBarBackground(R.drawable.add_camera_topbg);
        mAbTitleBar.setTitleTextColor(Color.WHITE);
		mAbTitleBar.setFitsSystemWindows(true);
		mAbTitleBar.clearRightView();
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
   }
    private void initFragement() {
        // fragmentManager must be set before any switchFragment call, including those from tab
        // clicks.
        fragmentManager = this.getFragmentManager();
        map = MapLocalFragment.newInstance();
        camera = CameraLocalManagerFragment.newInstance();
        gallery =GalleryLocalFragment.newInstance();
        more = new MoreLocalManagerFragment();
        // fragment is still null, so the camera fragment is simply added and becomes the starting
        // tab.
        switchFragment(fragment, camera);
        android.util.Log.e(this.TAG, "onCreate:");
    }
    private void initView() {
            mMap = (ImageView) this.findViewById(R.id.main_map);
            mCameras = (ImageView) this.findViewById(R.id.main_camera);
            mMore = (ImageView) this.findViewById(R.id.main_more);
            mGallery =(ImageView) this.findViewById(R.id.main_gallery);
            mBottom = (LinearLayout) this.findViewById(R.id.ly_tab);
            mMapLayout = (LinearLayout) this.findViewById(R.id.main_map_layout);
            mCameraLayout =(LinearLayout) this.findViewById(R.id.main_camera_layout);
            mMoneLayout = (LinearLayout) this.findViewById(R.id.main_more_layout);
            mGalleryLayout = (LinearLayout) this.findViewById(R.id.main_gallery_layout);

            mCameraText = (TextView) this.findViewById(R.id.camera_text);
            mSettingText = (TextView) this.findViewById(R.id.setting_text);

            mMapLayout.setOnClickListener(this);
            mCameraLayout.setOnClickListener(this);
            mMoneLayout.setOnClickListener(this);
            mGalleryLayout.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
    // Each case resets all four icons so only the chosen tab looks selected; only the camera and
    // setting labels exist as fields, so only they are recolored.
    switch (v.getId())
    {
        case R.id.main_map_layout:
        mMap.setImageResource(R.drawable.map_l);
        mGallery.setImageResource(R.drawable.gallery);
        mMore.setImageResource(R.drawable.setting);
        mCameras.setImageResource(R.drawable.cameras);
        mCameraText.setTextColor(this.getResources().getColor(R.color.menu_text2));
        mSettingText.setTextColor(this.getResources().getColor(R.color.menu_text2));
        switchFragment(fragment, map);
        break;
        case R.id.main_camera_layout:
        mMap.setImageResource(R.drawable.map);
        mGallery.setImageResource(R.drawable.gallery);
        mMore.setImageResource(R.drawable.setting);
        mCameras.setImageResource(R.drawable.cameras_l);
        mCameraText.setTextColor(this.getResources().getColor(R.color.menu_text));
        mSettingText.setTextColor(this.getResources().getColor(R.color.menu_text2));
        switchFragment(fragment, camera);
        break;
        case R.id.main_more_layout:
        mMap.setImageResource(R.drawable.map);
        mGallery.setImageResource(R.drawable.gallery);
        mMore.setImageResource(R.drawable.setting1);
        mCameras.setImageResource(R.drawable.cameras);
        mCameraText.setTextColor(this.getResources().getColor(R.color.menu_text2));
        mSettingText.setTextColor(this.getResources().getColor(R.color.menu_text));
		// Only the more tab hides the title, clears its right view, drops the title click listener
		// and closes any title popup; the other tabs leave the title bar as it was.
		mAbTitleBar.setTitleVisibility(false);
		mAbTitleBar.clearRightView();
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
		mAbTitleBar.setTitleTextOnClickListener(null);
		mAbTitleBar.hideWindow();
        switchFragment(fragment, more);
        break;
        case R.id.main_gallery_layout:
        mMap.setImageResource(R.drawable.map);
        mGallery.setImageResource(R.drawable.gallery_l);
        mMore.setImageResource(R.drawable.setting);
        mCameras.setImageResource(R.drawable.cameras);
        mCameraText.setTextColor(this.getResources().getColor(R.color.menu_text2));
        mSettingText.setTextColor(this.getResources().getColor(R.color.menu_text2));
        switchFragment(fragment, gallery);
        break;
    }
    }

    /**
     * Fragments are hidden and shown rather than replaced, so each keeps its state once added.
     * Example: null to camera adds camera; camera to map hides camera and adds map; map to camera
     * hides map and shows camera again. Tapping the tab already shown commits nothing.
     */
    public void switchFragment(Fragment from, Fragment to) {
        transaction = fragmentManager.beginTransaction();
        if (from == null) {
            transaction.add(R.id.content, to).commit();
            fragment = to;
        } else if (from != to) {
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.content, to).commit();
                }else{
                transaction.hide(from).show(to).commit();
            }
        fragment = to;
        }
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closes any title bar popup and shows the tapped position as a short toast.
		mAbTitleBar.hideWindow();
		Toast.makeText(mContext, "index:"+position, Toast.LENGTH_SHORT).show();
	}
    public int getDevId()
    {
		return devId;
    }
    public void setDevId(int DevId)
    {
    	this.devId = DevId;
    }
    public int getFid()
    {
    	return fid;
    }
    public void setFid(int fid)
    {
        this.fid = fid;
    }
    public String getSerial()
    {
    	return serial;
    }
    public void setSerial(String serial)
    {
       this.serial =serial;
    }
	//判断是否需要更新
	private void checkUpdateApp(){
		// Builds the store page address from Constant.storeUrl plus the package name and hands it,
		// with the installed versionName, to the background task; if the package info can't be
		// read, only the stack trace is printed.
		try {
			String packageName = this.getPackageName();
			String goolePlayUrl = Constant.storeUrl + packageName;
			PackageInfo pInfo;
			pInfo = this.getPackageManager().getPackageInfo(packageName, 0);
			String currentVersion = pInfo.versionName;
			CheckVersionAsyncTask checkVersionAsyncTask = new CheckVersionAsyncTask(this, currentVersion);
			checkVersionAsyncTask.execute(goolePlayUrl);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Compares two dotted version numbers part by part as numbers, so 1.10 comes after 1.9; a
	 * missing part counts as 0.
	 */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// The "0" prefix makes an empty part parse as 0. Example: "1.10" against "1.9" gives 1
			// vs 1, then 10 vs 9, so the result is positive; "1.2" against "1.2.0" ends with 0 vs
			// 0 and returns 0.
			int c = Long.compare(i < x.length ? Long.parseLong("0" + x[i]) : 0, i < y.length ? Long.parseLong("0" + y[i]) : 0);
			if (c != 0) {
				return c;
			}
		}
		// Every part matched, so the versions are equal.
		return 0;
	}
	/**
	 * Reads the store page for this package and reports true only when the version found there
	 * is newer than the installed one. oldVersion holds the installed versionName passed in, and
	 * currentVersion is filled from the page.
	 */
	public class CheckVersionAsyncTask extends AsyncTask<String, Void, Boolean>
	{
		Context context;
		/**
		 * Stays null when no line of the page matches the version pattern.
		 */
		String currentVersion;
		String oldVersion;
		public CheckVersionAsyncTask(Context context,String oldVersion)
		{
			this.context = context;
			this.oldVersion = oldVersion;
		}
		@Override
		protected Boolean doInBackground(String... params)
		{
			String url = params[0];
			HttpPost httppost = new HttpPost(url);
			BufferedReader reader = null;
			// The client must be closed when done; the finally block does this on every path.
			AndroidHttpClient httpClient = AndroidHttpClient.newInstance("android");
			try
			{
				HttpResponse response = httpClient.execute(httppost);
				reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String line = "";
				String result = "";
				// Matches the word softwareVersion in quotes, then any run of non-word characters
				// such as colon, quote or space, and captures the digits and dots after them, e.g.
				// "softwareVersion": "2.3.1" yields 2.3.1.
				String regex = "\"softwareVersion\"\\W*([\\d\\.]+)";
				Pattern reVersion = Pattern.compile(regex);
				while ((line = reader.readLine()) != null)
				{
					Matcher matcher = reVersion.matcher(line);
					// Each later match overwrites the earlier one, so the last match on the page
					// wins.
					if(matcher.find())
					{
						Log.v("ids", "ver.:"+matcher.group(1));
						currentVersion = matcher.group(1);
					}
					// The whole page is gathered only to be logged below.
					result += line;
				}
				if(currentVersion != null) {
					// The two versions are compared part by part as numbers.
					boolean isNew = compareVersion(currentVersion, oldVersion) > 0 ? true:false;
					Log.v("ids", result);
					return isNew;
				}
				else {
					// No version found on the page, so no update is offered.
					return false;
				}
				
			} catch (ClientProtocolException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}finally
			{
				Log.v("ids", "close reader");
				try
				{
					if(reader != null)
						reader.close();
					if(httpClient != null)
						httpClient.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			// Reached only after a network or protocol error was caught, which counts as no
			// update.
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground, which returns only true or false.
			if(result)
	    	{
				// The message joins three string resources with the installed version and the
				// version from the page.
				StringBuffer title = new StringBuffer();
				title.append(RToString.RChangeToString(mContext, R.string.curren_version)).append(oldVersion)
						.append(RToString.RChangeToString(mContext, R.string.new_version)).append(currentVersion)
						.append(RToString.RChangeToString(mContext, R.string.update_right_now));
	    		// The negative button only dismisses; the positive one hands off to updateApp.
	    		new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.software_update))
				.setMessage(title.toString())
				.setNegativeButton(getResources().getString(R.string.no_update), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						updateApp();
					}
				}).create().show();
	    		
	    	}
		}
		/**
		 * The market URI opens this package's store entry; FLAG_ACTIVITY_NEW_TASK is set because
		 * the start goes through the stored context.
		 */
		private void updateApp() {  
	        String packageName = context.getPackageName();  
	        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	        goToMarket.setData(Uri.parse("market://details?id="+packageName));  
	        context.startActivity(goToMarket); 
		}
	}
    //检查是否切换语言
    public boolean isLanguageChanged(Activity act, Class<?> re) {
        // Compares the current locale with the one saved in preferences and restarts the given
        // activity if they differ.
        Locale locale = Locale.getDefault();
        if (locale == null) {
			return false;
		}
        String oldLanguage = MyPreference.getInstance(mContext).getLastLanguage();
        String newLanguage = getLocaleString(locale);
        
        // An empty saved value means first run: the current language is stored and no restart
        // happens.
        if ("".equals(oldLanguage)) {
            MyPreference.getInstance(mContext).setLastLanguage(newLanguage);
            return false;
        }
        if (oldLanguage.equals(newLanguage)) {
			return false;
		}
        
        // The new value is saved before the restart, so the restarted activity finds a match and
        // does not restart again.
        MyPreference.getInstance(mContext).setLastLanguage(newLanguage);
        restartApp(act, re);
        return true;
    }
	/**
	 * Joins country then language, e.g. a US English locale gives "USen"; a null locale gives an
	 * empty string.
	 */
	private static String getLocaleString(Locale locale) {
        if (locale == null) {
			return "";
		}
        return locale.getCountry() + locale.getLanguage();
    }
	
	
	public static void restartApp(Activity act, Class<?> re) {
        // NEW_TASK with CLEAR_TASK removes the existing activities, then the process is killed, so
        // nothing after a call to this method runs.
        Intent intent = new Intent(act, re);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        act.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

	/**
	 * Declares one callback for resetting the title bar; no class here implements it.
	 */
	public interface TitleBarInf
	{
		public void resetTitleBar();
	}

	@Override
	public void onBackPressed() {
		// On the camera tab, a back press first returns its inner fragment to home. Only when home
		// is already shown, or on any other tab, does the default back action run.
		Fragment tempFragment = fragment;
    	if (tempFragment == camera) {
	    	if (camera.fragment != camera.home) {
	    		camera.switchFragment(camera.fragment,camera.home);
			}else {
				super.onBackPressed();
			}

		}else{
			super.onBackPressed();
		}
	}
}
