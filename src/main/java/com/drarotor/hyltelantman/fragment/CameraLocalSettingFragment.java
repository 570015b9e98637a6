/*
 * Shows the phone number and serial of the camera held by the parent CameraLocalManagerFragment,
 * and opens that camera's settings screens. onCreateView finds the parent, binds the views and
 * then fills the title bar and texts in initTop. initTop runs again from resetTitleBar and
 * whenever the page is shown again, so the page follows whatever camera the manager holds at that
 * moment. Both buttons pass the manager's values to the opened screen as intent extras.
 */
package com.drarotor.hyltelantman.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.activity.CameraSettingActivity;
import com.drarotor.hyltelantman.activity.MainLocalActivity;
import com.drarotor.hyltelantman.activity.OtherSettingActivity;

/**
 * The settings page of a 36CG or 23 camera inside CameraLocalManagerFragment. It shows the camera
 * the manager holds and opens its camera settings and other settings.
 */
public class CameraLocalSettingFragment extends Fragment implements MainLocalActivity.TitleBarInf, View.OnClickListener {
    private String TAG = "CameraLocalSetting";
    private Context mContext;
    private CameraLocalManagerFragment managerFragment;
    private TextView mPhoneNumber;
    private TextView mSerial;
    /**
     * The screens this page opens; the type-40 page sets its own.
     */
    protected Class<?> cameraSetting = CameraSettingActivity.class;
    protected Class<?> otherSetting = OtherSettingActivity.class;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_camera_local_setting, null);
        mContext = getActivity();
        // The cast fails unless this page is nested in a CameraLocalManagerFragment, and
        // managerFragment must be set before initTop reads from it.
        managerFragment = (CameraLocalManagerFragment) getParentFragment();

        // initView has to run first, because initTop writes into the text views it finds.
        initView(view);
        initTop();
        return view;
    }

    private void initView(View view) {
        mPhoneNumber = (TextView) view.findViewById(R.id.setting_phone_number);
        mSerial = (TextView) view.findViewById(R.id.setting_serial);
        view.findViewById(R.id.setting_camera).setOnClickListener(this);
        view.findViewById(R.id.setting_other).setOnClickListener(this);
    }

    /**
     * The title bar is static and shared: the camera's name, and the logo that the manager makes
     * return to the list. The page shows the camera the manager holds now.
     */
    private void initTop() {
        MainLocalActivity.mAbTitleBar.setTitleBarBackground(R.drawable.add_camera_topbg);
        MainLocalActivity.mAbTitleBar.setTitleText(managerFragment.getNickName());
        MainLocalActivity.mAbTitleBar.setLogo(R.drawable.titlebar_back);
        MainLocalActivity.mAbTitleBar.clearRightView();
        MainLocalActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

        // Each text is a label string with the value appended directly, so any separator has to be
        // part of the string resource.
        mPhoneNumber.setText(getString(R.string.local_setting_phone) + managerFragment.getPhoneNumber());
        mSerial.setText(getString(R.string.local_setting_serial) + managerFragment.getSerial());
    }

    @Override
    public void resetTitleBar() {
        // Called through MainLocalActivity.TitleBarInf to redraw the shared title bar and both
        // texts.
        initTop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not call onCreateView again, so the show branch
        // re-reads the manager's camera here.
        if (hidden) {
            Log.e(TAG, "onHiddenChanged hidden");
        } else {
            Log.e(TAG, "onHiddenChanged show");
            initTop();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_camera:
                // The class comes from the cameraSetting field, so the type-40 subclass opens its
                // own screen through this same click.
                Intent camera = new Intent(mContext, cameraSetting);
                // These extra keys, "serial" and "typeId" here and "cameraId" and "phoneNumber"
                // below, are what the opened screens receive; renaming one side breaks the link.
                camera.putExtra("serial", managerFragment.getSerial());
                camera.putExtra("typeId", managerFragment.getTypeId());
                startActivity(camera);
                break;
            case R.id.setting_other:
                Intent other = new Intent(mContext, otherSetting);
                other.putExtra("cameraId", managerFragment.getCameraId());
                other.putExtra("phoneNumber", managerFragment.getPhoneNumber());
                startActivity(other);
                break;
        }
    }
}
