/*
 * Lists the locally stored cameras from CameraService in a ListView. It lets the user rename a
 * camera through a dialog, and opens the settings page that fits a camera's type inside
 * CameraLocalManagerFragment. The list `data` is shared with the adapter: reloads clear and refill
 * it in place and then call notifyDataSetChanged. The Handler given to the adapter starts a rename
 * when it receives MODIFY_NICKNAME with the row index in arg1. Each time the page is created or
 * shown again, MainLocalActivity's title bar is rebuilt with an add button; that button launches
 * AddLocalCameraActivity, and the list reloads when it returns RESULT_OK.
 */
package com.drarotor.hyltelantman.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.activity.AddLocalCameraActivity;
import com.drarotor.hyltelantman.activity.MainLocalActivity;
import com.drarotor.hyltelantman.adapter.CameraLocalHomeAdapter;
import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.entity.Camera;
import com.drarotor.hyltelantman.entity.CameraType;

import java.util.ArrayList;
import java.util.List;

public class CameraLocalHomeFragment extends Fragment implements MainLocalActivity.TitleBarInf{
    private String TAG = "CameraLocalHomeFragment";
    private Context mContext;

    private LayoutInflater mInflater;

    // 添加修改设备名称按钮的标记
    public static final int MODIFY_NICKNAME = 2;
    /**
     * The adapter is built over this exact object, so once the adapter exists, reloads must clear
     * and refill it rather than assign a new list. A new list is assigned only when the field is
     * null.
     */
    private List<Camera> data;
    private ListView mListView;
    private CameraLocalHomeAdapter cameraLocalHomeAdapter;

    /**
     * 数据库操作
     */
    private CameraService service;

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    public static int ADD_CAMERA = 1;

