/*
 * Shows and edits the stored settings of one camera, chosen by the serial and typeId intent
 * extras, and sends them to it by SMS. onCreate binds the views, fills them from the CameraService
 * record and keeps the encoded message as a baseline that onBackPressed compares against. Toggles,
 * seek bars and picker dialogs rewrite the on-screen values, and remembered values come back when
 * a toggle is switched on again. createMsg and sendMsg encode the screen as a "$01*...$" string
 * while refilling cameraInfoUi. The title-bar button saves that record and opens the SMS app,
 * while sendMsg sends through SmsManager and MyReceiver saves the record on success.
 */
package com.drarotor.hyltelantman.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.drarotor.hyltelantman.CustomView.CustomEditText;
import com.drarotor.hyltelantman.CustomView.NumberPicker;
import com.drarotor.hyltelantman.CustomView.NumberPicker.OnScrollListener;
import com.drarotor.hyltelantman.CustomView.ReSpinner;
import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.entity.CameraInfo;
import com.drarotor.hyltelantman.entity.CameraType;
import com.drarotor.hyltelantman.fragment.CameraLocalManagerFragment;
import com.drarotor.hyltelantman.util.RToString;
import com.drarotor.hyltelantman.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements the click, toggle, number-picker scroll, seek-bar and permission-result callbacks
 * itself, so each of those handlers switches on the view id to tell its sources apart.
 */
