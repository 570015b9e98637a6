/*
 * Shows the camera home page with two buttons and, on a click, asks the enclosing
 * CameraManagerFragment to replace this page with its settings or location page. The click handler
 * casts the parent fragment without a check, so this page only works as a child of that manager.
 */
package com.drarotor.hyltelantman.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarotor.hyltelantman.R;

public class CameraHomeFragment extends Fragment implements View.OnClickListener{
    private String TAG = "CameraHomeFragment";
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_camera_home, null);
        mContext = getActivity();
        initView(view);

        return view;
    }

    /**
     * Both buttons share this fragment as their listener, so onClick tells them apart by view id.
     */
    private void initView(View view){
        Button button1 = (Button)view.findViewById(R.id.btn1);
        Button button2 = (Button)view.findViewById(R.id.btn2);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // If this page is hosted by anything other than a CameraManagerFragment, this cast throws
        // ClassCastException on the first click.
        CameraManagerFragment managerFragment = (CameraManagerFragment)getParentFragment();

        switch(view.getId()) {
            case R.id.btn1:
                managerFragment.switchFragment(this, managerFragment.setting);
                break;
            case R.id.btn2:
                managerFragment.switchFragment(this, managerFragment.location);
                break;
            default:
                break;
        }
    }
}