    /**
     * Bound to the looper of the thread that constructs the fragment. Only MODIFY_NICKNAME is
     * handled; any other what value is ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MODIFY_NICKNAME){
                //修改设备名称
                final int index = msg.arg1;
                // The index is checked against the current list because the list may have been
                // reloaded after the message was sent. For example, arg1 = 3 with only 3 rows
                // returns without opening a dialog.
                if(index < 0 || index >= data.size()){
                    return;
                }

                final Camera camera = data.get(index);
                if(camera == null){
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                final EditText etDevName = new EditText(getActivity());
                // The field starts with the current nickname, or stays empty when the nickname is
                // null.
                if(data.get(index).getNickName()!=null){
                    etDevName.setText(data.get(index).getNickName().toString());
                }

                etDevName.setFocusable(true);
                etDevName.setFocusableInTouchMode(true);
                etDevName.requestFocus();
                builder.setView(etDevName);
                builder.setTitle(R.string.camera_list_modify_title);
                builder.setPositiveButton(R.string.camera_list_modify_save, new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            // 保存设备昵称到本地数据库
                            String oldName = camera.getNickName();
                            // service.update receives the Camera object that already carries the
                            // typed name, which is why oldName is captured before the change.
                            camera.setNickName(etDevName.getText().toString());
                            // The adapter is told about the change only when the database reports
                            // the update succeeded; otherwise the row keeps its old name.
                            if(service.update(camera)){
                                data.get(index).setNickName(etDevName.getText().toString());
                                cameraLocalHomeAdapter.notifyDataSetChanged();
                            } else {
                                camera.setNickName(oldName);
                            }
                            }
                        });
                // Cancelling leaves the Camera untouched, because nothing is written until the
                // save button is pressed.
                builder.setNegativeButton(R.string.camera_list_modify_cancle, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                // The name field has the focus; the dialog's window raises the keyboard for it.
                builder.show().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    };

    /**
     * mInflater is stored first because initTop inflates the add button with it. initData must run
     * before initView because the adapter is built over data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_camera_local_home, null);
        this.mInflater = inflater;
        mContext = getActivity();

        initTop();
        initData();
        initView(view);

        return view;
    }

    private void initData() {
        service = CameraService.getInstance(mContext);
        data = service.findAllCamera();
        Gson gson = new Gson();
        // Logging happens before the null check, so a null result from the database logs as the
        // JSON text null.
        Log.d("yedona", "initData: " + gson.toJson(data));

        // A null result becomes an empty list, so the adapter and the size() checks in the rename
        // handler never see null.
        if (data == null) {
            data = new ArrayList<Camera>();
        }
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_strategy);
        cameraLocalHomeAdapter = new CameraLocalHomeAdapter(getActivity(), data, handler);
        mListView.setAdapter(cameraLocalHomeAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Rows without a serial (null or empty) do nothing when tapped, and the manager's
                // fields are left as they were.
                String s = data.get(position).getSerial();
                if (s == null || "".equals(s)) {
                    return;
                }

                Gson gson = new Gson();
                Log.d("yedona", "onItemClick: " + gson.toJson(data));
                int typeId = data.get(position).getType();

                // The selected camera's fields are stored on the parent manager before the switch.
                // Serial, phone number, nickname and id go to static fields there, and type goes
                // to an instance field.
                CameraLocalManagerFragment managerFragment = (CameraLocalManagerFragment)getParentFragment();
                managerFragment.setNickName(data.get(position).getNickName());
                managerFragment.setPhoneNumber(data.get(position).getPhoneNumber());
                managerFragment.setSerial(s);
                managerFragment.setCameraId(data.get(position).getId());
                managerFragment.setTypeId(typeId);

                Bundle bundle = new Bundle();
                // Types 36CG and 23 open the setting page and type 40 opens setting4. Any other
                // type id stays on this list, but the manager fields above have already been
                // overwritten.
                if(typeId == CameraType.CAMERA_TYPE_36CG){
                    managerFragment.switchFragment(CameraLocalHomeFragment.this, managerFragment.setting);
                }else if(typeId == CameraType.CAMERA_TYPE_23){
                    managerFragment.switchFragment(CameraLocalHomeFragment.this, managerFragment.setting);
                }else if(typeId == CameraType.CAMERA_TYPE_40){
                    managerFragment.switchFragment(CameraLocalHomeFragment.this, managerFragment.setting4);
                }

            }

        });

    }

    /**
     * Converts dp to pixels with the screen density. For example, 10 dp at density 2.0 gives 20
     * px, and any fraction is dropped by the int cast.
     */
    private int dp2px(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds the shared static title bar for this page. Needs mInflater, which is set in
     * onCreateView. clearRightView runs before the add button is inflated and attached, so
     * repeated calls do not stack buttons.
     */
    private void initTop() {
        MainLocalActivity.mAbTitleBar.setTitleBarBackground(R.drawable.add_camera_topbg2);
        MainLocalActivity.mAbTitleBar.setLeftTextViewVisibility(false);
        MainLocalActivity.mAbTitleBar.getLogoView().setVisibility(View.GONE);
        MainLocalActivity.mAbTitleBar.clearRightView();
        View rightViewAdd = mInflater.inflate(R.layout.fragement_camera_local_home_more,null);

        MainLocalActivity.mAbTitleBar.addRightView(rightViewAdd);

        MainLocalActivity.mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

        final ImageView btnMore = (ImageView) rightViewAdd.findViewById(R.id.moreBtn);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AddLocalCameraActivity.class);
                // Called on the fragment, so the result comes back to this fragment's
                // onActivityResult with ADD_CAMERA as the request code.
                startActivityForResult(intent,ADD_CAMERA);
            }
        });
    }

    @Override
    public void resetTitleBar() {
        initTop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            Log.e(TAG, "onHiddenChanged hidden" );
        } else {
            Log.e(TAG, "onHiddenChanged show" );
            initTop();
            updateNickName();
        }
    }

    /**
     * 添加设备后返回，刷新设备列表
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK for ADD_CAMERA reloads. If the database returns null or no cameras, the
        // old rows stay as they are.
        if(requestCode==ADD_CAMERA){
            switch (resultCode) {
                case Activity.RESULT_OK:
                    /**
                     * 数据库操作
                     */
                    service = CameraService.getInstance(mContext);
                    List<Camera> cameraList = service.findAllCamera();
                    if (cameraList != null && cameraList.size() > 0) {
                        // data is cleared and refilled in place because the adapter is bound to
                        // this object; a new list is created only when data is null.
                        if (data != null) {
                            data.clear();
                        } else {
                            data = new ArrayList<Camera>();
                        }

                        data.addAll(cameraList);
                        cameraLocalHomeAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        }

    }

    /**
     * Reloads all cameras into the list. Unlike onActivityResult, an empty result here does clear
     * the list; only a null result leaves it alone. When data is still null it is just assigned,
     * and no adapter is notified. The adapter null check covers calls that happen before initView.
     */
    public void updateNickName() {
        service = CameraService.getInstance(mContext);
        if(data!=null) {
            List<Camera> cameraList = service.findAllCamera();
            if (cameraList != null) {
                data.clear();
                data.addAll(cameraList);
                if(cameraLocalHomeAdapter!=null) {
                    cameraLocalHomeAdapter.notifyDataSetChanged();
                }
            }
        }else{
            data=service.findAllCamera();
            if(data==null){
                data = new ArrayList<Camera>();
            }
        }

    }
}