public class CameraSettingActivity extends AbActivity implements View.OnClickListener,
	OnCheckedChangeListener, OnScrollListener, OnSeekBarChangeListener,
	ActivityCompat.OnRequestPermissionsResultCallback {
    private String TAG = "CameraSettingActivity";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult hands any other code
     * to the superclass.
     */
    private static final int SMS_PERMISSION_REQUEST_CODE = 2;
    private boolean mPermissionDenied = false;
    /**
     * Serial of the edited camera, taken from the intent extras; initData loads nothing when it is
     * null or empty.
     */
    private String serial = null;
    /**
     * Record as stored by CameraService. It is refreshed after each successful save and is the
     * reference that changeSetting and onBackPressed compare against.
     */
    private CameraInfo cameraInfo = null;
    /**
     * Record rebuilt from the screen on every createMsg or sendMsg call; this, not cameraInfo, is
     * what gets saved.
     */
    private CameraInfo cameraInfoUi = null;
    private CameraService service = null;
    private Context mContext;
    private TextView mWorkingTimerStart;
    private TextView mWorkingTimerEnd;
    private TextView mVideoDelay;
    private TextView mTimeLapse;
    private TextView mMaxNum;
    private TextView mVideoLenghtValue;
    private TextView mMultiShotValue;
    private TextView mDailyReport;
    private ToggleButton mWorkTimeOn;
    private ToggleButton mVideoDelayOn;
    private ToggleButton mTimeLapseOn;
    private ToggleButton mmMaxNumOn;
    private ToggleButton mSDCycleOn;
    private ToggleButton mMmsOn;
    private ToggleButton mSmtpOn;
    private ToggleButton mFtpOn;
    private ToggleButton mDailyReportOn;
    private ToggleButton mCameraSwitchOn;
    private ToggleButton mStampOn;
    private CustomEditText mPhoneNmuber;
    private CustomEditText mPhoneNmuber1;
    private CustomEditText mPhoneNmuber2;
    private CustomEditText mEmail1;
    private CustomEditText mEmail2;
    private Spinner mCameraMode;
    private Spinner mNightModel;
    private Spinner mPictureSize;
    private Spinner mVideoSize;
    private Spinner mSmsRemoteControl;
    private Spinner mPirSensitivity;
    private ReSpinner mEmailPictureSize;
    private ReSpinner mLEDS;
    private ReSpinner mLanguage;
    private ReSpinner mBattery;
    private SeekBar mVideoLenght;
    private SeekBar mMultiShot;
    private ScrollView scrollView;
    private EditText mEditBattery;
    /**
     * True while a number picker is being dragged or flung; the picker listeners build a new
     * pending value only when it is false.
     */
    private boolean isScoll = false;
    /**
     * Registered in onResume and doSendSMSTo, then unregistered and nulled in onPause, so a fresh
     * instance is created after each pause.
     */
    private MyReceiver receiver = null;
    /**
     * hourOfDay, minute and second start at the current time and are overwritten by each confirmed
     * time-picker dialog.
     */
    private int hourOfDay;
    private int minute;
    private int second;
    /**
     * The *CurrentValue strings remember the last real value of a toggled setting so
     * onCheckedChanged can put it back when the toggle is switched on again; the *NewValue strings
     * hold what a picker dialog applies on confirm.
     */
    private String workTimeStartCurrentValue;
    private String workTimeEndCurrentValue;
    private String videoDelayCurrentValue;
    private String videoDelayNewValue;
    private String timeLapseCurrentValue;
    private String timeLapseNewValue;
    private String maxNUmCurrentValue;
    private String maxNUmNewValue;
    private String dailyReportCurrentValue;
    private String no_limit;
    /**
     * Sending-progress dialog, created once by sendMsg and then reused. MyReceiver, the timeout
     * handler, a send exception or onDestroy dismisses it.
     */
    private AlertDialog dialog;
    private ToastUtil toastUtil;
    /**
     * Set once a part is handed to SmsManager and cleared by MyReceiver; the delayed timeout
     * reacts only while it is still true.
     */
    private boolean isSend = false;
    private boolean first = true;
    /**
     * minute1 and second1 hold the delay being picked (mm:ss); hour2, minute2 and second2 hold the
     * time lapse (hh:mm:ss). They are seeded from the shown text before the picker listeners
     * adjust them.
     */
    private int minute1;
    private int second1;
    private int minute2;
    private int second2;
    private int hour2;
    private int maxNumValue;
    private int timeLapseValue;
    private int videoDelayValue;
    /**
     * The what code of the timeout message that sendSMS posts and handle processes.
     */
    private static final int Send_Emial = 3;
    private static final int Scroller_To_End = 4;
    /**
     * Static, so the title bar stays reachable from other classes once initTop has run.
     */
    public static AbTitleBar mAbTitleBar;
    private Calendar calendar;
    private int selectCount = 0;
    private boolean isResum = false;
    private View viewDelay, viewTimeLapse;
    /**
     * Camera type from the extras; initData uses it to choose which picture-size list fills
     * mPictureSize.
     */
    private int typeId;

    /**
     * Copies the stored record for serial into every control. initView has already attached the
     * listeners, so a setChecked that changes a toggle's state also runs onCheckedChanged, which
     * may rewrite the paired text. For that reason the remembered values are assigned before each
     * toggle is set.
     */
    private void initData() {
	if (serial != null && !"".equals(serial)) {

	    // Two camera types get their own picture-size list, and other types keep whatever adapter
	    // the layout provides. The adapter has to be set before the setSelection below so the
	    // stored index refers to the right list.
	    if (typeId == CameraType.CAMERA_TYPE_36CG) {
		String[] mPictureData = getResources().getStringArray(
			R.array.picuture_size);

		// 适配器
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(
			this, android.R.layout.simple_spinner_dropdown_item,
			mPictureData);
		mPictureSize.setAdapter(arr_adapter);
	    } else if (typeId == CameraType.CAMERA_TYPE_23) {
		String[] mPictureData = getResources().getStringArray(
			R.array.picuture_size2);
		// 适配器
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(
			this, android.R.layout.simple_spinner_dropdown_item,
			mPictureData);
		mPictureSize.setAdapter(arr_adapter);

	    }
	    service = CameraService.getInstance(mContext);
	    cameraInfo = service.findCameraInfo(serial);
	    // Without a stored record the controls keep their layout defaults and cameraInfo stays
	    // null.
	    if (cameraInfo == null) {
		return;
	    }
	    mPhoneNmuber.setText(cameraInfo.getPhoneNumber());
	    mPhoneNmuber1.setText(cameraInfo.getPhoneNumber1());
	    mPhoneNmuber2.setText(cameraInfo.getPhoneNumber2());
	    mEmail1.setText(cameraInfo.getEmail1());
	    mEmail2.setText(cameraInfo.getEmail2());
	    mCameraMode.setSelection(cameraInfo.getCameraMode());
	    mNightModel.setSelection(cameraInfo.getNightMode());
	    mPictureSize.setSelection(cameraInfo.getPictureSize());
	    mVideoSize.setSelection(cameraInfo.getVideoSize());
	    mPirSensitivity.setSelection(cameraInfo.getPirSensitivity());
	    mVideoLenghtValue.setText(cameraInfo.getVideoLength() + "s");
	    // The seek bar's max is 54 and its value is offset by 5, so it covers 5 to 59 seconds; a
	    // stored length of 30 gives progress 25.
	    mVideoLenght.setProgress(cameraInfo.getVideoLength() - 5);
	    mMultiShotValue.setText("" + cameraInfo.getMultiShot());
	    // Multi-shot maps 1 to 5 onto progress 0 to 4; a stored 3 gives progress 2.
	    mMultiShot.setProgress(cameraInfo.getMultiShot() - 1);
	    mWorkingTimerStart.setText(cameraInfo.getWorkingTimerStart());
	    mWorkingTimerEnd.setText(cameraInfo.getWorkingTimerEnd());
	    // Remembered like the delay, so switching the timer off and on again shows them again.
	    workTimeStartCurrentValue = cameraInfo.getWorkingTimerStart();
	    workTimeEndCurrentValue = cameraInfo.getWorkingTimerEnd();
	    // Only the values 0 and 1 change the toggle, and anything else leaves it as it is. The
	    // same holds for every flag below.
	    if (cameraInfo.getWorkingTimerIsOn() == 0) {
		mWorkTimeOn.setChecked(false);
	    } else if (cameraInfo.getWorkingTimerIsOn() == 1) {
		mWorkTimeOn.setChecked(true);
	    }

	    mVideoDelay.setText(cameraInfo.getDelay());
	    // "00:00" and "00:00:00" are not remembered, so re-enabling the toggle falls back to
	    // "00:05" instead of restoring zero.
	    if (cameraInfo.getDelay() != null
		    && !"".equals(cameraInfo.getDelay())
		    && !"00:00:00".equals(cameraInfo.getDelay())
		    && !"00:00".equals(cameraInfo.getDelay())) {
		videoDelayCurrentValue = cameraInfo.getDelay();
	    }
	    if (cameraInfo.getDelayIsOn() == 0) {
		mVideoDelayOn.setChecked(false);
	    } else if (cameraInfo.getDelayIsOn() == 1) {
		mVideoDelayOn.setChecked(true);
	    }
	    mTimeLapse.setText(cameraInfo.getTimeLapse());
	    // As with the delay, an all-zero time lapse is not remembered, so switching the toggle on
	    // shows 00:00:05 instead.
	    if (cameraInfo.getTimeLapse() != null
		    && !"".equals(cameraInfo.getTimeLapse())
		    && !"00:00:00".equals(cameraInfo.getTimeLapse())) {
		timeLapseCurrentValue = cameraInfo.getTimeLapse();
	    }
	    if (cameraInfo.getTimeLapseIsOn() == 0) {
		mTimeLapseOn.setChecked(false);
	    } else if (cameraInfo.getTimeLapseIsOn() == 1) {
		mTimeLapseOn.setChecked(true);
	    }
	    // A stored "0" means no limit and is shown as the localized no_limit text, which sendMsg
	    // and createMsg turn back into "0".
	    if ("0".equals(cameraInfo.getMaxNum())) {
		mMaxNum.setText(no_limit);
	    } else {
		mMaxNum.setText(cameraInfo.getMaxNum());
	    }
	    if (cameraInfo.getMaxNumIsOn() == 0) {
		mmMaxNumOn.setChecked(false);
	    } else if (cameraInfo.getMaxNumIsOn() == 1) {
		mmMaxNumOn.setChecked(true);
	    }
	    if (cameraInfo.getSdCycleIsOn() == 0) {
		mSDCycleOn.setChecked(false);
	    } else if (cameraInfo.getSdCycleIsOn() == 1) {
		mSDCycleOn.setChecked(true);
	    }
	    mSmsRemoteControl.setSelection(cameraInfo.getSmsRemoteControl());
	    if (cameraInfo.getMmsIsOn() == 0) {
		mMmsOn.setChecked(false);
	    } else if (cameraInfo.getMmsIsOn() == 1) {
		mMmsOn.setChecked(true);
	    }
	    if (cameraInfo.getSmtpIsOn() == 0) {
		mSmtpOn.setChecked(false);
	    } else if (cameraInfo.getSmtpIsOn() == 1) {
		mSmtpOn.setChecked(true);
	    }
	    if (cameraInfo.getFtpOn() == 0) {
		mFtpOn.setChecked(false);
	    } else if (cameraInfo.getFtpOn() == 1) {
		mFtpOn.setChecked(true);
	    }
	    mDailyReport.setText(cameraInfo.getDailyReport());
	    if (cameraInfo.getDailyReport() != null
		    && !"".equals(cameraInfo.getDailyReport())
		    && !"00:00:00".equals(cameraInfo.getDailyReport())) {
		dailyReportCurrentValue = cameraInfo.getDailyReport();
	    }
	    if (cameraInfo.getDailyReportIsOn() == 0) {
		mDailyReportOn.setChecked(false);
	    } else if (cameraInfo.getDailyReportIsOn() == 1) {
		mDailyReportOn.setChecked(true);
	    }
	    // This flag is inverted: stored 0 checks mCameraSwitchOn and stored 1 unchecks it, which
	    // matches the 0 or 1 the message writes for a checked or unchecked switch.
	    if (cameraInfo.getPirSensitivityIsOn() == 0) {
		mCameraSwitchOn.setChecked(true);
	    } else if (cameraInfo.getPirSensitivityIsOn() == 1) {
		mCameraSwitchOn.setChecked(false);
	    }
	    mEmailPictureSize.setSelection(cameraInfo.getEmailPictureSize());
	    mLEDS.setSelection(cameraInfo.getIrLEDS());
	    mLanguage.setSelection(cameraInfo.getLanguage());
	    mBattery.setSelection(cameraInfo.getBattery());
	    if (cameraInfo.getStamp() == 0) {
		mStampOn.setChecked(false);
	    } else if (cameraInfo.getStamp() == 1) {
		mStampOn.setChecked(true);
	    }
	}
    }

    /**
     * The order matters. Views must be bound before initData fills them, sentPI must exist before
     * any sendSMS, and the baseline message is taken only after the stored values are on screen,
     * so an unedited screen compares equal on back press. Both extras are read without a check, so
     * the intent must carry extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setAbContentView(R.layout.activity_camera_setting);
	Log.e(TAG, "onCreate");
	mContext = this;
	no_limit = RToString.RChangeToString(this, R.string.no_limit);
	serial = getIntent().getExtras().getString("serial");
	typeId = getIntent().getExtras().getInt("typeId");
	calendar = Calendar.getInstance();
	initTop();
	initTime();
	initView();
	initData();
	getSMSRequest();
	mOriginalSetting = createMsg();
    }

    /**
     * 检查SMS权限
     */
    private void checkPermission() {
	// Sends directly only when both SEND_SMS and READ_PHONE_STATE are granted. Otherwise it asks
	// for them through getPermission, whose outcome returns through onRequestPermissionsResult.
	if (ContextCompat.checkSelfPermission(mContext,
		android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
		&& ContextCompat
			.checkSelfPermission(
				mContext,
				android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
	    // 拥有SMS权限
	    Log.e(TAG, "checkPermission1");
	    sendMsg();
	} else {
	    // 没有SMS权限,获取权限
	    Log.e(TAG, "checkPermission2");
	    getPermission();
	}
    }

    /**
     * When Android reports that a rationale should be shown for either permission, a dialog offers
     * to open this app's system settings page and no request is made; otherwise both permissions
     * are requested together under SMS_PERMISSION_REQUEST_CODE.
     */
    private void getPermission() {
	if (ActivityCompat.shouldShowRequestPermissionRationale(
		CameraSettingActivity.this,
		android.Manifest.permission.SEND_SMS)
		|| ActivityCompat
			.shouldShowRequestPermissionRationale(
				CameraSettingActivity.this,
				android.Manifest.permission.READ_PHONE_STATE)) {
	    // 经过用户拒绝过之后，返回true,
	    new Builder(mContext)
		    .setMessage(R.string.no_sms_send_perission)
		    .setPositiveButton(R.string.go_to_setting,
			    new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
					int which) {
				    Intent intent = new Intent(
					    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				    // The package: URI tells the settings screen which app's details page to show.
				    intent.setData(Uri.parse("package:"
					    + getPackageName()));
				    startActivity(intent);
				}
			    }).setNegativeButton(R.string.cancle, null).create()
		    .show();
	    return;
	}
	// The order of this array fixes the order of grantResults: index 0 is SEND_SMS and index 1 is
	// READ_PHONE_STATE.
	ActivityCompat
		.requestPermissions(
			CameraSettingActivity.this,
			new String[] { android.Manifest.permission.SEND_SMS,
				android.Manifest.permission.READ_PHONE_STATE },
			SMS_PERMISSION_REQUEST_CODE);
    }

    /**
     * Seeds the shared time fields with the current wall-clock time; confirmed time-picker dialogs
     * later overwrite hourOfDay and minute.
     */
    private void initTime() {
	final Calendar c = Calendar.getInstance();
	hourOfDay = c.get(Calendar.HOUR_OF_DAY);
	minute = c.get(Calendar.MINUTE);
	second = c.get(Calendar.SECOND);
    }

    /**
     * Binds every control and attaches the listeners. It must run before initData, and the
     * activity itself serves as the one listener for all toggles, seek bars and clickable text
     * fields.
     */
    private void initView() {
	mWorkingTimerStart = (TextView) findViewById(R.id.working_timer_start);
	mWorkingTimerEnd = (TextView) findViewById(R.id.working_timer_end);
	mVideoDelay = (TextView) findViewById(R.id.video_delay);
	mTimeLapse = (TextView) findViewById(R.id.time_lapse);
	mMaxNum = (TextView) findViewById(R.id.max_num);
	mVideoLenghtValue = (TextView) findViewById(R.id.video_length_value);
	mMultiShotValue = (TextView) findViewById(R.id.multi_shot_value);
	mDailyReport = (TextView) findViewById(R.id.daily_repport);
	mWorkTimeOn = (ToggleButton) findViewById(R.id.working_timer_on);
	mVideoDelayOn = (ToggleButton) findViewById(R.id.video_delay_on);
	mTimeLapseOn = (ToggleButton) findViewById(R.id.time_lapse_on);
	mmMaxNumOn = (ToggleButton) findViewById(R.id.max_num_on);
	mSDCycleOn = (ToggleButton) findViewById(R.id.sd_cycle_on);
	mMmsOn = (ToggleButton) findViewById(R.id.mms_on);
	mSmtpOn = (ToggleButton) findViewById(R.id.smtp_on);
	mFtpOn = (ToggleButton) findViewById(R.id.ftp_on);
	mDailyReportOn = (ToggleButton) findViewById(R.id.daily_repport_on);
	mCameraSwitchOn = (ToggleButton) findViewById(R.id.camera_switch_on);
	mStampOn = (ToggleButton) findViewById(R.id.stamp_on);
	mPhoneNmuber = (CustomEditText) findViewById(R.id.phone_number);
	mPhoneNmuber1 = (CustomEditText) findViewById(R.id.phone_one);
	mPhoneNmuber2 = (CustomEditText) findViewById(R.id.phone_two);
	mEmail1 = (CustomEditText) findViewById(R.id.email_one);
	mEmail2 = (CustomEditText) findViewById(R.id.email_two);
	mCameraMode = (Spinner) findViewById(R.id.camera_mode);
	mNightModel = (Spinner) findViewById(R.id.night_mode);
	mPictureSize = (Spinner) findViewById(R.id.picutre_size);
	mVideoSize = (Spinner) findViewById(R.id.video_size);
	mSmsRemoteControl = (Spinner) findViewById(R.id.sms_remote_control);
	mPirSensitivity = (Spinner) findViewById(R.id.pir_Sensitivity);
	mEmailPictureSize = (ReSpinner) findViewById(R.id.email_picutre_size);
	mLEDS = (ReSpinner) findViewById(R.id.ir_leds);
	mLanguage = (ReSpinner) findViewById(R.id.set_language);
	mBattery = (ReSpinner) findViewById(R.id.set_battery);
	mVideoLenght = (SeekBar) findViewById(R.id.video_length);
	mMultiShot = (SeekBar) findViewById(R.id.multi_shot);
	scrollView = (ScrollView) findViewById(R.id.set_scrollView);
	mEditBattery = (EditText) findViewById(R.id.set_battery_edit);
	mWorkingTimerStart.setOnClickListener(this);
	mWorkingTimerEnd.setOnClickListener(this);
	mVideoDelay.setOnClickListener(this);
	mTimeLapse.setOnClickListener(this);
	mMaxNum.setOnClickListener(this);
	mDailyReport.setOnClickListener(this);
	mVideoLenght.setOnSeekBarChangeListener(this);
	// A max of 54 plus the offset of 5 in onProgressChanged gives video lengths of 5 to 59
	// seconds.
	mVideoLenght.setMax(54);
	mMultiShot.setOnSeekBarChangeListener(this);
	// A max of 4 plus the offset of 1 gives a multi-shot count of 1 to 5.
	mMultiShot.setMax(4);
	// mMmsOn, mSmtpOn, mFtpOn and mCameraSwitchOn get no listener, so switching them changes only
	// their checked state.
	mWorkTimeOn.setOnCheckedChangeListener(this);
	mVideoDelayOn.setOnCheckedChangeListener(this);
	mTimeLapseOn.setOnCheckedChangeListener(this);
	mmMaxNumOn.setOnCheckedChangeListener(this);
	mSDCycleOn.setOnCheckedChangeListener(this);
	mDailyReportOn.setOnCheckedChangeListener(this);
	mStampOn.setOnCheckedChangeListener(this);
	// All ten spinners share one listener that only recolors the selected item's text.
	mCameraMode.setOnItemSelectedListener(onItemSelectedListener2);
	mNightModel.setOnItemSelectedListener(onItemSelectedListener2);
	mPictureSize.setOnItemSelectedListener(onItemSelectedListener2);
	mVideoSize.setOnItemSelectedListener(onItemSelectedListener2);
	mSmsRemoteControl.setOnItemSelectedListener(onItemSelectedListener2);
	mPirSensitivity.setOnItemSelectedListener(onItemSelectedListener2);
	mBattery.setOnItemSelectedListener(onItemSelectedListener2);
	mLanguage.setOnItemSelectedListener(onItemSelectedListener2);
	mLEDS.setOnItemSelectedListener(onItemSelectedListener2);
	mEmailPictureSize.setOnItemSelectedListener(onItemSelectedListener2);
    }

	/**
	 * arg1 is the view shown for the selection and is checked for null before its text color is
	 * set to text2_color. Nothing else happens here, so the selections are read later through
	 * getSelectedItemPosition.
	 */
	AdapterView.OnItemSelectedListener onItemSelectedListener2 = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			TextView tv = (TextView) arg1;
			if (tv != null) {
				tv.setTextColor(getResources().getColor(R.color.text2_color));
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

    /**
     * Same recoloring as onItemSelectedListener2, plus a log entry when nothing is selected.
     */
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
		long arg3) {
	    TextView tv = (TextView) arg1;
	    if (tv != null) {
		tv.setTextColor(getResources().getColor(R.color.text2_color));
	    }
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	    Log.e(TAG, "onNothingSelected");
	}
    };

    /**
     * Sets up the title bar: the logo acts as a back button, and an inflated right-hand view
     * carries the send button.
     */
    private void initTop() {
	mAbTitleBar = this.getTitleBar();
	mAbTitleBar.setTitleText(R.string.camera_setting_title);
	mAbTitleBar.setLogo(R.drawable.titlebar_back);
	mAbTitleBar.setTitleBarBackground(R.drawable.add_camera_topbg);
	mAbTitleBar.setTitleTextColor(Color.WHITE);
	mAbTitleBar.clearRightView();
	View rightViewSend = mInflater
		.inflate(R.layout.activity_camera_setting_send, null);
	mAbTitleBar.addRightView(rightViewSend);
	mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	// more_btn
	Button checkBtn = (Button) rightViewSend.findViewById(R.id.moreBtn);
	// An empty phone field, or one holding the literal text "null", blocks sending. Otherwise,
	// once the user confirms, the screen is encoded, the record is saved and the SMS app opens
	// with the message prefilled.
	checkBtn.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View view) {
		if ("".equals(mPhoneNmuber.getText().toString())
			|| "null".equals(mPhoneNmuber.getText().toString())) {
		    toastUtil.showToast(mContext, R.string.add_camera_phoneTip);
		} else {
		    AlertDialog.Builder alertDialog = new Builder(mContext);
		    alertDialog.setCancelable(false);
		    alertDialog.setMessage(R.string.send_the_message);
		    alertDialog.setPositiveButton(R.string.confirm,
			    new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0,
					int arg1) {
				    // Tells onResume, on return from the SMS app, to show the saved notice and
				    // take a new baseline for onBackPressed.
				    isGoToSms = true;
				    // createMsg also rebuilds cameraInfoUi, so the record saved next matches the
				    // message text.
				    String msg = createMsg();
				    if (cameraInfoUi != null) {
					boolean isSave = service
						.updateCameraInfoBySerial(cameraInfoUi);
					// Only a successful save reloads cameraInfo and publishes the trimmed number
					// through the fragment's static field; the SMS app is opened either way.
					if (isSave) {
					    cameraInfo = service
						    .findCameraInfo(serial);
					    CameraLocalManagerFragment.phoneNumber = mPhoneNmuber
						    .getText().toString().trim();
					}
				    }
				    doSendSMSTo(mPhoneNmuber.getText()
					    .toString(), msg);
				}
			    });
		    alertDialog.setNegativeButton(R.string.camera_list_modify_cancle,
			    new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0,
					int arg1) {
				}
			    });
		    alertDialog.create();
		    alertDialog.show();
		}
	    }
	});

	// 初始化标题栏
	mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	mAbTitleBar.setFitsSystemWindows(true);
	// Sends the logo through onBackPressed, so leaving by the title bar gets the same
	// unsaved-changes check as the back key.
	mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View view) {
		hideKeyboard();
		onBackPressed();
	    }
	});
    }

    /***
     * Handle the result of filling out the camera setting information
     */
    private void sendMsg() {
	// Sends the settings directly through SmsManager while a modal progress dialog shows. It
	// builds the same text and record as createMsg, and the record is saved only when MyReceiver
	// gets a successful sent broadcast. Without SEND_SMS it only shows a toast.
	if (ContextCompat.checkSelfPermission(mContext,
		android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
	    if (dialog == null) {
		AlertDialog.Builder builder = new Builder(mContext);

		builder.setCancelable(false);
		builder.setView(getLayoutInflater().inflate(
			R.layout.fragment_camera_location_setting_send, null));

		builder.setNegativeButton(R.string.close,
			new DialogInterface.OnClickListener() {

			    @Override
			    public void onClick(DialogInterface dialog,
				    int which) {
				if (dialog != null) {
				    dialog.dismiss();
				}
			    }
			});
		dialog = builder.create();
	    }
	    dialog.show();
	    cameraInfoUi = new CameraInfo();
	    cameraInfoUi.setSerial(serial);
	    cameraInfoUi.setPhoneNumber(mPhoneNmuber.getText().toString());
	    StringBuffer tempMsg = new StringBuffer();
	    // Java concatenates left to right, so this appends "$01*". Fields then follow separated by
	    // '#', and a final '$' closes the message.
	    tempMsg.append("$0" + 1 + "*");
	    // Camera mode, picture size, video size and night mode are sent 1-based while the record
	    // keeps the 0-based position. Email picture size, LEDs, battery, language, SMS control and
	    // PIR sensitivity are sent 0-based.
	    tempMsg.append((mCameraMode.getSelectedItemPosition() + 1));
	    cameraInfoUi.setCameraMode(mCameraMode.getSelectedItemPosition());
	    tempMsg.append("#");
	    tempMsg.append((mPictureSize.getSelectedItemPosition() + 1));
	    cameraInfoUi.setPictureSize(mPictureSize.getSelectedItemPosition());
	    tempMsg.append("#");
	    tempMsg.append((mVideoSize.getSelectedItemPosition() + 1));
	    cameraInfoUi.setVideoSize(mVideoSize.getSelectedItemPosition());
	    tempMsg.append("#");
	    // The length is read from the label, not the seek bar, so "30s" becomes "30"; parseInt
	    // throws if anything other than digits remains after the s is removed.
	    String videoLength = mVideoLenghtValue.getText().toString()
		    .replace("s", "");
	    tempMsg.append(videoLength);
	    cameraInfoUi.setVideoLength(Integer.parseInt(videoLength));
	    tempMsg.append("#");
	    tempMsg.append(mMultiShotValue.getText().toString());
	    cameraInfoUi.setMultiShot(Integer.parseInt(mMultiShotValue.getText()
		    .toString()));
	    tempMsg.append("#");
	    tempMsg.append((mNightModel.getSelectedItemPosition() + 1));
	    cameraInfoUi.setNightMode(mNightModel.getSelectedItemPosition());
	    tempMsg.append("#");
	    tempMsg.append("" + mEmailPictureSize.getSelectedItemPosition());
	    cameraInfoUi.setEmailPictureSize(mEmailPictureSize
		    .getSelectedItemPosition());
	    tempMsg.append("#");
	    tempMsg.append("" + mLEDS.getSelectedItemPosition());
	    cameraInfoUi.setIrLEDS(mLEDS.getSelectedItemPosition());
	    tempMsg.append("#");
	    if (mStampOn.isChecked()) {
		tempMsg.append("" + 1);
		cameraInfoUi.setStamp(1);
	    } else {
		tempMsg.append("" + "0");
		cameraInfoUi.setStamp(0);
	    }
	    tempMsg.append("#");
	    tempMsg.append("" + mBattery.getSelectedItemPosition());
	    cameraInfoUi.setBattery(mBattery.getSelectedItemPosition());
	    tempMsg.append("#");
	    // A timing field that is switched off sends "OFF", but the record still stores the
	    // on-screen text, which onCheckedChanged set to zeros.
	    if (mVideoDelayOn.isChecked()) {
		tempMsg.append(mVideoDelay.getText().toString());
		cameraInfoUi.setDelayIsOn(1);
	    } else {
		tempMsg.append("OFF");
		cameraInfoUi.setDelayIsOn(0);
	    }
	    cameraInfoUi.setDelay(mVideoDelay.getText().toString());
	    tempMsg.append("#");
	    if (mTimeLapseOn.isChecked()) {
		tempMsg.append(mTimeLapse.getText().toString());
		cameraInfoUi.setTimeLapseIsOn(1);
	    } else {
		tempMsg.append("OFF");
		cameraInfoUi.setTimeLapseIsOn(0);
	    }
	    cameraInfoUi.setTimeLapse(mTimeLapse.getText().toString());
	    tempMsg.append("#");
	    if (mWorkTimeOn.isChecked()) {
		cameraInfoUi.setWorkingTimerIsOn(1);
		tempMsg.append(mWorkingTimerStart.getText().toString() + "-"
			+ mWorkingTimerEnd.getText().toString());
	    } else {
		cameraInfoUi.setWorkingTimerIsOn(0);
		tempMsg.append("OFF");
	    }
	    cameraInfoUi.setWorkingTimerStart(mWorkingTimerStart.getText()
		    .toString());
	    cameraInfoUi
		    .setWorkingTimerEnd(mWorkingTimerEnd.getText().toString());
	    tempMsg.append("#");
	    if (mDailyReportOn.isChecked()) {
		tempMsg.append(mDailyReport.getText().toString());
		cameraInfoUi.setDailyReportIsOn(1);
	    } else {
		tempMsg.append("OFF");
		cameraInfoUi.setDailyReportIsOn(0);
	    }
	    cameraInfoUi.setDailyReport(mDailyReport.getText().toString());
	    tempMsg.append("#");
	    if (mSDCycleOn.isChecked()) {
		tempMsg.append("ON");
		cameraInfoUi.setSdCycleIsOn(1);
	    } else {
		tempMsg.append("OFF");
		cameraInfoUi.setSdCycleIsOn(0);
	    }
	    tempMsg.append("#");
	    // The max-number toggle only sets the stored flag. The message carries the shown value
	    // either way, with no_limit sent as "0".
	    if (mmMaxNumOn.isChecked()) {
		cameraInfoUi.setMaxNumIsOn(1);
	    } else {
		cameraInfoUi.setMaxNumIsOn(0);
	    }
	    cameraInfoUi.setMaxNum(mMaxNum.getText().toString());
	    if (no_limit.equals(mMaxNum.getText().toString())) {
		tempMsg.append("0");
		cameraInfoUi.setMaxNum("0");
	    } else {
		cameraInfoUi.setMaxNum(mMaxNum.getText().toString());
		tempMsg.append(mMaxNum.getText().toString());
	    }
	    tempMsg.append("#");
	    // The SMTP field is always sent as "ON" and stored as 1, whatever mSmtpOn shows.
	    tempMsg.append("ON");
	    cameraInfoUi.setSmtpIsOn(1);
	    tempMsg.append("#");
	    tempMsg.append("" + mLanguage.getSelectedItemPosition());
	    cameraInfoUi.setLanguage(mLanguage.getSelectedItemPosition());
	    tempMsg.append("#");
	    tempMsg.append("" + mSmsRemoteControl.getSelectedItemPosition());
	    cameraInfoUi.setSmsRemoteControl(mSmsRemoteControl
		    .getSelectedItemPosition());
	    tempMsg.append("#");
	    tempMsg.append(mPirSensitivity.getSelectedItemPosition());
	    cameraInfoUi.setPirSensitivity(mPirSensitivity
		    .getSelectedItemPosition());
	    tempMsg.append("#");
	    // A checked camera switch is sent and stored as 0 and an unchecked one as 1, the inverse
	    // of the other toggles.
	    if (mCameraSwitchOn.isChecked()) {
		tempMsg.append("0");
		cameraInfoUi.setPirSensitivityIsOn(0);
	    } else {
		tempMsg.append("1");
		cameraInfoUi.setPirSensitivityIsOn(1);
	    }
	    tempMsg.append("$");
	    // The phone number is taken untrimmed from the field, and sendSMS posts a timeout message
	    // for each part.
	    sendSMS(mPhoneNmuber.getText().toString(), tempMsg.toString());
	} else {
	    toastUtil.showToast(mContext, "Permission Denied");
	}
    }

	/**
	 * 创建文本消息
	 */
	public String createMsg(){
		// Encodes the screen into the settings message and refills cameraInfoUi without sending or
		// saving. The result serves both as the send body and as the unsaved-changes fingerprint.
		// Example: every spinner at position 0, a 10 s video, one shot, all timing, SD and stamp
		// toggles off, no limit and the camera switch checked give
		// $01*1#1#1#10#1#1#0#0#0#0#OFF#OFF#OFF#OFF#OFF#0#ON#0#0#0#0$.
		cameraInfoUi = new CameraInfo();
		cameraInfoUi.setSerial(serial);
		cameraInfoUi.setPhoneNumber(mPhoneNmuber.getText().toString());
		StringBuffer tempMsg = new StringBuffer();
		tempMsg.append("$0" + 1 + "*");
		tempMsg.append((mCameraMode.getSelectedItemPosition() + 1));
		cameraInfoUi.setCameraMode(mCameraMode.getSelectedItemPosition());
		tempMsg.append("#");
		tempMsg.append((mPictureSize.getSelectedItemPosition() + 1));
		cameraInfoUi.setPictureSize(mPictureSize.getSelectedItemPosition());
		tempMsg.append("#");
		tempMsg.append((mVideoSize.getSelectedItemPosition() + 1));
		cameraInfoUi.setVideoSize(mVideoSize.getSelectedItemPosition());
		tempMsg.append("#");
		String videoLength = mVideoLenghtValue.getText().toString()
				.replace("s", "");
		tempMsg.append(videoLength);
		cameraInfoUi.setVideoLength(Integer.parseInt(videoLength));
		tempMsg.append("#");
		tempMsg.append(mMultiShotValue.getText().toString());
		cameraInfoUi.setMultiShot(Integer.parseInt(mMultiShotValue.getText()
				.toString()));
		tempMsg.append("#");
		tempMsg.append((mNightModel.getSelectedItemPosition() + 1));
		cameraInfoUi.setNightMode(mNightModel.getSelectedItemPosition());
		tempMsg.append("#");
		tempMsg.append("" + mEmailPictureSize.getSelectedItemPosition());
		cameraInfoUi.setEmailPictureSize(mEmailPictureSize
				.getSelectedItemPosition());
		tempMsg.append("#");
		tempMsg.append("" + mLEDS.getSelectedItemPosition());
		cameraInfoUi.setIrLEDS(mLEDS.getSelectedItemPosition());
		tempMsg.append("#");
		if (mStampOn.isChecked()) {
			tempMsg.append("" + 1);
			cameraInfoUi.setStamp(1);
		} else {
			tempMsg.append("" + "0");
			cameraInfoUi.setStamp(0);
		}
		tempMsg.append("#");
		tempMsg.append("" + mBattery.getSelectedItemPosition());
		cameraInfoUi.setBattery(mBattery.getSelectedItemPosition());
		tempMsg.append("#");
		// Each timing field sends its text only while its toggle is on, so the fingerprint changes
		// when the toggle changes or when its value changes while on.
		if (mVideoDelayOn.isChecked()) {
			tempMsg.append(mVideoDelay.getText().toString());
			cameraInfoUi.setDelayIsOn(1);
		} else {
			tempMsg.append("OFF");
			cameraInfoUi.setDelayIsOn(0);
		}
		cameraInfoUi.setDelay(mVideoDelay.getText().toString());
		tempMsg.append("#");
		if (mTimeLapseOn.isChecked()) {
			tempMsg.append(mTimeLapse.getText().toString());
			cameraInfoUi.setTimeLapseIsOn(1);
		} else {
			tempMsg.append("OFF");
			cameraInfoUi.setTimeLapseIsOn(0);
		}
		cameraInfoUi.setTimeLapse(mTimeLapse.getText().toString());
		tempMsg.append("#");
		if (mWorkTimeOn.isChecked()) {
			cameraInfoUi.setWorkingTimerIsOn(1);
			tempMsg.append(mWorkingTimerStart.getText().toString() + "-"
					+ mWorkingTimerEnd.getText().toString());
		} else {
			cameraInfoUi.setWorkingTimerIsOn(0);
			tempMsg.append("OFF");
		}
		cameraInfoUi.setWorkingTimerStart(mWorkingTimerStart.getText()
				.toString());
		cameraInfoUi
				.setWorkingTimerEnd(mWorkingTimerEnd.getText().toString());
		tempMsg.append("#");
		if (mDailyReportOn.isChecked()) {
			tempMsg.append(mDailyReport.getText().toString());
			cameraInfoUi.setDailyReportIsOn(1);
		} else {
			tempMsg.append("OFF");
			cameraInfoUi.setDailyReportIsOn(0);
		}
		cameraInfoUi.setDailyReport(mDailyReport.getText().toString());
		tempMsg.append("#");
		if (mSDCycleOn.isChecked()) {
			tempMsg.append("ON");
			cameraInfoUi.setSdCycleIsOn(1);
		} else {
			tempMsg.append("OFF");
			cameraInfoUi.setSdCycleIsOn(0);
		}
		tempMsg.append("#");
		if (mmMaxNumOn.isChecked()) {
			cameraInfoUi.setMaxNumIsOn(1);
		} else {
			cameraInfoUi.setMaxNumIsOn(0);
		}
		cameraInfoUi.setMaxNum(mMaxNum.getText().toString());
		if (no_limit.equals(mMaxNum.getText().toString())) {
			tempMsg.append("0");
			cameraInfoUi.setMaxNum("0");
		} else {
			cameraInfoUi.setMaxNum(mMaxNum.getText().toString());
			tempMsg.append(mMaxNum.getText().toString());
		}
		tempMsg.append("#");
		tempMsg.append("ON");
		cameraInfoUi.setSmtpIsOn(1);
		tempMsg.append("#");
		tempMsg.append("" + mLanguage.getSelectedItemPosition());
		cameraInfoUi.setLanguage(mLanguage.getSelectedItemPosition());
		tempMsg.append("#");
		tempMsg.append("" + mSmsRemoteControl.getSelectedItemPosition());
		cameraInfoUi.setSmsRemoteControl(mSmsRemoteControl
				.getSelectedItemPosition());
		tempMsg.append("#");
		tempMsg.append(mPirSensitivity.getSelectedItemPosition());
		cameraInfoUi.setPirSensitivity(mPirSensitivity
				.getSelectedItemPosition());
		tempMsg.append("#");
		if (mCameraSwitchOn.isChecked()) {
			tempMsg.append("0");
			cameraInfoUi.setPirSensitivityIsOn(0);
		} else {
			tempMsg.append("1");
			cameraInfoUi.setPirSensitivityIsOn(1);
		}
		tempMsg.append("$");
		return tempMsg.toString();
	}

    /**
     * Opens the user's messaging app addressed to phoneNumber, with message prefilled as sms_body,
     * so the user sends it there. Nothing happens if PhoneNumberUtils rejects the number as a
     * global phone number. The receiver is also registered for the sent action here.
     */
    public void doSendSMSTo(String phoneNumber, String message) {
	if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
	    if (receiver == null) {
		receiver = new MyReceiver();
	    }
	    mContext.registerReceiver(receiver, new IntentFilter(
		    SENT_SMS_ACTION));
	    Intent intent = new Intent(Intent.ACTION_SENDTO,
		    Uri.parse("smsto:" + phoneNumber));
	    intent.putExtra("sms_body", message);
	    startActivity(intent);
	}
    }

    /**
     * Action of the broadcast the system fires through sentPI once SmsManager has handled a part;
     * MyReceiver listens for it.
     */
    String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    PendingIntent sentPI, deliverPI;

    /**
     * divideMessage splits the text into parts that each fit one SMS, and each part goes out with
     * sentPI and no delivery intent. Every part handed over schedules its own timeout message 15 *
     * 1000 = 15000 ms later.
     */
    public void sendSMS(String phone, String content) {
	SmsManager sm = SmsManager.getDefault();
	ArrayList<String> contents = sm.divideMessage(content);
	for (String sms : contents) {
	    try {
		sm.sendTextMessage(phone, null, sms, sentPI, null);
		isSend = true;
		handle.sendEmptyMessageDelayed(Send_Emial, 15 * 1000);
	    } catch (Exception e) {
		if (dialog != null) {
		    dialog.dismiss();
		}
		toastUtil.showToast(mContext, R.string.sms_send_fail);
	    }
	}
    }

    /**
     * Builds the broadcast PendingIntent, with request code 0 and no flags, that SmsManager fires
     * for each part. It must exist before sendSMS runs.
     */
    private void getSMSRequest() {
	Intent sentItent = new Intent(SENT_SMS_ACTION);
	sentPI = PendingIntent.getBroadcast(mContext, 0, sentItent, 0);
    }

    /**
     * Creates the receiver if needed and registers it for SENT_SMS_ACTION; onResume calls it.
     */
    public void registerSMSReceiver() {
	if (receiver == null) {
	    receiver = new MyReceiver();
	}
	mContext.registerReceiver(receiver, new IntentFilter(SENT_SMS_ACTION));
    }

    /**
     * Opens the editor dialog for the tapped value. Each case returns at once while its toggle is
     * off, so a switched-off value cannot be edited.
     */
    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	default:
	    break;
	case R.id.working_timer_start:
	    if (!mWorkTimeOn.isChecked())
		return;
	    AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
	    View view1 = getLayoutInflater().inflate(R.layout.time_dialog, null);
	    final TimePicker timePicker = (TimePicker) view1
		    .findViewById(R.id.time_picker);
	    // The split expects "HH:mm" text, the form the confirm handler below writes.
	    String time = mWorkingTimerStart.getText().toString();
	    String[] parts = time.split(":");
	    timePicker.setCurrentHour(Integer.parseInt(parts[0]));
	    timePicker.setCurrentMinute(Integer.parseInt(parts[1]));
	    calendar.setTimeInMillis(System.currentTimeMillis());
	    timePicker.setIs24HourView(true);
	    builder1.setView(view1);
	    builder1.setPositiveButton(R.string.confirm,
		    new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			    hourOfDay = timePicker.getCurrentHour();
			    minute = timePicker.getCurrentMinute();
			    // Pads each part to two digits, so hour 7 and minute 5 become "07:05", and
			    // remembers the result for when the toggle is switched on again.
			    mWorkingTimerStart.setText(((hourOfDay < 10) ? ("0" + hourOfDay)
					    : hourOfDay)
					    + ":"
					    + ((minute < 10) ? ("0" + minute)
						    : minute));
			    workTimeStartCurrentValue = mWorkingTimerStart
					    .getText().toString();
			    arg0.cancel();
			}
		    });
	    builder1.setNegativeButton(R.string.cancle,
		    new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int arg1) {
			    d.cancel();
			}
		    });
	    builder1.create().show();
	    break;
	case R.id.working_timer_end:
	    if (!mWorkTimeOn.isChecked())
		return;
	    AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
	    View view2 = getLayoutInflater().inflate(R.layout.time_dialog, null);
	    final TimePicker timePicker2 = (TimePicker) view2
		    .findViewById(R.id.time_picker);
	    String time2 = mWorkingTimerEnd.getText().toString();
	    String[] parts2 = time2.split(":");
	    timePicker2.setCurrentHour(Integer.parseInt(parts2[0]));
	    timePicker2.setCurrentMinute(Integer.parseInt(parts2[1]));
	    calendar.setTimeInMillis(System.currentTimeMillis());
	    timePicker2.setIs24HourView(true);
	    builder2.setView(view2);
	    builder2.setPositiveButton(R.string.confirm,
		    new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			    hourOfDay = timePicker2.getCurrentHour();
			    minute = timePicker2.getCurrentMinute();
			    String time =((hourOfDay < 10) ? ("0" + hourOfDay)
							    : hourOfDay)
					    + ":"
					    + ((minute < 10) ? ("0" + minute)
						    : minute);
			    mWorkingTimerEnd.setText(time);
			    workTimeEndCurrentValue = mWorkingTimerEnd.getText().toString();
			}
		    });
	    builder2.setNegativeButton(R.string.cancle,
		    new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int arg1) {
			    d.cancel();
			}
		    });
	    builder2.create().show();
	    break;
	case R.id.video_delay:
	    if (!mVideoDelayOn.isChecked())
		return;
	    // The delay dialog edits minutes and seconds; initView(View) seeds its pickers from the
	    // current "mm:ss" text.
	    Builder builder3 = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
	    LayoutInflater layoutInflater = getLayoutInflater();
	    viewDelay = layoutInflater.from(mContext).inflate(
		    R.layout.activity_camera_setting_timepicker_dialog2, null);
	    initView(viewDelay);
	    // A value left by a cancelled dialog is not confirmed again.
	    videoDelayNewValue = null;
	    builder3.setView(viewDelay);
	    builder3.setPositiveButton(R.string.confirm,
		    new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			    // The text changes only if a picker change produced a value, so confirming without
			    // touching the pickers keeps the old delay.
			    if (videoDelayNewValue != null
				    && !"".equals(videoDelayNewValue)) {
				mVideoDelay.setText(videoDelayNewValue);
				videoDelayCurrentValue = mVideoDelay.getText().toString();
			    }
			}
		    });
	    builder3.setNegativeButton(R.string.cancle, null);
	    builder3.create().show();
	    break;
	case R.id.time_lapse:
	    if (!mTimeLapseOn.isChecked())
		return;
	    Builder builder4 = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
	    LayoutInflater layoutInflater2 = getLayoutInflater();
	    viewTimeLapse = layoutInflater2.from(mContext).inflate(
		    R.layout.activity_camera_setting_timepicker_dialog, null);
	    initViewTimeLapse(viewTimeLapse);
	    // Cleared for the same reason as videoDelayNewValue.
	    timeLapseNewValue = null;
	    builder4.setView(viewTimeLapse);
	    builder4.setPositiveButton(R.string.confirm,
		    new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			    if (timeLapseNewValue != null
				    && !"".equals(timeLapseNewValue)) {
				mTimeLapse.setText(timeLapseNewValue);
				timeLapseCurrentValue = mTimeLapse.getText().toString();
			    }
			}
		    });
	    builder4.setNegativeButton(R.string.cancle, null);
	    builder4.create().show();
	    break;
	case R.id.max_num:
	    if (!mmMaxNumOn.isChecked())
		return;
	    Builder builder5 = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
	    View view5;
	    LayoutInflater layoutInflater5 = getLayoutInflater();
	    view5 = layoutInflater5.from(mContext).inflate(
		    R.layout.activity_camera_setting_maxnum_dialog, null);
	    // initMaxNum maps the shown text to a picker index; confirming with no change keeps the
	    // old text.
	    initMaxNum(view5);
	    maxNUmNewValue = null;
	    builder5.setView(view5);
	    builder5.setPositiveButton(R.string.confirm,
		    new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			    if (maxNUmNewValue != null
				    && !"".equals(maxNUmNewValue)) {
				mMaxNum.setText(maxNUmNewValue);
				maxNUmCurrentValue = mMaxNum.getText().toString();
			    }
			}
		    });
	    builder5.setNegativeButton(R.string.cancle, null);
	    builder5.create().show();
	    break;
	case R.id.daily_repport:
	    if (!mDailyReportOn.isChecked())
		return;
	    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    View view6 = getLayoutInflater().inflate(R.layout.time_dialog, null);
	    final TimePicker timePicker1 = (TimePicker) view6
		    .findViewById(R.id.time_picker);
	    // Parsed as "HH:mm" like the timer fields; confirming writes the padded time and remembers
	    // it for the toggle.
	    String time1 = mDailyReport.getText().toString();
	    String[] parts1 = time1.split(":");
	    timePicker1.setCurrentHour(Integer.parseInt(parts1[0]));
	    timePicker1.setCurrentMinute(Integer.parseInt(parts1[1]));
	    calendar.setTimeInMillis(System.currentTimeMillis());
	    timePicker1.setIs24HourView(true);
	    builder.setView(view6);
	    builder.setPositiveButton(R.string.confirm,
		    new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			    hourOfDay = timePicker1.getCurrentHour();
			    minute = timePicker1.getCurrentMinute();
			    mDailyReport.setText(((hourOfDay < 10) ? ("0" + hourOfDay)
					    : hourOfDay)
					    + ":"
					    + ((minute < 10) ? ("0" + minute)
						    : minute));
			    dailyReportCurrentValue = mDailyReport.getText().toString();
			    arg0.cancel();
			}
		    });
	    builder.setNegativeButton(R.string.cancle,
		    new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int arg1) {
			    d.cancel();
			}
		    });
	    builder.create().show();
	    break;
	}
    }

    /**
     * Seeds hour2, minute2 and second2 from the "hh:mm:ss" time-lapse text and sets the pickers to
     * hours 0 to 23 and minutes and seconds 0 to 59. The fields must be set before any change
     * arrives, because OnValueChangedListener2 checks the other two parts whenever one changes.
     */
    private void initViewTimeLapse(View view) {
	String time = mTimeLapse.getText().toString();
	String[] parts = time.split(":");
	hour2 = Integer.parseInt(parts[0]);
	minute2 = Integer.parseInt(parts[1]);
	second2 = Integer.parseInt(parts[2]);
	NumberPicker numberPicker1 = (NumberPicker) view
		.findViewById(R.id.numberPicker1);
	numberPicker1.setMaxValue(23);
	numberPicker1.setMinValue(0);
	numberPicker1.setValue(Integer.parseInt(parts[0]));
	numberPicker1.setFocusable(true);
	numberPicker1.setFocusableInTouchMode(true);
	NumberPicker numberPicker2 = (NumberPicker) view
		.findViewById(R.id.numberPicker2);
	numberPicker2.setMaxValue(59);
	numberPicker2.setMinValue(0);
	numberPicker2.setValue(Integer.parseInt(parts[1]));
	numberPicker2.setFocusable(true);
	numberPicker2.setFocusableInTouchMode(true);
	NumberPicker numberPicker3 = (NumberPicker) view
		.findViewById(R.id.numberPicker3);
	numberPicker3.setMaxValue(59);
	numberPicker3.setMinValue(0);
	numberPicker3.setValue(Integer.parseInt(parts[2]));
	numberPicker3.setFocusable(true);
	numberPicker3.setFocusableInTouchMode(true);
	numberPicker1.setOnValueChangedListener(new OnValueChangedListener2());
	numberPicker2.setOnValueChangedListener(new OnValueChangedListener2());
	numberPicker3.setOnValueChangedListener(new OnValueChangedListener2());
    }

    /**
     * Seeds minute1 and second1 from the "mm:ss" delay text. The local numberPicker1 is bound to
     * R.id.numberPicker2 (minutes) and numberPicker2 to R.id.numberPicker3 (seconds), the ids that
     * OnValueChangedListener1 tests.
     */
    private void initView(View view) {
	String time = mVideoDelay.getText().toString();
	String[] parts = time.split(":");
	Log.e(TAG, "mVideoDelay m:" + Integer.parseInt(parts[0]));
	Log.e(TAG, "mVideoDelay s:" + Integer.parseInt(parts[1]));
	minute1 = Integer.parseInt(parts[0]);
	second1 = Integer.parseInt(parts[1]);
	NumberPicker numberPicker1 = (NumberPicker) view
		.findViewById(R.id.numberPicker2);
	numberPicker1.setMaxValue(59);
	numberPicker1.setMinValue(0);
	numberPicker1.setValue(Integer.parseInt(parts[0]));
	numberPicker1.setFocusable(true);
	numberPicker1.setFocusableInTouchMode(true);
	NumberPicker numberPicker2 = (NumberPicker) view
		.findViewById(R.id.numberPicker3);
	numberPicker2.setMaxValue(59);
	numberPicker2.setMinValue(0);
	numberPicker2.setValue(Integer.parseInt(parts[1]));
	numberPicker2.setFocusable(true);
	numberPicker2.setFocusableInTouchMode(true);
	numberPicker1.setOnValueChangedListener(new OnValueChangedListener1());
	numberPicker2.setOnValueChangedListener(new OnValueChangedListener1());
    }

    /**
     * Keeps the delay at 3 seconds or more while minutes are 0 and builds the padded "mm:ss"
     * pending value.
     */
    class OnValueChangedListener1 implements NumberPicker.OnValueChangeListener {
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	    if (picker.getId() == R.id.numberPicker2) {
		Log.e(TAG, "numberPicker2  newVal:" + newVal);
		minute1 = newVal;
		// Dropping the minutes to 0 while the seconds are under 4 lifts the seconds picker to 3,
		// so 01:02 becomes 00:03.
		if (minute1 == 0 && second1 < 4) {
		    NumberPicker temp = (NumberPicker) viewDelay
			    .findViewById(R.id.numberPicker3);
		    temp.setValue(3);
		    second1 = 3;
		}
	    }
	    if (picker.getId() == R.id.numberPicker3) {
		Log.e(TAG, "numberPicker3  newVal:" + newVal);
		// With 0 minutes, any seconds value from 0 to 3 is replaced by 3.
		if (minute1 == 0 && newVal < 4) {
		    NumberPicker temp = picker;
		    temp.setValue(3);
		    second1 = 3;
		} else {
		    second1 = newVal;
		}
	    }
	    // Only changes reported while no scroll is in progress update the pending value. A 00:00
	    // result falls back to 00:05; otherwise minute1 1 and second1 7 give "01:07".
	    if (!isScoll) {
		if (second1 == 0 && minute1 == 0
			&& second1 == 0) {
		    NumberPicker temp = (NumberPicker) viewDelay
			    .findViewById(R.id.numberPicker3);
		    temp.setValue(5);
		    second1 = 5;
		}
		videoDelayNewValue = ((minute1 < 10) ? ("0" + minute1) : minute1)
			+ ":"
			+ ((second1 < 10) ? ("0" + second1)
				: second1);
	    }
	}
    }

    /**
     * Same scheme for the time lapse, with a floor of 5 seconds while hours and minutes are both
     * 0.
     */
    class OnValueChangedListener2 implements NumberPicker.OnValueChangeListener {
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	    if (picker.getId() == R.id.numberPicker1) {
		Log.e(TAG, "numberPicker1  newVal:" + newVal);
		hour2 = newVal;
		// If hours and minutes are 0 and the seconds are below 6, the seconds picker is set to 5,
		// so 00:00:03 becomes 00:00:05.
		if (minute2 == 0 && hour2 == 0 && second2 < 6) {
		    NumberPicker temp = (NumberPicker) viewTimeLapse
			    .findViewById(R.id.numberPicker3);
		    temp.setValue(5);
		    second2 = 5;
		}
	    }
	    if (picker.getId() == R.id.numberPicker2) {
		Log.e(TAG, "numberPicker2  newVal:" + newVal);
		minute2 = newVal;
		if (minute2 == 0 && hour2 == 0 && second2 < 6) {
		    NumberPicker temp = (NumberPicker) viewTimeLapse
			    .findViewById(R.id.numberPicker3);
		    temp.setValue(5);
		    second2 = 5;
		}
	    }
	    if (picker.getId() == R.id.numberPicker3) {
		Log.e(TAG, "numberPicker3  newVal:" + newVal);
		// With zero hours and minutes, seconds from 0 to 4 are replaced by 5.
		if (minute2 == 0 && hour2 == 0 && newVal < 5) {
		    NumberPicker temp = picker;
		    temp.setValue(5);
		    second2 = 5;
		} else {
		    second2 = newVal;
		}
	    }
	    if (!isScoll) {
		if (second2 == 0 && minute2 == 0 && hour2 == 0
			&& second2 == 0) {
		    NumberPicker temp = (NumberPicker) viewTimeLapse
			    .findViewById(R.id.numberPicker3);
		    temp.setValue(5);
		    second2 = 5;
		}
		// Pads each part, so 1 h 2 min 3 s gives "01:02:03".
		timeLapseNewValue = ((hour2 < 10) ? ("0" + hour2) : hour2)
			+ ":"
			+ ((minute2 < 10) ? ("0" + minute2)
				: minute2)
			+ ":"
			+ ((second2 < 10) ? ("0" + second2)
				: second2);
	    }
	}
    }

    /**
     * The picker index equals the count: index 0 shows no_limit and 1 to 99 show their numbers.
     * The current text maps back to an index: no_limit gives 0, a number gives itself, and text
     * that fails to parse leaves 0 after the stack trace is printed.
     */
    private void initMaxNum(View view) {
	NumberPicker numberPicker = (NumberPicker) view
		.findViewById(R.id.numberPicker);
	String[] values = new String[100];
	values[0] = no_limit;
	for (int i = 1; i <= 99; i++) {
	    values[i] = "" + (i);
	}
	String tempString = mMaxNum.getText().toString();
	int temp = 0;
	if(no_limit.equals(tempString)){
	    temp = 0;
	}else if(no_limit.equals(tempString)){
	    temp = 0;
	}else{
	    try {
		temp = Integer.parseInt(tempString);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	numberPicker.setDisplayedValues(values);
	numberPicker.setMaxValue(99);
	numberPicker.setMinValue(0);
	numberPicker.setValue(temp);
	numberPicker.setFocusable(true);
	numberPicker.setFocusableInTouchMode(true);
	numberPicker.setOnValueChangedListener(new OnValueChangedListener3());
    }

    /**
     * Turns the picked index back into display text, 0 as no_limit and any other index as its
     * number, but only while no scroll is in progress.
     */
    class OnValueChangedListener3 implements NumberPicker.OnValueChangeListener {
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	    if (!isScoll) {
		if (newVal == 0) {
		    maxNUmNewValue = no_limit;
		} else {
		    maxNUmNewValue = "" + newVal;
		}
	    }
	}
    }

    /**
     * Switching a timing toggle off writes a zero or no_limit placeholder into its text, and
     * switching it on restores the remembered value. Without one, the delay falls back to 00:05
     * and the time lapse to 00:00:05, while the timer, maximum and daily report keep their
     * placeholder. The SD-cycle and stamp toggles reach the default case and change nothing else.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	switch (buttonView.getId()) {
	default:
	    break;
	case R.id.working_timer_on:
	    if (isChecked) {
		if (workTimeStartCurrentValue != null
			&& !"".equals(workTimeStartCurrentValue)) {
		    mWorkingTimerStart.setText(workTimeStartCurrentValue);
		}
		if (workTimeEndCurrentValue != null
			&& !"".equals(workTimeEndCurrentValue)) {
		    mWorkingTimerEnd.setText(workTimeEndCurrentValue);
		}
	    } else {
		// These placeholders are what the record stores, since sendMsg and createMsg save the text
		// even when the message says OFF.
		mWorkingTimerStart.setText("00:00");
		mWorkingTimerEnd.setText("00:00");
	    }
	    break;
	case R.id.video_delay_on:
	    if (isChecked) {
		if (videoDelayCurrentValue != null
			&& !"".equals(videoDelayCurrentValue)) {
		    mVideoDelay.setText(videoDelayCurrentValue);
		} else {
		    mVideoDelay.setText("00:05");
		}
	    } else {
		mVideoDelay.setText("00:00");
	    }
	    break;
	case R.id.time_lapse_on:
	    if (isChecked) {
		if (timeLapseCurrentValue != null
			&& !"".equals(timeLapseCurrentValue)) {
		    mTimeLapse.setText(timeLapseCurrentValue);
		} else {
		    mTimeLapse.setText("00:00:05");
		}
	    } else {
		mTimeLapse.setText("00:00:00");
	    }
	    break;
	case R.id.max_num_on:
	    if (isChecked) {
		if (maxNUmCurrentValue != null
			&& !"".equals(maxNUmCurrentValue)) {
		    mMaxNum.setText(maxNUmCurrentValue);
		}
	    } else {
		mMaxNum.setText(no_limit);
	    }
	    break;
	case R.id.daily_repport_on:
	    if (isChecked) {
		if (dailyReportCurrentValue != null
			&& !"".equals(dailyReportCurrentValue)) {
		    mDailyReport.setText(dailyReportCurrentValue);
		}
	    } else {
		mDailyReport.setText("00:00");
	    }
	    break;
	}
    }

    /**
     * Tracks whether a number picker is moving: state 0 clears isScoll, states 1 and 2 set it, and
     * any other state leaves it as it is.
     */
    @Override
    public void onScrollStateChange(NumberPicker picker, int scrollState) {
	switch (scrollState) {
	case 0: // idle
	    isScoll = false;
	    break;
	case 1: // touch scroll
	    isScoll = true;
	    break;
	case 2: // fling
	    isScoll = true;
	    break;
	}
    }

    /**
     * Handles the send timeout posted by sendSMS. If MyReceiver has not cleared isSend 15 seconds
     * later, the progress dialog is dismissed and a timeout toast shown; both happen only when the
     * dialog exists.
     */
    Handler handle = new Handler() {
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case Send_Emial:// 短信发送超时
		if (isSend) {
		    if (dialog != null) {
			dialog.dismiss();
			Toast.makeText(mContext, "send msg time out",
				Toast.LENGTH_LONG).show();
		    }
		}
		break;
	    }
	}
    };

    /**
     * Updates the labels that sendMsg and createMsg read. The sum is computed as a number before
     * "s" is appended, so progress 25 shows "30s"; multi-shot progress 0 to 4 shows 1 to 5.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
	    boolean fromUser) {
	switch (seekBar.getId()) {
	case R.id.video_length:
	    Log.e(TAG, "video_length progress:" + progress);
	    mVideoLenghtValue.setText(progress + 5 + "s");
	    break;
	case R.id.multi_shot:
	    Log.e(TAG, "multi_shot progress:" + progress);
	    mMultiShotValue.setText("" + (progress + 1));
	    break;
	}
    }

    /**
     * Neither seek bar does anything here; the labels change only in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
	switch (seekBar.getId()) {
	case R.id.video_length:

	    break;
	case R.id.multi_shot:
	    break;
	}

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
	switch (seekBar.getId()) {
	case R.id.video_length:
	    break;
	case R.id.multi_shot:
	    break;
	}
    }

    /**
     * Other request codes go to the superclass. For this one, both entries must be granted before
     * sendMsg runs, and indexes 0 and 1 follow the order of the array in getPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
	    String[] permissions, int[] grantResults) {
	if (requestCode != SMS_PERMISSION_REQUEST_CODE) {
	    super.onRequestPermissionsResult(requestCode, permissions,
		    grantResults);
	    return;
	}

	if (grantResults.length > 0
		&& grantResults[0] == PackageManager.PERMISSION_GRANTED
		&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
	    sendMsg();
	} else {
	    toastUtil.showToast(mContext, "Permission Denied");
	    mPermissionDenied = true;
	}
    }

    /**
     * Registers the sent-broadcast receiver while the activity is in the foreground and creates a
     * new ToastUtil, which the send, permission and receiver paths use. On return from the SMS app
     * after the send button, it shows the saved notice and takes the current screen as the new
     * baseline, so back does not warn about what was just saved.
     */
    @Override
    public void onResume() {
	super.onResume();
	Log.e(TAG, "onResume");
	registerSMSReceiver();
	toastUtil = new ToastUtil(mContext);
	isResum = true;
	if(isGoToSms){
	    isGoToSms = false;
	    toastUtil.showToast(mContext, R.string.saveTip);
	    mOriginalSetting = createMsg();
	}
    }

    /**
     * Unregisters and nulls the receiver, pairing with the registration in onResume; a sent
     * broadcast that arrives while paused is not handled here.
     */
    @Override
    public void onPause() {
	super.onPause();
	Log.e(TAG, "onPause");
	if (receiver != null && mContext != null) {
	    mContext.unregisterReceiver(receiver);
	    receiver = null;
	}
	toastUtil.toastStop();
    }

    /**
     * Shows a toast for the result code of any returning activity, without checking requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (resultCode == Activity.RESULT_OK) {
	    toastUtil.showToast(mContext, "RESULT_OK");
	} else {
	    toastUtil.showToast(mContext, "RESULT_fail");
	}
    }

    /**
     * Dismisses the progress dialog so it is not left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
	super.onDestroy();
	if (dialog != null) {
	    dialog.dismiss();
	}
    }

    /**
     * Compares the controls with cameraInfo field by field and returns true at the first
     * difference, or false when all match; cameraInfo must be non-null. Flags are compared only
     * for stored 0 or 1, the camera switch uses the inverted mapping from initData, and the video
     * length is checked through both its label and its progress.
     */
    private boolean changeSetting() {
	if (!mPhoneNmuber.getText().toString().trim()
		.equals(cameraInfo.getPhoneNumber())) {
	    return true;
	}
	if (mCameraMode.getSelectedItemPosition() != cameraInfo.getCameraMode()) {
	    return true;
	}
	if (mNightModel.getSelectedItemPosition() != cameraInfo.getNightMode()) {
	    return true;
	}
	if (mPictureSize.getSelectedItemPosition() != cameraInfo
		.getPictureSize()) {
	    return true;
	}
	if (mVideoSize.getSelectedItemPosition() != cameraInfo.getVideoSize()) {
	    return true;
	}
	if (mPirSensitivity.getSelectedItemPosition() != cameraInfo
		.getPirSensitivity()) {
	    return true;
	}

	if (!mVideoLenghtValue.getText().toString()
		.equals(cameraInfo.getVideoLength() + "s")) {
	    return true;
	}
	if (mVideoLenght.getProgress() != cameraInfo.getVideoLength() - 5) {
	    return true;
	}
	if (!mMultiShotValue.getText().toString()
		.equals("" + cameraInfo.getMultiShot())) {
	    return true;
	}
	if (mMultiShot.getProgress() != cameraInfo.getMultiShot() - 1) {
	    return true;
	}
	if (!mWorkingTimerStart.getText().toString()
		.equals(cameraInfo.getWorkingTimerStart())) {
	    return true;
	}
	if (!mWorkingTimerEnd.getText().toString()
		.equals(cameraInfo.getWorkingTimerEnd())) {
	    return true;
	}
	if (cameraInfo.getWorkingTimerIsOn() == 0) {
	    if (mWorkTimeOn.isChecked()) {
		return true;
	    }
	} else if (cameraInfo.getWorkingTimerIsOn() == 1) {
	    if (!mWorkTimeOn.isChecked()) {
		return true;
	    }
	}
	if (!mVideoDelay.getText().toString().equals(cameraInfo.getDelay())) {
	    return true;
	}
	if (cameraInfo.getDelayIsOn() == 0) {
	    if (mVideoDelayOn.isChecked()) {
		return true;
	    }
	} else if (cameraInfo.getDelayIsOn() == 1) {
	    if (!mVideoDelayOn.isChecked()) {
		return true;
	    }
	}
	if (!mTimeLapse.getText().toString()
		.equals(cameraInfo.getTimeLapse())) {
	    return true;
	}
	if (cameraInfo.getTimeLapseIsOn() == 0) {
	    if (mTimeLapseOn.isChecked()) {
		return true;
	    }
	} else if (cameraInfo.getTimeLapseIsOn() == 1) {
	    if (!mTimeLapseOn.isChecked()) {
		return true;
	    }
	}
	// A stored "0" is compared with the no_limit label, and any other value with the shown text.
	if ("0".equals(cameraInfo.getMaxNum())) {
	    if (!mMaxNum.getText().equals(no_limit)) {
		return true;
	    }
	} else {
	    if (!mMaxNum.getText().toString().equals(cameraInfo.getMaxNum())) {
		return true;
	    }
	}
	if (cameraInfo.getMaxNumIsOn() == 0) {
	    if (mmMaxNumOn.isChecked()) {
		return true;
	    }
	} else if (cameraInfo.getMaxNumIsOn() == 1) {
	    if (!mmMaxNumOn.isChecked()) {
		return true;
	    }
	}
	if (cameraInfo.getSdCycleIsOn() == 0) {
	    if (mSDCycleOn.isChecked()) {
		return true;
	    }
	} else if (cameraInfo.getSdCycleIsOn() == 1) {
	    if (!mSDCycleOn.isChecked()) {
		return true;
	    }
	}
	if (mSmsRemoteControl.getSelectedItemPosition() != cameraInfo
		.getSmsRemoteControl()) {
	    return true;
	}
	if (cameraInfo.getSmtpIsOn() == 0) {
	    if (mSmtpOn.isChecked()) {
		return true;
	    }
	} else if (cameraInfo.getSmtpIsOn() == 1) {
	    if (!mSmtpOn.isChecked()) {
		return true;
	    }
	}
	if (!mDailyReport.getText().toString()
		.equals(cameraInfo.getDailyReport())) {
	    return true;
	}
	if (cameraInfo.getDailyReportIsOn() == 0) {
	    if (mDailyReportOn.isChecked()) {
		return true;
	    }
	} else if (cameraInfo.getDailyReportIsOn() == 1) {
	    if (!mDailyReportOn.isChecked()) {
		return true;
	    }
	}
	if (cameraInfo.getPirSensitivityIsOn() == 0) {
	    if (!mCameraSwitchOn.isChecked()) {
		return true;
	    }
	} else if (cameraInfo.getPirSensitivityIsOn() == 1) {
	    if (mCameraSwitchOn.isChecked()) {
		return true;
	    }
	}
	if (mEmailPictureSize.getSelectedItemPosition() != cameraInfo
		.getEmailPictureSize()) {
	    return true;
	}
	if (mLEDS.getSelectedItemPosition() != cameraInfo.getIrLEDS()) {
	    return true;
	}
	if (mLanguage.getSelectedItemPosition() != cameraInfo.getLanguage()) {
	    return true;
	}
	if (mBattery.getSelectedItemPosition() != cameraInfo.getBattery()) {
	    return true;
	}
	if (cameraInfo.getStamp() == 0) {
	    if (mStampOn.isChecked()) {
		return true;
	    }
	} else if (cameraInfo.getStamp() == 1) {
	    if (!mStampOn.isChecked()) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Encoded message taken in onCreate and again after a send through the SMS app; onBackPressed
     * compares it with a fresh createMsg.
     */
    private String mOriginalSetting = "";
    /**
     * Set by the send button's confirm handler and used up by the next onResume.
     */
    private boolean isGoToSms;

    /**
     * Hides the soft keyboard of whichever view has focus; it does nothing when no view has focus
     * or that view has no window token.
     */
    private void hideKeyboard() {
	View view = getCurrentFocus();
	if (view != null && view.getWindowToken() != null) {
	    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(view.getWindowToken(),
		    InputMethodManager.HIDE_NOT_ALWAYS);
	}
    }

    /**
     * 修改设置后返回时提示
     */
    @Override
    public void onBackPressed() {

        // Both log lines call createMsg, which rebuilds cameraInfoUi each time.
        Log.d("dbgtag", "onBackPressed: 原来的：" + mOriginalSetting+mPhoneNmuber.getText().toString());
	// Without a saved record the phone field's layout default, empty, is the saved number.
	String savedPhone = cameraInfo == null ? "" : cameraInfo.getPhoneNumber();
	Log.d("dbgtag", "onBackPressed: 后来的：" + createMsg()+savedPhone);
	// createMsg does not include the phone number, so the number is compared separately against
	// the saved record. Any difference shows a confirm dialog, and confirming finishes without
	// saving.
	if(TextUtils.equals(mOriginalSetting, createMsg()) && mPhoneNmuber.getText().toString().equals(savedPhone)){
	    super.onBackPressed();
	}else {
	    // Cancel only closes the dialog and leaves the activity open with its edits.
	    AlertDialog.Builder alertDialog = new Builder(mContext);
	    alertDialog.setMessage(R.string.camera_setting_change_tip);
	    alertDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
		    finish();
		}
	    });
	    alertDialog.setNegativeButton(R.string.cancle,null);
	    alertDialog.create();
	    alertDialog.show();
	}

    }

    /**
     * Receives the sent broadcast that comes through sentPI for each part. It clears isSend so the
     * timeout does nothing and closes the progress dialog. On RESULT_OK it saves cameraInfoUi,
     * reloads cameraInfo and publishes the trimmed number; every other result code shows the same
     * failure toast.
     */
    class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context arg0, Intent arg1) {
	    isSend = false;
	    if (dialog != null) {
		dialog.dismiss();
	    }
	    // getResultCode holds the status that the SMS service set on the sent broadcast.
	    switch (getResultCode()) {
	    case Activity.RESULT_OK:
		if (cameraInfoUi != null) {
		    service.updateCameraInfoBySerial(cameraInfoUi);
		    toastUtil.showToast(mContext, R.string.sms_send_successful);
		    cameraInfo = service.findCameraInfo(serial);
		    CameraLocalManagerFragment.phoneNumber = mPhoneNmuber
			    .getText().toString().trim();
		}
		break;
	    case SmsManager.RESULT_ERROR_RADIO_OFF:
		toastUtil.showToast(mContext, R.string.sms_send_fail);
		break;
	    case SmsManager.RESULT_ERROR_NULL_PDU:
		toastUtil.showToast(mContext, R.string.sms_send_fail);
		break;
	    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
		toastUtil.showToast(mContext, R.string.sms_send_fail);
		break;
	    default:
		toastUtil.showToast(mContext, R.string.sms_send_fail);
		break;
	    }
	}
    }
}
