/*
 * Shows the gallery home layout inside MainLocalActivity and sets that activity's static, shared
 * title bar to a centred Gallery title with no logo, left text or right views. The bar is set up
 * when the view is created and again each time the fragment is shown after being hidden, because
 * the bar is one object that other screens also change.
 */
package com.drarotor.hyltelantman.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.activity.MainLocalActivity;

public class GalleryLocalFragment extends Fragment implements View.OnClickListener {

    private String TAG = "GalleryHomeFragment";
    private Context mContext;

    /**
     * Creates an instance with no arguments Bundle, so nothing has to be restored from arguments.
     */
    public static GalleryLocalFragment newInstance() {
        GalleryLocalFragment fragment = new GalleryLocalFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_gallery_home, null);
        mContext = getActivity();

        initView(view);
        initTop();
        return view;
    }

    /**
     * Called when a transaction hides or shows this fragment; on show the title bar is set up
     * again in case another screen changed it while this one was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e(TAG, "onHiddenChanged hidden");
        } else {
            Log.e(TAG, "onHiddenChanged show");
            initTop();
        }
    }

    /**
     * Needs MainLocalActivity.mAbTitleBar to be set before onCreateView, or every line here fails
     * with a NullPointerException.
     */
    private void initTop() {
        MainLocalActivity.mAbTitleBar.setTitleText("Gallery");
        //设置logo不显示，左侧文字不显示，标题居中显示
        MainLocalActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
        MainLocalActivity.mAbTitleBar.getLeftTextView().setVisibility(View.GONE);
        MainLocalActivity.mAbTitleBar.setTitleTextOnClickListener(null);
        //清除右侧View
        MainLocalActivity.mAbTitleBar.clearRightView();
        MainLocalActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    private void initView(View view) {

    }

    @Override
    public void onClick(View view) {

    }

}
