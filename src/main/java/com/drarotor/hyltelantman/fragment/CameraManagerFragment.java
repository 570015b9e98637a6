/*
 * Hosts MainActivity's camera pages as child fragments in R.id.content and moves between a home, a
 * settings and a location page by hiding the current child and adding or showing the next. Each
 * switch blanks the shared static title bar, sets it up for the target page, and records that page
 * in currentPage; resetTitleBar uses currentPage to rebuild the same bar later. The title bar logo
 * acts as back: location goes to settings, and settings goes to home. CameraHomeFragment opens the
 * other pages by calling switchFragment on this parent.
 */
package com.drarotor.hyltelantman.fragment;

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
import android.view.ViewGroup;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.activity.MainActivity;

public class CameraManagerFragment extends Fragment implements MainActivity.TitleBarInf {
    private String TAG = "CameraManagerFragment";
    private Context mContext;
    public LayoutInflater mInflater;

    public Fragment home;
    public Fragment setting;
    public Fragment location;
    /**
     * Current visible child; null until initFragement makes the first switch.
     */
    public Fragment fragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * 0 for home, 1 for settings, 2 for location. resetTitleBar picks its layout from this value,
     * so it must stay in step with fragment. The first switch sets 0 whatever it adds, and
     * initFragement only ever adds home there.
     */
    private int currentPage =0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_camera_manager, null);
        this.mInflater = LayoutInflater.from(getActivity());
        this.mContext = getActivity();

        initView(view);
        initTop();
        initFragement();

        return view;
    }

    public static CameraManagerFragment newInstance() {
        CameraManagerFragment cameraManagerFragment = new CameraManagerFragment();
        return cameraManagerFragment;
    }

    private void initView(View view) {
    }

    private void initTop() {
        // Goes back one level per tap. For example, on location one tap shows settings and a
        // second tap shows home; on home a tap does nothing.
        MainActivity.mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fragment==null){
                    return;
                }
                if(fragment!=home){
                    if(fragment==setting){
                        switchFragment(fragment, home);
                    }else if(fragment==location) {
                        switchFragment(fragment, setting);
                    }
                }
            }
        });

    }

    private void initFragement() {
        // Child fragment manager, so CameraHomeFragment can reach this manager through
        // getParentFragment.
        fragmentManager = getChildFragmentManager();

        home = new CameraHomeFragment();
        setting = new CameraSettingFragment();
        location = new CameraLocationFragment();

        // fragment is still null, so home is added without hiding anything.
        switchFragment(fragment, home);
        Log.e(TAG, "onCreate:");
    }

    /**
     * Pages are hidden, never removed, so each one keeps its views. A page is added on its first
     * visit and shown afterwards, and the title bar is set before the commit.
     */
    public void switchFragment(Fragment from, Fragment to) {
        transaction = fragmentManager.beginTransaction();
        Log.e(TAG, "switchFragment:");
        Log.e(TAG, "from:" + from + "  to:" + to);
        if (from == null) {
            initTitleBar();
            transaction.add(R.id.content, to).commit();
            fragment = to;
            currentPage=0;
            // In this first-add branch only home gets a title; any other page would be added onto
            // a blank bar.
            if (to == home) {
                MainActivity.mAbTitleBar.setTitleText("Cameras");
                MainActivity.mAbTitleBar.setLeftTextViewVisibility(false);
                MainActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
                MainActivity.mAbTitleBar.clearRightView();
                MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
            }
        } else {
            // Switching to the page that is already current changes nothing, not even the title
            // bar.
            if (from == to) {
                return;
            }
            // 判断Fragment状态
            initTitleBar();
            if (to == home) {
                currentPage=0;
                MainActivity.mAbTitleBar.setTitleText("Cameras");
                MainActivity.mAbTitleBar.setLeftTextViewVisibility(false);
                MainActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
                MainActivity.mAbTitleBar.clearRightView();
                MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

            }
            // Settings and location get the same bar: a back logo, white left text of size 18, and
            // no right views. They differ only in currentPage.
            if (to == setting) {
                currentPage=1;
                MainActivity.mAbTitleBar.setLogo(R.drawable.titlebar_back);
                MainActivity.mAbTitleBar.setLeftTextViewValue("Cameras");
                MainActivity.mAbTitleBar.getLogoView().setVisibility(View.VISIBLE);
                MainActivity.mAbTitleBar.setLeftTextViewTextColor(Color.WHITE);
                MainActivity.mAbTitleBar.setLeftTextViewTextSize(18);
                MainActivity.mAbTitleBar.clearRightView();
                MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
            }

            if (to == location) {
                currentPage=2;
                MainActivity.mAbTitleBar.setLeftTextViewValue("Cameras");
                MainActivity.mAbTitleBar.setLogo(R.drawable.titlebar_back);
                MainActivity.mAbTitleBar.getLogoView().setVisibility(View.VISIBLE);
                MainActivity.mAbTitleBar.setLeftTextViewTextColor(Color.WHITE);
                MainActivity.mAbTitleBar.setLeftTextViewTextSize(18);
                MainActivity.mAbTitleBar.clearRightView();
                MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
            }

            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.content, to).commit();// 隐藏当前的fragment，添加下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit();// 隐藏当前的fragment，显示下一个
            }
            fragment = to;
        }
    }

    @Override
    public void resetTitleBar() {
        initTitleBar();
        initTop();
        if(currentPage==0){
            MainActivity.mAbTitleBar.setTitleText("Cameras");
            MainActivity.mAbTitleBar.setLeftTextViewVisibility(false);
            MainActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
            MainActivity.mAbTitleBar.clearRightView();
            MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        } else if(currentPage==1){
            MainActivity.mAbTitleBar.setLogo(R.drawable.titlebar_back);
            MainActivity.mAbTitleBar.setLeftTextViewValue("Cameras");
            MainActivity.mAbTitleBar.getLogoView().setVisibility(View.VISIBLE);
            MainActivity.mAbTitleBar.setLeftTextViewTextColor(Color.WHITE);
            MainActivity.mAbTitleBar.setLeftTextViewTextSize(18);
            MainActivity.mAbTitleBar.clearRightView();
            MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        } else if(currentPage==2){
            MainActivity.mAbTitleBar.setLeftTextViewValue("Cameras");
            MainActivity.mAbTitleBar.setLogo(R.drawable.titlebar_back);
            MainActivity.mAbTitleBar.getLogoView().setVisibility(View.VISIBLE);
            MainActivity.mAbTitleBar.setLeftTextViewTextColor(Color.WHITE);
            MainActivity.mAbTitleBar.setLeftTextViewTextSize(18);
            MainActivity.mAbTitleBar.clearRightView();
            MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        }
    }

    /**
     * Blanks every part of the bar that any page sets, so the page setup that follows always
     * starts from the same state.
     */
    private void initTitleBar(){
        MainActivity.mAbTitleBar.setTitleText("");
        MainActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
        MainActivity.mAbTitleBar.getLeftTextView().setVisibility(View.GONE);
        MainActivity.mAbTitleBar.setTitleVisibility(false);
        MainActivity.mAbTitleBar.setTitleTextOnClickListener(null);
        MainActivity.mAbTitleBar.clearRightView();

        MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }
}
