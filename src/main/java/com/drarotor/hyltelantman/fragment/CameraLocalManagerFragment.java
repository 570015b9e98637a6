/*
 * Hosts the local camera pages as child fragments in R.id.camera_local_content and switches
 * between the list page and one of two settings pages. It hides the current child and adds or
 * shows the next one. It holds the camera chosen on the list page, forwards show events and
 * permission results to the current child, and makes the title bar logo return from either
 * settings page to the list. The field `fragment` holds the child most recently switched to.
 */
package com.drarotor.hyltelantman.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.activity.MainLocalActivity;

public class CameraLocalManagerFragment extends Fragment implements MainLocalActivity.TitleBarInf {
    private String TAG = "CameraLocalManager";
    private Context mContext;
    public LayoutInflater mInflater;

    public Fragment home;
    public Fragment setting;
    public Fragment setting4;
    /**
     * Null until initFragement makes the first switch, which is why that switch takes the from ==
     * null branch.
     */
    public Fragment fragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * Static, like serial, phoneNumber and nickName, so values set through one instance are seen
     * by every instance. typeId is per instance.
     */
    private static int cameraId;
    public static String serial;
    public static String phoneNumber;
    public static String nickName;
    private int typeId;

    /**
     * 0 for the list page, 1 for either settings page.
     */
    private int currentPage =0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_camera_local_manager, null);
        this.mInflater = LayoutInflater.from(getActivity());
        this.mContext = getActivity();

        initView(view);
        initTop();
        initFragement();

        return view;
    }

    public static CameraLocalManagerFragment newInstance() {
        CameraLocalManagerFragment cameraLocalManagerFragment = new CameraLocalManagerFragment();
        return cameraLocalManagerFragment;
    }

    private void initView(View view) {
    }

    private void initTop() {
        // Registered on the static title bar shared with other pages, and registered again each
        // time this manager is shown.
        MainLocalActivity.mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fragment==null){
                    return;
                }
                // From either settings page the logo goes back to the list; on the list page a tap
                // does nothing.
                if(fragment!=home && (fragment==setting || fragment==setting4)){
                    switchFragment(fragment, home);
                }
            }
        });

    }

    private void initFragement() {
        // Child fragment manager, so the children find this manager through getParentFragment.
        fragmentManager = getChildFragmentManager();

        home = new CameraLocalHomeFragment();
        setting = new CameraLocalSettingFragment();
        setting4 = new CameraLocalSetting4Fragment();


        // fragment is still null here, so home is added without hiding anything.
        switchFragment(fragment, home);
        Log.e(TAG, "onCreate:");
    }

    /**
     * Also called by CameraLocalHomeFragment. Pages are hidden, never removed, so each one keeps
     * its views. A page is added the first time isAdded is false and shown on later visits.
     */
    public void switchFragment(Fragment from, Fragment to) {
        transaction = fragmentManager.beginTransaction();
        Log.e(TAG, "switchFragment:");
        Log.e(TAG, "from:" + from + "  to:" + to);
        if (from == null) {
            initTitleBar();
            transaction.add(R.id.camera_local_content, to).commit();
            fragment = to;
            currentPage=0;
        } else {
            // Switching to the page that is already current changes nothing, not even the title
            // bar.
            if (from == to) {
                return;
            }
            // 判断Fragment状态
            initTitleBar();
            // The cast assumes the host activity is MainLocalActivity. Its bottom bar is visible
            // only on the list page and hidden on both settings pages.
            if (to == home) {
                currentPage=0;
                ((MainLocalActivity)getActivity()).mBottom.setVisibility(View.VISIBLE);
            }
            if (to == setting || to ==setting4) {
                currentPage=1;
                ((MainLocalActivity)getActivity()).mBottom.setVisibility(View.GONE);

            }
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.camera_local_content, to).commit();// 隐藏当前的fragment，添加下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit();// 隐藏当前的fragment，显示下一个
            }
            fragment = to;
        }
    }

    /**
     * Blanks the title, logo, left text, title click listener and right views. The list page then
     * adds its own button in its initTop.
     */
    private void initTitleBar(){
        MainLocalActivity.mAbTitleBar.setTitleText("");
        MainLocalActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
        MainLocalActivity.mAbTitleBar.getLeftTextView().setVisibility(View.GONE);
        MainLocalActivity.mAbTitleBar.setTitleVisibility(false);
        MainLocalActivity.mAbTitleBar.setTitleTextOnClickListener(null);
        MainLocalActivity.mAbTitleBar.clearRightView();

        MainLocalActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    public void resetTitleBar() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e(TAG, "onHiddenChanged hidden");
        } else {
            initTitleBar();
            Log.e(TAG, "onHiddenChanged show");
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
            initTop();
        }
    }

    /**
     * Except for typeId, these accessors read and write static fields shared by all instances.
     */
    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNo) {
        this.phoneNumber = phoneNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment!=null) {
            fragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
}
