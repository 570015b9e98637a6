/*
 * Collects a new local camera's details and stores them as one Camera row through CameraService.
 * onCreate builds the title bar and binds the views, and onClick sends the two buttons to
 * different paths. The pick button starts GPSInfoActivity under GET_POSITION, and onActivityResult
 * writes the returned position into latitude and longitude. save() later copies those fields into
 * the Camera it inserts. The activity ends with RESULT_OK only after an insert; every other way
 * out leaves the default result.
 */
package com.drarotor.hyltelantman.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.entity.Camera;
import com.drarotor.hyltelantman.entity.CameraType;
import com.drarotor.hyltelantman.util.ToastUtil;

/**
 * Adds a local camera: name, phone number, serial, type and the position picked in
 * GPSInfoActivity. Started for result by CameraLocalHomeFragment, which reloads its list on
 * RESULT_OK.
 */
public class AddLocalCameraActivity extends AbActivity implements View.OnClickListener {
    private String TAG = "AddLocalCameraActivity";
    /**
     * Request code for the position screen; onActivityResult ignores any answer that comes back
     * under another code.
     */
    private static final int GET_POSITION = 1;
    private Context mContext;
    public AbTitleBar mAbTitleBar;

    private EditText mNickName;
    private EditText mPhoneNumber;
    private EditText mSerial;
    private Spinner mType;
    /**
     * Stays as the layout left it until a position comes back, then shows "latitude,longitude".
     */
    private TextView mPosition;

    /**
     * The spinner's positions in the order of its entries.
     */
    private int[] types = {CameraType.CAMERA_TYPE_36CG, CameraType.CAMERA_TYPE_23, CameraType.CAMERA_TYPE_40};

    /**
     * Empty until a position comes back from GPSInfoActivity.
     */
    private String latitude = "";
    private String longitude = "";

    private CameraService service;
    private ToastUtil toastUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_add_local_camera);
        mContext = this;
        // The service and the toast helper are made before the views are bound, so both exist by
        // the time any button can be tapped.
        service = CameraService.getInstance(mContext);
        toastUtil = new ToastUtil(mContext);
        initTop();
        initView();
    }

    private void initTop() {
        mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText(R.string.local_add_title);
        mAbTitleBar.setLogo(R.drawable.titlebar_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.add_camera_topbg);
        mAbTitleBar.setTitleTextColor(Color.WHITE);
        mAbTitleBar.clearRightView();
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        mAbTitleBar.setFitsSystemWindows(true);
        // Finishing here never calls setResult, so the caller gets the default cancelled result
        // and does not reload its list.
        mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mNickName = (EditText) findViewById(R.id.add_camera_name);
        mPhoneNumber = (EditText) findViewById(R.id.add_camera_phone);
        mSerial = (EditText) findViewById(R.id.add_camera_serial);
        mType = (Spinner) findViewById(R.id.add_camera_type);
        mPosition = (TextView) findViewById(R.id.add_camera_position);
        Button pick = (Button) findViewById(R.id.add_camera_pick);
        Button save = (Button) findViewById(R.id.add_camera_save);
        pick.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_camera_pick:
                // The answer arrives in onActivityResult under GET_POSITION; the picked position
                // is kept only in fields until save() runs.
                startActivityForResult(new Intent(mContext, GPSInfoActivity.class), GET_POSITION);
                break;
            case R.id.add_camera_save:
                save();
                break;
        }
    }

    /**
     * An empty phone number, or one another camera already uses, is refused with a tip and
     * nothing is stored.
     */
    private void save() {
        // Trimming makes a number of only spaces count as empty, and the same trimmed text is both
        // checked for use and stored.
        String phoneNumber = mPhoneNumber.getText().toString().trim();
        if ("".equals(phoneNumber)) {
            toastUtil.showToast(mContext, R.string.add_camera_phoneTip);
            return;
        }
        if (service.isPhoneUse(phoneNumber)) {
            toastUtil.showToast(mContext, R.string.local_add_phone_used_tip);
            return;
        }
        Camera camera = new Camera();
        camera.setNickName(mNickName.getText().toString().trim());
        camera.setPhoneNumber(phoneNumber);
        camera.setSerial(mSerial.getText().toString().trim());
        // The spinner's position indexes types, so its entries must line up with the three values
        // there; position 1, for example, stores CameraType.CAMERA_TYPE_23.
        camera.setType(types[mType.getSelectedItemPosition()]);
        // With no position picked, both are stored as empty strings.
        camera.setLatitude(latitude);
        camera.setLongitude(longitude);
        service.insert(camera);
        // RESULT_OK is set only once the row has been inserted, so the caller reloads only when
        // something was added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty answer keeps whatever position was picked before.
        if (requestCode == GET_POSITION && resultCode == RESULT_OK && data != null) {
            // The doubles become text because Camera keeps texts; a missing extra falls back to 0,
            // which is stored as "0.0". A latitude of 51.5 is stored as "51.5".
            latitude = String.valueOf(data.getDoubleExtra("mLatitude", 0));
            longitude = String.valueOf(data.getDoubleExtra("mLongitude", 0));
            mPosition.setText(latitude + "," + longitude);
        }
    }
}
