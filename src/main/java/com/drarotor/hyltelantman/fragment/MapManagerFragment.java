/*
 * Hosts three child screens (home, cloud and local) in R.id.content and switches by hiding the
 * current one and adding or showing the target. The field fragment names the visible child. home
 * is added when the view is created, the logo returns to home, and MapHomeFragment calls
 * switchFragment directly to open cloud. Show events on this fragment are forwarded to the current
 * child so it can restore the shared title bar.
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
import com.drarotor.hyltelantman.activity.MainActivity;

import java.util.ArrayList;

public class MapManagerFragment extends Fragment implements MainActivity.TitleBarInf{
    private int currIndex = 0;// 当前页卡编号
    private int currentPage = 0;//当前页

    private ArrayList<Fragment> fragmentsList;

    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private String TAG = "MapManagerFragment";

    private Context mContext;

    public LayoutInflater mInflater;

    /**
     * Created in initFragement and compared by identity in switchFragment to pick currentPage.
     */
    public Fragment home;
    public Fragment cloud;
    public Fragment local;
    /**
     * Child currently shown; null until the first switch.
     */
    public Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG,"onCreateView");
        View indexView = inflater.inflate(R.layout.fragment_map_manager, null);
        mContext = getActivity();
        mInflater = LayoutInflater.from(mContext);
        initView(indexView);
        initTop();
        initFragement();
        return indexView;
    }
    /**
     * A logo tap goes back to home from cloud or local. On home, or before any child is shown, it
     * does nothing.
     */
    private void initTop(){
        MainActivity.mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment == null) {
                    return;
                }
                if (fragment == home) {
                    return;
                }
                if (fragment == cloud) {
                    switchFragment(fragment, home);
                } else if (fragment == local) {
                    switchFragment(fragment, home);
                }
            }
        });
    }
    /**
     * Uses the child fragment manager so the screens live inside this fragment. On first creation
     * the field fragment is still null, which makes switchFragment add home without hiding
     * anything.
     */
    private void initFragement() {
        fragmentManager = getChildFragmentManager();
        home = new MapHomeFragment();
        cloud = new MapSystemFragment();
        local = new MapLocalFragment();
        switchFragment(fragment,home);
        Log.e(TAG, "onCreate:");
    }

    /**
     * The parameter fragment shadows the field and is the child to hide. Each child is added once
     * and afterwards only hidden or shown, so it keeps its views and state across switches.
     * currentPage becomes 0, 1 or 2 for home, cloud or local, and switching to the child already
     * shown changes nothing.
     */
    public void switchFragment(Fragment fragment, Fragment to){
        transaction = fragmentManager.beginTransaction();
        Log.e(TAG, "switchFragment:");
        Log.e(TAG, "from:"+fragment+"  to:"+to);
        if (fragment == null) {
            // First switch: there is nothing to hide, and the page is home's.
            transaction.add(R.id.content,to ).commit();
            this.fragment = to;
            currentPage = 0;
        } else if (fragment != to) {
            if(to == home){
                currentPage = 0;
            }
            if(to == cloud){
                currentPage = 1;
            }
            if(to == local){
                currentPage = 2;
            }
            if (!to.isAdded()) {
                transaction.hide(fragment).add(R.id.content, to).commit();
            } else {
                transaction.hide(fragment).show(to).commit();
            }
            this.fragment = to;
        }
    }
    private void initTitleBar() {
        MainActivity.mAbTitleBar.setTitleText("");
        MainActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
        MainActivity.mAbTitleBar.getLeftTextView().setVisibility(View.GONE);

        MainActivity.mAbTitleBar.setTitleVisibility(false);
        MainActivity.mAbTitleBar.setTitleTextOnClickListener(null);
        MainActivity.mAbTitleBar.clearRightView();
        MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

    }

    /**
     * Forwarding the show event makes the current child rerun its own title setup; the logo
     * listener is then installed again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            Log.e(TAG, "onHiddenChanged hidden");
        }else{
            Log.e(TAG, "onHiddenChanged show");
            if(fragment!=null){
                fragment.onHiddenChanged(hidden);
            }
            initTop();
        }
    }
    private void initView(View indexView) {
    }

    @Override
    public void resetTitleBar() {
    }
}
