/*
 * Supplies the camera page that GalleryManagerFragment shows when the second dropdown entry is
 * chosen: it inflates fragment_gallery_camera with no parent, keeps the hosting activity as
 * context and passes the view to initView before returning it.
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

public class GalleryCameraFragment extends Fragment implements View.OnClickListener {

    private String TAG = "GalleryHomeFragment";
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_gallery_camera, null);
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
