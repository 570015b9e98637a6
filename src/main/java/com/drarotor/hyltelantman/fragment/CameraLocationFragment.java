/*
 * Inflates the camera location layout as the location page of CameraManagerFragment, which its
 * home page opens with the second button. It keeps only the activity as its context.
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

public class CameraLocationFragment extends Fragment implements View.OnClickListener{
    private String TAG = "CameraMapFragment";
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_camera_location, null);
        mContext = getActivity();

        initView(view);

        return view;
    }

    private void initView(View view){
    }

    @Override
    public void onClick(View view) {
    }
}
