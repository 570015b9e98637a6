/*
 * Supplies the view for a camera settings screen: when asked for its view it inflates
 * fragment_camera_setting with no parent, keeps the hosting activity as its context and passes the
 * new view to initView before returning it.
 */
package com.drarotor.hyltelantman.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.hyltelantman.R;

public class CameraSettingFragment extends Fragment implements View.OnClickListener {

    private String TAG = "CameraSettingFragment";
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_camera_setting, null);
        // The activity is available here because onCreateView runs only while the fragment is
        // attached.
        mContext = getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {
    }

    @Override
    public void onClick(View view) {

    }

}
