/*
 * Hosts two child pages, gallery home and camera, in R.id.content and switches between them by
 * hiding one and adding or showing the other. Each switch also rebuilds MainActivity's shared
 * static title bar: it blanks it, sets the page title and image, and attaches a dropdown list
 * whose two entries call switchFragment again. currentPage records the visible page so that
 * resetTitleBar can rebuild the bar later. onCreateView must set mInflater before initFragement,
 * because the first switch builds the dropdown and skips it while mInflater is null.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.activity.MainActivity;
import com.drarotor.hyltelantman.adapter.GalleryPopWinAdapter;
import com.drarotor.hyltelantman.entity.GalleryPopWinData;

import java.util.ArrayList;
import java.util.List;

public class GalleryManagerFragment extends Fragment implements MainActivity.TitleBarInf {

    private String TAG = "GalleryManagerFragment";
    private Context mContext;
    private FragmentManager fragmentManager;
    /**
     * Replaced on every switch, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;
    /**
     * The visible child; it stays null until the first switch, which is what sends switchFragment
     * into the initial add branch.
     */
    public Fragment fragment;
    public Fragment home;
    public Fragment camera;
    public LayoutInflater mInflater;
    /**
     * 0 while home is shown, 1 while camera is shown; resetTitleBar reads it.
     */
    private int currentPage = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_gallery_manager, null);
        mContext = getActivity();
        mInflater = LayoutInflater.from(mContext);
        initView(view);
        initFragement();

        return view;
    }

    public static GalleryManagerFragment newInstance() {
        GalleryManagerFragment fragment = new GalleryManagerFragment();

        return fragment;
    }

    private void initFragement() {
        // The child manager nests both pages in this fragment, so R.id.content is looked up in
        // this fragment's own layout.
        fragmentManager = this.getChildFragmentManager();
        home = new GalleryHomeFragment();
        camera = new GalleryCameraFragment();
        // fragment is still null here, so home is added, not hidden or shown.
        switchFragment(fragment, home);
        Log.e(TAG, "onCreate:");
    }

    /**
     * A fresh dropdown view and adapter are built on every call, so each page switch replaces the
     * previous dropdown.
     */
    private void showTitleBarPopWin() {
        if (mInflater == null) return;
        View view = mInflater.inflate(R.layout.fragment_gallery_popwin, null);
        ListView listView = (ListView) view.findViewById(R.id.popwin_listview);
        listView.setAdapter(new GalleryPopWinAdapter(mContext, initPopwinData()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of initPopwinData: 0 is Gallery; 1, or any other
                // position, goes to camera.
                if (position == 0) {
                    switchFragment(fragment, home);
                } else {
                    switchFragment(fragment, camera);
                }
                MainActivity.mAbTitleBar.hideWindow();
            }
        });
        //设置单击时的触发
        MainActivity.mAbTitleBar.setTitleTextDropDown(view);
    }

    /**
     * The order of this list fixes the positions that the item click handler checks.
     */
    private List<GalleryPopWinData> initPopwinData() {
        List<GalleryPopWinData> list = new ArrayList<GalleryPopWinData>();
        list.add(new GalleryPopWinData("Gallery", "View Images with gallery"));
        list.add(new GalleryPopWinData("Camera", "Explore Images with camera"));
        return list;
    }

    private void hideTitleBarPopWin() {
        MainActivity.mAbTitleBar.setTitleTextOnClickListener(null);
    }

    /**
     * Example: the first call (null, home) adds home and sets currentPage to 0; choosing Camera
     * calls (home, camera), which hides home and adds camera; choosing Gallery later hides camera
     * and shows home, which is already added. If from equals to, nothing happens and the title bar
     * is left as it was.
     */
    public void switchFragment(Fragment from, Fragment to) {
        transaction = fragmentManager.beginTransaction();
        Log.e(TAG, "switchFragment:");
        Log.e(TAG, "from:" + from + "  to:" + to);
        if (from == null) { //第一次进入，把第一个Fragment加进去
            initTitleBar();
            transaction.add(R.id.content, to).commit();
            fragment = to;
            currentPage = 0;
            if (to == home) {
                MainActivity.mAbTitleBar.setTitleText("Gallery");
                //设置图片
                MainActivity.mAbTitleBar.setTitleImg(R.drawable.reflesh);
                //添加下拉
                showTitleBarPopWin();
            }
        } else if (from != to) { //不是第一次进入，且from 和to 是不同的Fragment
            // Blanking the bar first keeps the previous page's right views and text from carrying
            // over.
            initTitleBar();
            if (to == home) {
                currentPage = 0;
                MainActivity.mAbTitleBar.setTitleText("Gallery");
                //设置图片
                MainActivity.mAbTitleBar.setTitleImg(R.drawable.reflesh);
                //添加下拉
                showTitleBarPopWin();
            }
            if (to == camera) {
                currentPage = 1;
                MainActivity.mAbTitleBar.setTitleText("Cameras");
                MainActivity.mAbTitleBar.setTitleImg(R.drawable.reflesh);
                //添加下拉
                showTitleBarPopWin();
            }

            // Adding a fragment that is already added throws IllegalStateException, so only the
            // first visit to a page adds it.
            if (!to.isAdded()) { //先判断是否被add过
                transaction.hide(from).add(R.id.content, to).commit();// 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            fragment = to;
        }
    }

    /**
     * Rebuilds the bar from currentPage alone; for any value other than 0 or 1 the bar is left
     * blank.
     */
    @Override
    public void resetTitleBar() {
        initTitleBar();
        if (currentPage == 0) {
            MainActivity.mAbTitleBar.setTitleText("Gallery");
            MainActivity.mAbTitleBar.setTitleImg(R.drawable.reflesh);
            showTitleBarPopWin();
        } else if (currentPage == 1) {
            MainActivity.mAbTitleBar.setTitleText("Cameras");
            MainActivity.mAbTitleBar.setTitleImg(R.drawable.reflesh);
            showTitleBarPopWin();
        }
    }

    /**
     * Resets the shared bar before each page sets its own title, image and dropdown.
     */
    private void initTitleBar() {
        //清空所有设置
        MainActivity.mAbTitleBar.setTitleText("");
        MainActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
        MainActivity.mAbTitleBar.getLeftTextView().setVisibility(View.GONE);
        MainActivity.mAbTitleBar.clearRightView();
        MainActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    private void initView(View view) {

    }

}
