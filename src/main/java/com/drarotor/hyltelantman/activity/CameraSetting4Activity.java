/*
 * Edits one camera's stored settings and sends them to the camera as a text message. onCreate
 * wires the widgets, fills them from the CameraService record for the intent's serial through
 * initData, and snapshots the output of creatMessage. Spinners, toggles, seekbars, checkboxes and
 * picker dialogs then update the widgets, while their listeners enforce limits that span several
 * fields. The title bar's send button calls creatMessage again, saves the rebuilt cameraInfoUi and
 * opens the SMS app with the '#'-separated command as its body. The *CurrentValue fields remember
 * confirmed values so toggles can restore them, and onBackPressed compares a fresh message with
 * the snapshot to warn about unsent edits.
 */
package com.drarotor.hyltelantman.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.drarotor.hyltelantman.CustomView.CustomEditText;
import com.drarotor.hyltelantman.CustomView.NumberPicker;
import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.entity.CameraInfo;
import com.drarotor.hyltelantman.fragment.CameraLocalManagerFragment;
import com.drarotor.hyltelantman.util.RToString;
import com.drarotor.hyltelantman.util.SpinnerUtils;
import com.drarotor.hyltelantman.util.ToastUtil;

import java.util.Calendar;

public class CameraSetting4Activity extends AbActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener,NumberPicker.OnScrollListener, ActivityCompat.OnRequestPermissionsResultCallback,CompoundButton.OnCheckedChangeListener{
    private String TAG = "CameraSetting4Activity";

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 2;

    private boolean mPermissionDenied = false;
    public AbTitleBar mAbTitleBar;
    private Context mContext;
    private ContentObserver mContentObserver;
    /**
     * Timestamps for the SMS content observer. It toasts only when a change arrives within 20000
     * ms of mStartTimeOfShare2Msg and the Temp copy differs from it, then copies the start time
     * into Temp, so each start time is reported at most once.
     */
    private long mStartTimeOfShare2Msg;
    private long mStartTimeOfShare2MsgTemp;
    /**
     * Key from the intent extra "serial". It loads the record, tags cameraInfoUi and is used to
     * re-read the record after a save.
     */
    private String serial = null;
    /**
     * Record loaded in initData and re-read after a send. It stays null when the serial is empty
     * or has no record, and onBackPressed then treats the saved phone number as empty.
     */
    private CameraInfo cameraInfo = null;
    /**
     * Rebuilt from scratch by every creatMessage call. The send confirmation saves whichever copy
     * the last call produced, so creatMessage must run right before the save.
     */
    private CameraInfo cameraInfoUi = null;
    /**
     * Assigned only inside initData when the serial is non-empty; the send confirmation
     * dereferences it.
     */
    private CameraService service = null;

    /**
     * These labels double as buttons: onClick opens a picker for each one. creatMessage and
     * setPicCountEnable read their text back, so formats such as "HH:mm", "mm:ss", "hh:mm:ss",
     * "15s" and "3P" must be kept.
     */
    private TextView mWorkingTimerStart,mWorkingTimerEnd,mWorkingTimerStart2,mWorkingTimerEnd2,mVideoDelay, mTimeLapse,mMaxNum;
    private TextView mVideoLenghtValue,mMultiShotValue,mDailyReport;
    /**
     * Toggles mapped to 0/1 flags. initData and creatMessage invert mSDCycleOn and
     * mCameraSwitchOn, storing checked as 0.
     */
    private ToggleButton mWorkTimeOn,mVideoDelayOn,mTimeLapseOn,mmMaxNumOn,mSDCycleOn,mMmsOn,mSmtpOn,mFtpOn,mDailyReportOn,
           mCameraSwitchOn,mWorkTimeOn2,mTransPicOn,mTransVideoOn;
    private CustomEditText mPhoneNmuber,mPhoneNmuber1,mPhoneNmuber2,mEmail1,mEmail2;
    private Spinner mCameraMode,mNightModel,mPictureSize,mVideoSize,mSmsRemoteControl,mPirSensitivity,mFlashRange,mLanguage;
    private SeekBar mVideoLenght,mMultiShot;
    /**
     * Picture checkboxes weighted 1, 2, 4, 8 and 16 in the message. onCheckedChanged re-checks a
     * box whose clearing would leave all five unchecked.
     */
    private CheckBox mPic1,mPic2,mPic3,mPic4,mPic5;


    PendingIntent deliverPI;
    PendingIntent sentPI;

    /**
     * Remembered confirmed values. A picker's positive button stores its result here and initData
     * seeds them from the record. onCheckedChanged writes them back when the matching toggle is
     * turned on again, because turning it off overwrites the label with zeros.
     */
    private  String timeLapseCurrentValue;
    /**
     * Filled by the picker listeners while a dialog is open and applied to the label only by the
     * positive button. Each opening of the dialog resets it to null first.
     */
    private  String timeLapseNewValue;
    private  String videoDelayNewValue;
    private  String videoDelayCurrentValue;
    private  String maxNUmCurrentValue;
    private  String maxNUmNewValue;
    private  String workTimeStartCurrentValue;
    private  String workTimeEndCurrentValue;
    private  String workTimeStartCurrentValue2;
    private  String workTimeEndCurrentValue2;
    private  String dailyReportCurrentValue;
    /**
     * Localized text shown for a maximum count of zero; initMaxNum maps it back to picker value 0.
     */
    private  String no_limit;
    private  int   maxNumValue=0;
    private  int   timeLapseValue=0;
    private  int   videoDelayValue=0;

    /**
     * Raised just before the SMS app is launched. onResume consumes it once on return to show the
     * save tip and retake the snapshot.
     */
    private boolean isGotoSms;
    private AlertDialog dialog;

    /**
     * The open delay and time-lapse dialog views, kept so the value listeners can reach the other
     * pickers of the same dialog and correct them.
     */
    private View viewTimeLapse,viewDelay;
    private ToastUtil toastUtil;
    /**
     * While true, the picker listeners still track hour, minute and second but skip building a new
     * value. onScrollStateChange sets it for states 1 and 2 and clears it on 0.
     */
    private boolean isScoll=false;
    private boolean isSend=false;
    /**
     * One 0/1 flag per picture checkbox, serialized by creatMessage as "1,0,0,0,0"-style text. The
     * default selects picture 1 only.
     */
    Integer[] picCountList={1,0,0,0,0};

    private Calendar calendar;
    /** 初始化设置 */
    private int hourOfDay;
    /**
     * hourOfDay and minute start as the current time from initTime. Each HH:mm dialog overwrites
     * them before formatting its result.
     */
    private int minute;
    private int second;

    /**
     * Delay dialog state, seeded from the label by initView(View) and updated by
     * OnValueChangedListener1.
     */
    private int second1;                            //倒计时 s
    /**
     * Time-lapse dialog state, seeded by initViewTimeLapse and updated by OnValueChangedListener2.
     */
    private int second2;
    private int minute1;                          //倒计时 分
    private int minute2;
    private int hour1;                                //倒计时 时
    private int hour2;
    private String mOriginalSetting = "";       //记录设置的所有值，用于判断是否修改了设置


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_camera_setting4);
        Log.e(TAG, "onCreate");
        mContext=this;
        no_limit =RToString.RChangeToString(this,R.string.no_limit);
        // Assumes the launching intent carries extras; without them getExtras() returns null and
        // this line throws.
        serial = getIntent().getExtras().getString("serial");
        calendar = Calendar.getInstance();
        // The order matters. Views are found before listeners are attached, and listeners are
        // attached before initData so loaded values pass through the same handlers. The snapshot
        // is taken last, so the loaded state counts as unchanged.
        initTop();
        initTime();
        initView();
        inintEvent();
        initData();
        mOriginalSetting = creatMessage();
    }

    /**
     * Copies the stored record into the widgets. With an empty serial only a log line is written;
     * with no record it returns before touching any widget, leaving layout defaults. Listeners are
     * already attached, so each setChecked that changes a toggle runs onCheckedChanged, which may
     * replace a label just set here. For example, a delay stored as "00:00" with its flag on is
     * not remembered, so if the toggle goes from unchecked to checked the label becomes "01:00".
     */
    private void initData() {

        if (serial != null && !"".equals(serial)) {
            service = CameraService.getInstance(mContext);
            cameraInfo = service.findCameraInfo(serial);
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
            mFlashRange.setSelection(cameraInfo.getFlashRange());
            mLanguage.setSelection(cameraInfo.getLanguage());
            // Progress is the length minus 5, so a stored 20 shows "20s" at progress 15.
            // setProgress also fires onProgressChanged, which rewrites the label from the progress
            // and may cap it.
            mVideoLenghtValue.setText(cameraInfo.getVideoLength()+"s");
            mVideoLenght.setProgress(cameraInfo.getVideoLength() - 5);
            Log.d("devtag", "initData: mVideoLenghtValue"+ cameraInfo.getVideoLength());
            mMultiShotValue.setText(cameraInfo.getMultiShot()+"P");
            // Progress is the shot count minus 1 over the 0..4 range set in inintEvent, so 3 shots
            // is progress 2. The progress callback also runs setPicCountEnable.
            mMultiShot.setProgress(cameraInfo.getMultiShot() - 1);
            mWorkingTimerStart.setText(cameraInfo.getWorkingTimerStart());
            mWorkingTimerEnd.setText(cameraInfo.getWorkingTimerEnd());
            // Remembered like the delay, so switching a timer off and on again shows them again.
            workTimeStartCurrentValue = cameraInfo.getWorkingTimerStart();
            workTimeEndCurrentValue = cameraInfo.getWorkingTimerEnd();

            // Only an exact 0 or 1 changes the toggle; any other value leaves its current state.
            // The toggle blocks below follow the same rule.
            if (cameraInfo.getWorkingTimerIsOn() == 0) {
                mWorkTimeOn.setChecked(false);
            } else if (cameraInfo.getWorkingTimerIsOn() == 1) {
                mWorkTimeOn.setChecked(true);
            }
            mWorkingTimerStart2.setText(cameraInfo.getWorkingTimerStart2());
            mWorkingTimerEnd2.setText(cameraInfo.getWorkingTimerEnd2());
            workTimeStartCurrentValue2 = cameraInfo.getWorkingTimerStart2();
            workTimeEndCurrentValue2 = cameraInfo.getWorkingTimerEnd2();

            if (cameraInfo.getWorkingTimerIsOn2() == 0) {
                mWorkTimeOn2.setChecked(false);
            } else if (cameraInfo.getWorkingTimerIsOn2() == 1) {
                mWorkTimeOn2.setChecked(true);
            }
            // A zero or empty delay is not remembered, so switching the toggle on later falls back
            // to the "01:00" default instead of restoring a zero.
            mVideoDelay.setText(cameraInfo.getDelay());
            if (cameraInfo.getDelay()!=null  &&  !"".equals(cameraInfo.getDelay())
                    &&!"00:00:00".equals(cameraInfo.getDelay())  &&!"00:00".equals(cameraInfo.getDelay())){
                videoDelayCurrentValue=cameraInfo.getDelay();
            }
            if (cameraInfo.getDelayIsOn() == 0) {
                mVideoDelayOn.setChecked(false);

            } else if (cameraInfo.getDelayIsOn() == 1) {
                mVideoDelayOn.setChecked(true);
            }
            mTimeLapse.setText(cameraInfo.getTimeLapse());
            // A zero time lapse is not remembered, so the toggle's on-default "00:00:05" applies
            // instead.
            if (cameraInfo.getTimeLapse()!=null  &&  !"".equals(cameraInfo.getTimeLapse())
                    &&!"00:00:00".equals(cameraInfo.getTimeLapse()) ){
                timeLapseCurrentValue=cameraInfo.getTimeLapse();
            }
            if (cameraInfo.getTimeLapseIsOn() == 0) {
                mTimeLapseOn.setChecked(false);
            } else if (cameraInfo.getTimeLapseIsOn() == 1) {
                mTimeLapseOn.setChecked(true);
            }
            // A stored "0" is displayed as the localized no-limit text, which matches picker value
            // 0 in initMaxNum.
            if ("0".equals(cameraInfo.getMaxNum())){
                mMaxNum.setText(no_limit);
            }else {
                mMaxNum.setText(cameraInfo.getMaxNum());
            }

            if (cameraInfo.getMaxNumIsOn() == 0) {
                mmMaxNumOn.setChecked(false);
            } else if (cameraInfo.getMaxNumIsOn() == 1) {
                mmMaxNumOn.setChecked(true);
            }
            // Inverted flag: a stored 0 means the SD cycle toggle is checked, which is how
            // creatMessage writes it back.
            if (cameraInfo.getSdCycleIsOn() == 0) {
                mSDCycleOn.setChecked(true);
            } else if (cameraInfo.getSdCycleIsOn() == 1) {
                mSDCycleOn.setChecked(false);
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
            if (cameraInfo.getDailyReport()!=null  &&  !"".equals(cameraInfo.getDailyReport())
                    &&!"00:00:00".equals(cameraInfo.getDailyReport()) ){
                dailyReportCurrentValue=cameraInfo.getDailyReport();
            }
            if (cameraInfo.getDailyReportIsOn() == 0) {
                mDailyReportOn.setChecked(false);
            } else if (cameraInfo.getDailyReportIsOn() == 1) {
                mDailyReportOn.setChecked(true);
            }
            // Also inverted: a stored 0 checks the camera switch, and creatMessage stores 0 when
            // it is checked.
            if (cameraInfo.getPirSensitivityIsOn() == 0) {
                mCameraSwitchOn.setChecked(true);
            } else if (cameraInfo.getPirSensitivityIsOn() == 1) {
                mCameraSwitchOn.setChecked(false);
            }
            if (cameraInfo.getTransPicIsOn() == 0) {
                mTransPicOn.setChecked(false);
            } else if (cameraInfo.getTransPicIsOn()  == 1) {
                mTransPicOn.setChecked(true);
            }
            if (cameraInfo.getTransVideoIsOn() == 0) {
                mTransVideoOn.setChecked(false);
            } else if (cameraInfo.getTransVideoIsOn() == 1) {
                mTransVideoOn.setChecked(true);
            }
            // picCount is a comma list such as "1,0,1,0,0". Positions 0 to 4 are read directly, so
            // a list with fewer than five items throws ArrayIndexOutOfBoundsException. Each pass
            // of the loop applies the same five positions; that example checks pictures 1 and 3
            // and mirrors them into picCountList.
            String picCount = cameraInfo.getPicCount();
            String[] split = picCount.split(",");
            for (int i = 0; i < split.length; i++) {
                if("1".equals(split[0])){
                    mPic1.setChecked(true);
                    picCountList[0]=1;
                }else {
                    mPic1.setChecked(false);
                    picCountList[0]=0;
                }
                if("1".equals(split[1])){
                    mPic2.setChecked(true);
                    picCountList[1]=1;
                }else {
                    mPic2.setChecked(false);
                    picCountList[1]=0;
                }
                if("1".equals(split[2])){
                    mPic3.setChecked(true);
                    picCountList[2]=1;
                }else {
                    mPic3.setChecked(false);
                    picCountList[2]=0;
                }
                if("1".equals(split[3])){
                    mPic4.setChecked(true);
                    picCountList[3]=1;
                }else {
                    mPic4.setChecked(false);
                    picCountList[3]=0;
                }
                if("1".equals(split[4])){
                    mPic5.setChecked(true);
                    picCountList[4]=1;
                }else {
                    mPic5.setChecked(false);
                    picCountList[4]=0;
                }

            }

            // Runs after the checkboxes are set so the multi-shot count can trim them. For
            // example, 2P with pictures 1 and 3 stored clears and disables picture 3.
            setPicCountEnable();
        }else {
            Log.d("devtag", "initData:serial为空 ");
        }
    }

    /**
     * Applies camera-mode rules to the transfer toggles, video length, picture checkboxes and
     * multi-shot bar. Mode 0 forces picture transfer on and video transfer off and disabled. The
     * setChecked and setProgress calls re-enter onCheckedChanged and onProgressChanged, whose own
     * mode checks accept these states; for example, unchecking video in mode 0 is not undone
     * there.
     */
    private void setTransferMode() {
        if(mCameraMode.getSelectedItemPosition()==0){
            mTransPicOn.setChecked(true);
            mTransVideoOn.setChecked(false);
            mTransVideoOn.setEnabled(false);
        }
        // Mode 1 turns picture transfer off and disables it, and video transfer on. Video length
        // is pulled back to 5s when it is above 10s (progress above 5).
        if(mCameraMode.getSelectedItemPosition()==1){
            mTransPicOn.setChecked(false);
            mTransPicOn.setEnabled(false);
            mTransVideoOn.setEnabled(true);
            mTransVideoOn.setChecked(true);
            if (mVideoLenght.getProgress()>5){
                mVideoLenght.setProgress(0);
                Log.d("devtag", "setTransferMode: 1");
            }
        }
        // Mode 2 enables both transfers and resets the video length to 5s when video transfer is
        // on and above 10s. It also fixes the shot count at 1P: setProgress(0) runs
        // onProgressChanged, which sets "1P" and lets setPicCountEnable clear pictures 2 to 5 once
        // picture 1 is checked. The checkboxes are made unclickable, not disabled.
        if(mCameraMode.getSelectedItemPosition()==2){
            mTransPicOn.setEnabled(true);
            mTransVideoOn.setEnabled(true);

            if(mTransVideoOn.isChecked()&&mVideoLenght.getProgress()>5){
                mVideoLenght.setProgress(0);
                Log.d("devtag", "setTransferMode: 2");
            }

            mPic1.setChecked(true);

            mPic1.setClickable(false);
            mPic2.setClickable(false);
            mPic3.setClickable(false);
            mPic4.setClickable(false);
            mPic5.setClickable(false);

            mMultiShot.setProgress(0);
            mMultiShot.setEnabled(false);
            mMultiShot.setClickable(false);
            mMultiShot.setSelected(false);
            mMultiShot.setFocusable(false);
        }else {
            mMultiShot.setEnabled(true);

            mPic1.setClickable(true);
            mPic2.setClickable(true);
            mPic3.setClickable(true);
            mPic4.setClickable(true);
            mPic5.setClickable(true);

            mMultiShot.setEnabled(true);
            mMultiShot.setClickable(true);
            mMultiShot.setSelected(true);
            mMultiShot.setFocusable(true);
        }
    }


    /**
     * Seeds the shared hour, minute and second fields with the current clock time.
     */
    private void initTime() {
        Calendar c = Calendar.getInstance();
        hourOfDay =c.get(Calendar.HOUR_OF_DAY);
        minute =c.get(Calendar.MINUTE);
        second =c.get(Calendar.SECOND);
    }

    /**
     * Looks up every widget. It must run before inintEvent and initData, which dereference these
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
        mWorkingTimerStart2 = (TextView) findViewById(R.id.working_timer_start2);
        mWorkingTimerEnd2 = (TextView) findViewById(R.id.working_timer_end2);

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
        mWorkTimeOn2 = (ToggleButton) findViewById(R.id.working_timer_on2);
        mTransPicOn = (ToggleButton) findViewById(R.id.transpic_on);
        mTransVideoOn = (ToggleButton) findViewById(R.id.transvideo_on);

        mPhoneNmuber =(CustomEditText)findViewById(R.id.phone_number);
        mPhoneNmuber1 =(CustomEditText)findViewById(R.id.phone_one);
        mPhoneNmuber2 =(CustomEditText)findViewById(R.id.phone_two);
        mEmail1 =(CustomEditText)findViewById(R.id.email_one);
        mEmail2 =(CustomEditText)findViewById(R.id.email_two);
        mCameraMode = (Spinner) findViewById(R.id.camera_mode);
        mNightModel = (Spinner) findViewById(R.id.night_mode);
        mPictureSize = (Spinner) findViewById(R.id.picutre_size);
        mVideoSize = (Spinner) findViewById(R.id.video_size);
        mSmsRemoteControl = (Spinner) findViewById(R.id.sms_remote_control);
        mPirSensitivity = (Spinner) findViewById(R.id.pir_Sensitivity);
        mFlashRange = (Spinner) findViewById(R.id.flash_range);
        mLanguage = (Spinner) findViewById(R.id.set_language);
        mVideoLenght = (SeekBar) findViewById(R.id.video_length);
        mMultiShot = (SeekBar) findViewById(R.id.multi_shot);
        mPic1 = (CheckBox) findViewById(R.id.pic1);
        mPic2 = (CheckBox) findViewById(R.id.pic2);
        mPic3 = (CheckBox) findViewById(R.id.pic3);
        mPic4 = (CheckBox) findViewById(R.id.pic4);
        mPic5 = (CheckBox) findViewById(R.id.pic5);
    }

    private void inintEvent() {
        mWorkingTimerStart.setOnClickListener(this);
        mWorkingTimerEnd.setOnClickListener(this);
        mVideoDelay.setOnClickListener(this);
        mTimeLapse.setOnClickListener(this);
        mMaxNum.setOnClickListener(this);
        mDailyReport.setOnClickListener(this);
        mWorkingTimerStart2.setOnClickListener(this);
        mWorkingTimerEnd2.setOnClickListener(this);

        mVideoLenght.setOnSeekBarChangeListener(this);
        mMultiShot.setOnSeekBarChangeListener(this);
        // A maximum of 4 gives progress 0..4, which onProgressChanged shows as 1P..5P.
        mMultiShot.setMax(4);
        mWorkTimeOn.setOnCheckedChangeListener(this);
        mVideoDelayOn.setOnCheckedChangeListener(this);
        mTimeLapseOn.setOnCheckedChangeListener(this);
        mmMaxNumOn.setOnCheckedChangeListener(this);
        mSDCycleOn.setOnCheckedChangeListener(this);
        mDailyReportOn.setOnCheckedChangeListener(this);
        mWorkTimeOn2.setOnCheckedChangeListener(this);
        mTransPicOn.setOnCheckedChangeListener(this);
        mTransVideoOn.setOnCheckedChangeListener(this);

        mPic1.setOnCheckedChangeListener(this);
        mPic2.setOnCheckedChangeListener(this);
        mPic3.setOnCheckedChangeListener(this);
        mPic4.setOnCheckedChangeListener(this);
        mPic5.setOnCheckedChangeListener(this);

        // These spinners only recolor the selected text; camera mode and video size also apply
        // rules below.
        mNightModel.setOnItemSelectedListener(SpinnerUtils.changeTextColor());
        mPictureSize.setOnItemSelectedListener(SpinnerUtils.changeTextColor());
        mSmsRemoteControl.setOnItemSelectedListener(SpinnerUtils.changeTextColor());
        mPirSensitivity.setOnItemSelectedListener(SpinnerUtils.changeTextColor());
        mFlashRange.setOnItemSelectedListener(SpinnerUtils.changeTextColor());
        mLanguage.setOnItemSelectedListener(SpinnerUtils.changeTextColor());
        Log.d("devtag", "inintEvent: mCameraMode setOnItemSelectedListener");
        // Each camera-mode selection reapplies setTransferMode before recoloring the shown text.
        // The selected view can be null, hence the check.
        mCameraMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setTransferMode();
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextColor(tv.getContext().getResources().getColor(R.color.text2_color));
                }
                setVideoLength();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        Log.d("devtag", "inintEvent: mVideoSize setOnItemSelectedListener");
        mVideoSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextColor(tv.getContext().getResources().getColor(R.color.text2_color));
                }

                setVideoLength();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds the title bar and its send button. The button's handler reads mPhoneNmuber and
     * toastUtil only when clicked, so it can be created here, before initView runs and before
     * onResume creates toastUtil.
     */
    private void initTop() {
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.camera_setting_list_other_setting_4);
        mAbTitleBar.setLogo(R.drawable.titlebar_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.add_camera_topbg);
        mAbTitleBar.setTitleTextColor(Color.WHITE);
        mAbTitleBar.clearRightView();
        View rightViewOne = mInflater.inflate(R.layout.activity_camera_setting_send, null);
        mAbTitleBar.addRightView(rightViewOne);

        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

        TextView mSaveSettingBtn = (TextView) rightViewOne.findViewById(R.id.moreBtn);
        mSaveSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field or the literal text "null" counts as no number, and only a toast
                // is shown.
                if ("".equals(mPhoneNmuber.getText().toString())||"null".equals(mPhoneNmuber.getText().toString())) {
                    toastUtil.showToast(mContext,R.string.add_camera_phoneTip);
                } else {
                    Builder builder = new Builder(mContext);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.send_the_message);

                    builder.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The order matters. The flag is raised so onResume shows the save tip
                            // on return, and creatMessage rebuilds cameraInfoUi from the current
                            // widgets. That snapshot is saved and re-read, and only then is the
                            // SMS app opened with an smsto: URI for the typed number and the
                            // command in the "sms_body" extra.
                            isGotoSms=true;
                            String message = creatMessage();
                            //去发送短息
                            service.updateCamera4InfoBySerial(cameraInfoUi);
                            // Re-reading keeps cameraInfo in step with what was just saved, which
                            // onBackPressed's phone comparison relies on.
                            cameraInfo = service.findCameraInfo(serial);
                            // Copies the trimmed number into a static field of
                            // CameraLocalManagerFragment.
                            CameraLocalManagerFragment.phoneNumber=mPhoneNmuber.getText().toString().trim();
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                                    +mPhoneNmuber.getText().toString()));
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            sendIntent.putExtra("sms_body",message);
                            startActivity(sendIntent);
                        }
                    });
                    builder.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }
        });
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        mAbTitleBar.setFitsSystemWindows(true);

        mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void registerContentObserver() {
        Uri uri = Uri.parse("content://sms/");


        Log.e(TAG,"registerContentObserver: ");

        mContentObserver = new ContentObserver(new Handler()) {

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                Log.e(TAG,"onChange: ");
                long startTimeOfOnchange = System.currentTimeMillis();
                long duration = startTimeOfOnchange - mStartTimeOfShare2Msg;
                if (mStartTimeOfShare2MsgTemp != mStartTimeOfShare2Msg
                        && duration <= 20000) {
                    mStartTimeOfShare2MsgTemp = mStartTimeOfShare2Msg;
                    toastUtil.showToast(mContext,"success");
                }
            }
        };

        getContentResolver().registerContentObserver(uri, true, mContentObserver);
    }
    /*************************************
     *
     * 创建消息内容
     */
    private String creatMessage() {
        // Builds the SMS command and, as a side effect, a fresh cameraInfoUi holding the same
        // settings in storage form. The text starts "$01*27", each field is prefixed by '#', and
        // it ends with '$'. Some spinner indexes are shifted: +1 for mode, picture size and night
        // mode, and +2 for video size. With all indexes 0, 10s, 1P, only picture 1, SD cycle and
        // camera switch checked and the other toggles off, it yields
        // "$01*27#1#1#2#10#1#1#0#1#0#1#0#0#0#0#OFF#OFF#OFF#OFF#1#0#1#OFF#OFF#0#0#0#0$".
        cameraInfoUi=new CameraInfo();
        cameraInfoUi.setSerial(serial);
        // The phone number goes only into cameraInfoUi, never into the text, which is why
        // onBackPressed compares it separately.
        cameraInfoUi.setPhoneNumber(mPhoneNmuber.getText().toString());
        StringBuffer buffer = new StringBuffer();
        buffer.append("$01*");
        buffer.append(27);
        buffer.append("#");
        buffer.append("" + (mCameraMode.getSelectedItemPosition() + 1));
        cameraInfoUi.setCameraMode(mCameraMode.getSelectedItemPosition());

        buffer.append("#");
        buffer.append("" + (mPictureSize.getSelectedItemPosition() + 1));
        cameraInfoUi.setPictureSize(mPictureSize.getSelectedItemPosition());

        buffer.append("#");
        buffer.append("" + (mVideoSize.getSelectedItemPosition() + 2));
        cameraInfoUi.setVideoSize(mVideoSize.getSelectedItemPosition());

        buffer.append("#");
        buffer.append(mVideoLenghtValue.getText().toString().replace("s", ""));
        // Reads the seconds back from the label, so "15s" becomes 15. The label must keep the
        // "<number>s" form or parseInt throws.
        cameraInfoUi.setVideoLength(Integer.parseInt(mVideoLenghtValue.getText().toString().replace("s", "")));
        Log.d("devtag", "creatMessage:getVideoLength "+cameraInfoUi.getVideoLength());

        buffer.append("#");
        buffer.append(mMultiShotValue.getText().toString().replace("P", ""));
        // Same read-back for the shot label, so "3P" becomes 3.
        cameraInfoUi.setMultiShot(Integer.parseInt(mMultiShotValue.getText().toString().replace("P", "")));

        buffer.append("#");
        buffer.append("" + (mNightModel.getSelectedItemPosition() + 1));
        cameraInfoUi.setNightMode(mNightModel.getSelectedItemPosition());

        buffer.append("#");
        buffer.append("" + (mFlashRange.getSelectedItemPosition()));
        cameraInfoUi.setFlashRange(mFlashRange.getSelectedItemPosition());

        // Stamp and battery are fixed values, both sent and stored.
        buffer.append("#");
        buffer.append("1");
        cameraInfoUi.setStampIsOn(1);

        buffer.append("#");
        buffer.append("0");
        cameraInfoUi.setBattery(0);

        buffer.append("#");
        // A checked SD cycle sends 1 but stores 0, the inverted form that initData reads.
        if(mSDCycleOn.isChecked()){
            buffer.append("1");
            cameraInfoUi.setSdCycleIsOn(0);
        }else {
            buffer.append("0");
            cameraInfoUi.setSdCycleIsOn(1);
        }

        buffer.append("#");
        buffer.append("0");
        cameraInfoUi.setFrequency(0);

        buffer.append("#");
        buffer.append("" + (mPirSensitivity.getSelectedItemPosition()));
        cameraInfoUi.setPirSensitivity(mPirSensitivity.getSelectedItemPosition());

        buffer.append("#");
        // A checked camera switch sends and stores 0; unchecked sends and stores 1.
        if(mCameraSwitchOn.isChecked()){
            buffer.append("0");
            cameraInfoUi.setPirSensitivityIsOn(0);
        }else {
            buffer.append("1");
            cameraInfoUi.setPirSensitivityIsOn(1);
        }

        buffer.append("#");
        buffer.append("" + (mLanguage.getSelectedItemPosition()));
        cameraInfoUi.setLanguage(mLanguage.getSelectedItemPosition());


        buffer.append("#");
        // The label is stored whether or not the delay is on, so an off delay stores the "00:00"
        // placeholder from onCheckedChanged. When on, the "00:" prefix turns the mm:ss label into
        // hh:mm:ss, so "01:30" is sent as "00:01:30".
        String rowRun = mVideoDelay.getText().toString();
       if(mVideoDelayOn.isChecked()){
           buffer.append("00:");
           buffer.append(rowRun);
           cameraInfoUi.setDelayIsOn(1);
       }else {
           buffer.append("OFF");
           cameraInfoUi.setDelayIsOn(0);
       }
        cameraInfoUi.setDelay(rowRun);

        buffer.append("#");

        // The time lapse is already hh:mm:ss and is sent unchanged when on; its text is stored
        // either way.
        if(mTimeLapseOn.isChecked()){
            buffer.append(mTimeLapse.getText().toString());
            cameraInfoUi.setTimeLapseIsOn(1);
        }else {
            buffer.append("OFF");
            cameraInfoUi.setTimeLapseIsOn(0);
        }
        cameraInfoUi.setTimeLapse(mTimeLapse.getText().toString());

        buffer.append("#");
        // Sent as one range such as "08:00-18:00". Start and end are stored whether the timer is
        // on or off.
        if(mWorkTimeOn.isChecked()){
            cameraInfoUi.setWorkingTimerIsOn(1);
            buffer.append(mWorkingTimerStart.getText().toString()+ "-" +mWorkingTimerEnd.getText().toString());
        }else {
            cameraInfoUi.setWorkingTimerIsOn(0);
            buffer.append("OFF");
        }
        cameraInfoUi.setWorkingTimerStart(mWorkingTimerStart.getText().toString());
        cameraInfoUi.setWorkingTimerEnd(mWorkingTimerEnd.getText().toString());

        buffer.append("#");
        if(mWorkTimeOn2.isChecked()){
            cameraInfoUi.setWorkingTimerIsOn2(1);
            buffer.append(mWorkingTimerStart2.getText().toString()+ "-" +mWorkingTimerEnd2.getText().toString());
        }else {
            cameraInfoUi.setWorkingTimerIsOn2(0);
            buffer.append("OFF");
        }
        cameraInfoUi.setWorkingTimerStart2(mWorkingTimerStart2.getText().toString());
        cameraInfoUi.setWorkingTimerEnd2(mWorkingTimerEnd2.getText().toString());

        // Two fixed fields that are sent but have no stored counterpart.
        buffer.append("#");
        buffer.append("1");

        buffer.append("#");
        buffer.append("0");

        buffer.append("#");
        // 每张照片占一位：1、2、4、8、16
        int OnOff=0;
        // Also refreshes picCountList from the checkboxes. Pictures 1 and 3 checked give 1+4=5 in
        // the text and "1,0,1,0,0" in storage.
        if(mPic1.isChecked()){
            OnOff=OnOff+1;
            picCountList[0]=1;
        }else {
            picCountList[0]=0;
        }
        if(mPic2.isChecked()){
            OnOff=OnOff+2;
            picCountList[1]=1;
        }
        else {
            picCountList[1]=0;
        }
        if(mPic3.isChecked()){
            OnOff=OnOff+4;
            picCountList[2]=1;
        }
        else {
            picCountList[2]=0;
        }
        if(mPic4.isChecked()){
            OnOff=OnOff+8;
            picCountList[3]=1;
        }
        else {
            picCountList[3]=0;
        }
        if(mPic5.isChecked()){
            OnOff=OnOff+16;
            picCountList[4]=1;
        }
        else {
            picCountList[4]=0;
        }

        StringBuffer picCount=new StringBuffer();
        for (int i = 0; i < picCountList.length; i++) {
            picCount.append(picCountList[i]);
            if(i!=picCountList.length-1){
                picCount.append(",");
            }
        }
        buffer.append(""+OnOff);
        cameraInfoUi.setPicCount(picCount.toString());
        cameraInfoUi.setTransPicIsOn(mTransPicOn.isChecked() ? 1 : 0);
        cameraInfoUi.setTransVideoIsOn(mTransVideoOn.isChecked() ? 1 : 0);

        buffer.append("#");
        // The remaining fields are fixed; only the first "OFF" is also stored, as the device id.
        cameraInfoUi.setDeviceId("OFF");
        buffer.append("OFF");

        buffer.append("#");
        buffer.append("OFF");

        buffer.append("#");
        buffer.append("0");

        buffer.append("#");
        buffer.append("0");

        buffer.append("#");
        buffer.append("0");

        buffer.append("#");
        buffer.append("0");
        buffer.append("$");

        return buffer.toString();
    }

    /**
     * Opens the picker for a tapped label, but only when that label's toggle is on; otherwise the
     * tap is ignored. Time-of-day dialogs prefill from the label's "HH:mm" text, so the text must
     * split on ':' into at least two integers or parsing throws.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.working_timer_start:
                if (!mWorkTimeOn.isChecked()){
                    return;
                }
                Builder builder = new Builder(mContext);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.time_dialog,null);
                final TimePicker timePicker = (TimePicker)dialogView.findViewById(R.id.time_picker);
                String[] split2 = mWorkingTimerStart.getText().toString().split(":");
                timePicker.setCurrentHour(Integer.parseInt(split2[0]));
                timePicker.setCurrentMinute(Integer.parseInt(split2[1]));
                calendar.setTimeInMillis(System.currentTimeMillis());
                timePicker.setIs24HourView(true); // 设置24小时制

                builder.setView(dialogView);
                builder.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        hourOfDay = timePicker.getCurrentHour();
                        minute = timePicker.getCurrentMinute();
                        // Pads to two digits, so 7 and 5 become "07:05". The result is remembered
                        // so toggling the timer off and on restores it.
                        mWorkingTimerStart.setText(new StringBuilder()
                                .append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay)
                                .append(":")
                                .append(minute < 10 ? "0" + minute : minute ));
                        workTimeStartCurrentValue=mWorkingTimerStart.getText().toString();
                        dialog.cancel();
                    }
                });

                builder.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
                break;
            case R.id.working_timer_end:
                if (!mWorkTimeOn.isChecked()){
                    return;
                }
                Builder builder1 = new Builder(mContext);
                LayoutInflater inflater1 = getLayoutInflater();
                View dialogView1 = inflater1.inflate(R.layout.time_dialog,null);
                final TimePicker timePicker1 = (TimePicker)dialogView1.findViewById(R.id.time_picker);
                String[] split3 = mWorkingTimerEnd.getText().toString().split(":");
                timePicker1.setCurrentHour(Integer.parseInt(split3[0]));
                timePicker1.setCurrentMinute(Integer.parseInt(split3[1]));
                calendar.setTimeInMillis(System.currentTimeMillis());
                timePicker1.setIs24HourView(true); // 设置24小时制

                builder1.setView(dialogView1);
                builder1.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        hourOfDay = timePicker1.getCurrentHour();
                        minute = timePicker1.getCurrentMinute();
                        String timeStr = new StringBuilder().append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay).append(":").append(minute < 10 ? "0" + minute : minute).toString();
                        mWorkingTimerEnd.setText(timeStr);
                        workTimeEndCurrentValue=mWorkingTimerEnd.getText().toString();
                    }
                });

                builder1.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder1.create().show();
                break;
            case R.id.working_timer_start2:
                if (!mWorkTimeOn2.isChecked()){
                    return;
                }
                Builder builder3 = new Builder(mContext);
                LayoutInflater inflater3 = getLayoutInflater();
                View dialogView3 = inflater3.inflate(R.layout.time_dialog,null);
                final TimePicker timePicker3 = (TimePicker)dialogView3.findViewById(R.id.time_picker);
                String[] split4 = mWorkingTimerStart2.getText().toString().split(":");
                timePicker3.setCurrentHour(Integer.parseInt(split4[0]));
                timePicker3.setCurrentMinute(Integer.parseInt(split4[1]));
                calendar.setTimeInMillis(System.currentTimeMillis());
                timePicker3.setIs24HourView(true); // 设置24小时制

                builder3.setView(dialogView3);
                builder3.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        hourOfDay = timePicker3.getCurrentHour();
                        minute = timePicker3.getCurrentMinute();
                        mWorkingTimerStart2.setText(new StringBuilder()
                                .append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay)
                                .append(":")
                                .append(minute < 10 ? "0" + minute : minute ));
                        workTimeStartCurrentValue2=mWorkingTimerStart2.getText().toString();
                        dialog.cancel();
                    }
                });

                builder3.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder3.create().show();
                break;
            case R.id.working_timer_end2:
                if (!mWorkTimeOn2.isChecked()){
                    return;
                }
                Builder builder2 = new Builder(mContext);
                LayoutInflater inflater2 = getLayoutInflater();
                View dialogView2 = inflater2.inflate(R.layout.time_dialog,null);
                final TimePicker timePicker2 = (TimePicker)dialogView2.findViewById(R.id.time_picker);
                String[] split1 = mWorkingTimerEnd2.getText().toString().split(":");
                timePicker2.setCurrentHour(Integer.parseInt(split1[0]));
                timePicker2.setCurrentMinute(Integer.parseInt(split1[1]));
                calendar.setTimeInMillis(System.currentTimeMillis());
                timePicker2.setIs24HourView(true); // 设置24小时制

                builder2.setView(dialogView2);
                builder2.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        hourOfDay = timePicker2.getCurrentHour();
                        minute = timePicker2.getCurrentMinute();
                        String timeStr = new StringBuilder().append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay).append(":").append(minute < 10 ? "0" + minute : minute).toString();
                        mWorkingTimerEnd2.setText(timeStr);
                        workTimeEndCurrentValue2=mWorkingTimerEnd2.getText().toString();
                    }
                });

                builder2.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder2.create().show();
                break;
            case R.id.video_delay:
                if (!mVideoDelayOn.isChecked()){
                    return;
                }
                // The dialog view is kept in viewDelay because OnValueChangedListener1 looks up
                // its pickers to correct them.
                Builder builder4 = new Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
                LayoutInflater inflater4=LayoutInflater.from(this);
                viewDelay=inflater4.inflate(R.layout.activity_camera_setting_timepicker_dialog, null);
                //初始化view
                initView(viewDelay);
                // A value left by a cancelled dialog is not confirmed again.
                videoDelayNewValue = null;
                builder4.setView(viewDelay);
                builder4.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label changes only if a picker moved while not scrolling. Confirming
                        // an untouched dialog keeps the old label.
                        if(videoDelayNewValue!=null&&!"".equals(videoDelayNewValue)){
                            mVideoDelay.setText(videoDelayNewValue);
                            videoDelayCurrentValue=mVideoDelay.getText().toString();
                        }
                    }
                });
                builder4.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,null);
                builder4.create().show();
                break;
            case R.id.time_lapse:
                if (!mTimeLapseOn.isChecked()){
                    return;
                }
                Builder builder5 = new Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
                LayoutInflater inflater5=LayoutInflater.from(this);
                viewTimeLapse=inflater5.inflate(R.layout.activity_camera_setting_timepicker_dialog, null);
                //初始化view
                initViewTimeLapse(viewTimeLapse);
                timeLapseNewValue = null;
                builder5.setView(viewTimeLapse);
                builder5.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(timeLapseNewValue!=null&&!"".equals(timeLapseNewValue)){
                            mTimeLapse.setText(timeLapseNewValue);
                            timeLapseCurrentValue=mTimeLapse.getText().toString();
                        }
                    }
                });
                builder5.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4, null);
                builder5.create().show();
                break;
            case R.id.max_num:
                if (!mmMaxNumOn.isChecked()){
                    return;
                }
                Builder builder6 = new Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
                LayoutInflater inflater6=LayoutInflater.from(this);
                View viewMaxNum=inflater6.inflate(R.layout.activity_camera_setting_maxnum_dialog, null);
                //初始化view
                initMaxNum(viewMaxNum);
                maxNUmNewValue = null;
                builder6.setView(viewMaxNum);
                builder6.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen value is remembered and restored after the toggle is switched
                        // off (which shows the no-limit text) and on again.
                        if(maxNUmNewValue!=null&&!"".equals(maxNUmNewValue)){
                            mMaxNum.setText(maxNUmNewValue);
                            maxNUmCurrentValue=mMaxNum.getText().toString();
                        }
                    }
                });
                builder6.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4, null);
                builder6.create().show();
                break;
            case R.id.daily_repport:
                if (!mDailyReportOn.isChecked()){
                    return;
                }
                Builder builder7 = new Builder(mContext);
                LayoutInflater inflater7 = getLayoutInflater();
                View dialogView7 = inflater7.inflate(R.layout.time_dialog,null);
                final TimePicker timePicker7 = (TimePicker)dialogView7.findViewById(R.id.time_picker);
                // The daily report label is "HH:mm" and gets the same parsing and padding as the
                // working timers.
                String[] split7 = mDailyReport.getText().toString().split(":");
                timePicker7.setCurrentHour(Integer.parseInt(split7[0]));
                timePicker7.setCurrentMinute(Integer.parseInt(split7[1]));
                calendar.setTimeInMillis(System.currentTimeMillis());
                timePicker7.setIs24HourView(true); // 设置24小时制

                builder7.setView(dialogView7);

                builder7.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        hourOfDay = timePicker7.getCurrentHour();
                        minute = timePicker7.getCurrentMinute();
                        mDailyReport.setText(new StringBuilder()
                                .append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay)
                                .append(":")
                                .append(minute < 10 ? "0" + minute : minute ));
                        dailyReportCurrentValue=mDailyReport.getText().toString();
                        dialog.cancel();
                    }
                });

                builder7.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder7.create().show();
            default:
                break;
        }
    }
    /***************************************************************
     *
     * 描述:初始化时间选择view
     */
    private void initViewTimeLapse(View view) {
        // Prefills the time-lapse dialog from the label, which must be "hh:mm:ss" with three parts
        // or this throws. Hours range over 0..23 and minutes and seconds over 0..59. hour2,
        // minute2 and second2 start equal to the pickers so the listener's minimum check sees the
        // current value.
        String[] split = mTimeLapse.getText().toString().split(":");
        hour2 = Integer.parseInt(split[0]);
        minute2 = Integer.parseInt(split[1]);
        second2 = Integer.parseInt(split[2]);

        NumberPicker numberPicker1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
        NumberPicker numberPicker2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
        NumberPicker numberPicker3 = (NumberPicker) view.findViewById(R.id.numberPicker3);

        numberPicker1.setMaxValue(23);
        numberPicker1.setMinValue(0);
        numberPicker1.setValue(Integer.parseInt(split[0]));
        numberPicker1.setFocusable(true);
        numberPicker1.setFocusableInTouchMode(true);

        numberPicker2.setMaxValue(59);
        numberPicker2.setMinValue(0);
        numberPicker2.setValue(Integer.parseInt(split[1]));
        numberPicker2.setFocusable(true);
        numberPicker2.setFocusableInTouchMode(true);

        numberPicker3.setMaxValue(59);
        numberPicker3.setMinValue(0);
        numberPicker3.setValue(Integer.parseInt(split[2]));
        numberPicker3.setFocusable(true);
        numberPicker3.setFocusableInTouchMode(true);

        numberPicker1.setOnValueChangedListener(new OnValueChangedListener2());
        numberPicker2.setOnValueChangedListener(new OnValueChangedListener2());
        numberPicker3.setOnValueChangedListener(new OnValueChangedListener2());
    }

    /***************************************************************
     *
     * 描述:初始化时间选择view
     */
    private void initView(View view) {


        // Prefills the delay dialog from a label in either "mm:ss" or "hh:mm:ss" form. The hour
        // row is hidden. With the two-part form hour1 is not reassigned and the hour picker starts
        // at 0.
        String[] split = mVideoDelay.getText().toString().split(":");
        if (split.length>2){
            hour1 = Integer.parseInt(split[0]);
            minute1 = Integer.parseInt(split[1]);
            second1 = Integer.parseInt(split[2]);
        }else {
            minute1 = Integer.parseInt(split[0]);
            second1 = Integer.parseInt(split[1]);
        }
        View mLinearLayout = view.findViewById(R.id.llHour);
        mLinearLayout.setVisibility(View.GONE);
        NumberPicker numberPicker1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
        NumberPicker numberPicker2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
        NumberPicker numberPicker3 = (NumberPicker) view.findViewById(R.id.numberPicker3);

        numberPicker1.setMaxValue(23);
        numberPicker1.setMinValue(0);
        numberPicker1.setValue(split.length > 2 ? hour1 : 0);
        numberPicker1.setFocusable(true);
        numberPicker1.setFocusableInTouchMode(true);

        numberPicker2.setMaxValue(59);
        numberPicker2.setMinValue(0);
        numberPicker2.setValue(minute1);
        numberPicker2.setFocusable(true);
        numberPicker2.setFocusableInTouchMode(true);

        numberPicker3.setMaxValue(59);
        numberPicker3.setMinValue(0);
        numberPicker3.setValue(second1);
        numberPicker3.setFocusable(true);
        numberPicker3.setFocusableInTouchMode(true);

        numberPicker1.setOnValueChangedListener(new OnValueChangedListener1());
        numberPicker2.setOnValueChangedListener(new OnValueChangedListener1());
        numberPicker3.setOnValueChangedListener(new OnValueChangedListener1());

    }

    /**
     * Keeps the delay at least 3 seconds. Whenever hour and minute are both 0, a seconds value
     * under 4 becomes 3. For example, dragging seconds to 2 at 00 minutes yields "00:03", and
     * rolling minutes back to 0 with 1 second pushes seconds to 3.
     */
    class OnValueChangedListener1 implements NumberPicker.OnValueChangeListener {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker.getId()== R.id.numberPicker1){
                Log.e(TAG,"numberPicker1  newVal:" + newVal);
                hour1 = newVal;
                if(minute1==0&&hour1==0&&second1<4){
                    // Reaches the seconds picker of the same dialog through viewDelay, so this
                    // listener depends on that field holding the open delay dialog.
                    NumberPicker picker3 = (NumberPicker) viewDelay.findViewById(R.id.numberPicker3);
                    picker3.setValue(3);
                    second1 = 3;
                }
            }
            if (picker.getId()== R.id.numberPicker2){
                Log.e(TAG,"numberPicker2  newVal:" + newVal);
                minute1 = newVal;
                if(minute1==0&&hour1==0&&second1<4){
                    NumberPicker picker3 = (NumberPicker) viewDelay.findViewById(R.id.numberPicker3);
                    picker3.setValue(3);
                    second1 = 3;
                }
            }
            if (picker.getId()== R.id.numberPicker3){
                Log.e(TAG,"numberPicker3  newVal:" + newVal);
                if(minute1==0&&hour1==0&&newVal<4){
                    picker.setValue(3);
                    second1 = 3;
                }else {
                    second1 = newVal;
                }
           }
            if(!isScoll){
                if(second1 == 0 && minute1 == 0 && hour1 == 0) {
                    NumberPicker picker2 = (NumberPicker) viewDelay.findViewById(R.id.numberPicker2);
                    picker2.setValue(1);
                    minute = 1;
                }
                // Builds "mm:ss" only, without hour1, so 1 minute 30 seconds gives "01:30";
                // creatMessage adds the "00:" hour later.
                videoDelayNewValue = (new StringBuilder().append(minute1 < 10 ? "0" + minute1 : minute1)
                        .append(":").append(second1 < 10 ? "0" + second1 : second1).toString());
            }
        }
    }


    /**
     * Keeps the time lapse at least 5 seconds. When hour and minute are both 0, seconds below 5
     * become 5; the hour and minute branches test below 6, which also rewrites 5 to itself. The
     * result is "hh:mm:ss", so 0, 2 and 5 give "00:02:05".
     */
    class OnValueChangedListener2 implements NumberPicker.OnValueChangeListener{

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker.getId()== R.id.numberPicker1){
                Log.e(TAG,"numberPicker1  newVal:" + newVal);
                hour2 = newVal;
                if(minute2==0&&hour2==0&&second2<6){
                    NumberPicker picker3 = (NumberPicker) viewTimeLapse.findViewById(R.id.numberPicker3);
                    picker3.setValue(5);
                    second2 = 5;
                }
            }
            if (picker.getId()== R.id.numberPicker2){
                Log.e(TAG,"numberPicker2  newVal:" + newVal);
                minute2 = newVal;
                if(minute2==0&&hour2==0&&second2<6){
                    NumberPicker picker3 = (NumberPicker) viewTimeLapse.findViewById(R.id.numberPicker3);
                    picker3.setValue(5);
                    second2 = 5;
                }
            }
            if (picker.getId()== R.id.numberPicker3){
                Log.e(TAG,"numberPicker3  newVal:" + newVal);
                if(minute2==0&&hour2==0&&newVal<5){
                    picker.setValue(5);
                    second2 = 5;
                }else {
                    second2 = newVal;
                }
            }
            if(!isScoll){
                if(second2 == 0 && minute2 == 0 && hour2 == 0) {
                    NumberPicker picker3 = (NumberPicker) viewTimeLapse.findViewById(R.id.numberPicker3);
                    picker3.setValue(5);
                    second2 = 5;
                }
                timeLapseNewValue = (new StringBuilder().append(hour2 < 10 ? "0" + hour2 : hour2)
                        .append(":").append(minute2 < 10 ? "0" + minute2 : minute2).append(":")
                        .append(second2 < 10 ? "0" + second2 : second2).toString());

            }
        }
    }
    /***************************************************************
     *
     * 描述:初始化
     * @param view
     */
    private void initMaxNum(View view) {
        // Picker values 0..99 map directly to counts, with index 0 shown as the no-limit text. The
        // label is read back the same way: the no-limit text or any unparsable text starts the
        // picker at 0, while "12" starts it at 12.
        NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.numberPicker);
        String[] displayedValues = new String[100];
        displayedValues[0]= no_limit;
        for (int i = 1; i <= 99; i++) {
            displayedValues[i]=i+"";
        }
        String value = mMaxNum.getText().toString();
        int currentValue;
        if(no_limit.equals(value)||no_limit.equals(value)){
            currentValue=0;
        }else {
            try {
                currentValue = Integer.parseInt(value);
            }catch (Exception e){
                currentValue = 0;
                e.printStackTrace();
            }
        }
        numberPicker.setDisplayedValues(displayedValues);
        numberPicker.setMaxValue(99);
        numberPicker.setMinValue(0);
        numberPicker.setValue(currentValue);
        numberPicker.setFocusable(true);
        numberPicker.setFocusableInTouchMode(true);

        numberPicker.setOnValueChangedListener(new OnValueChangedListener3());
    }
    /**
     * Turns picker value 0 into the no-limit text and any other value into its digits, but only
     * while not scrolling.
     */
    class OnValueChangedListener3 implements NumberPicker.OnValueChangeListener{

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (!isScoll) {
                if (newVal==0){
                    maxNUmNewValue=no_limit;
                }else {
                    maxNUmNewValue=newVal+"";
                }
            }
        }
    }
    /**
     * Switching a value toggle on restores its remembered value, or a default where one exists:
     * "01:00" for the delay and "00:00:05" for the time lapse. Switching it off writes a zero
     * placeholder, which creatMessage still stores. When off, the maximum number shows the
     * no-limit text.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.working_timer_on:
                if (b){
                    if(workTimeStartCurrentValue!=null&&!"".equals(workTimeStartCurrentValue)){
                        mWorkingTimerStart.setText(workTimeStartCurrentValue);
                    }
                    if(workTimeEndCurrentValue!=null&&!"".equals(workTimeEndCurrentValue)){
                        mWorkingTimerEnd.setText(workTimeEndCurrentValue);
                    }
                }else {
                    mWorkingTimerStart.setText("00:00");
                    mWorkingTimerEnd.setText("00:00");
                }
                break;
            case R.id.working_timer_on2:
                if (b){
                    if(workTimeStartCurrentValue2!=null&&!"".equals(workTimeStartCurrentValue2)){
                        mWorkingTimerStart2.setText(workTimeStartCurrentValue2);
                    }
                    if(workTimeEndCurrentValue2!=null&&!"".equals(workTimeEndCurrentValue2)){
                        mWorkingTimerEnd2.setText(workTimeEndCurrentValue2);
                    }
                }else {
                    mWorkingTimerStart2.setText("00:00");
                    mWorkingTimerEnd2.setText("00:00");
                }
                break;
            case R.id.video_delay_on:
                if(b){
                    if(videoDelayCurrentValue!=null&&!"".equals(videoDelayCurrentValue)){
                        mVideoDelay.setText(videoDelayCurrentValue);
                    }else {
                        mVideoDelay.setText("01:00");
                    }
                }else {
                    mVideoDelay.setText("00:00");
                }
                break;
            case R.id.time_lapse_on:
                if(b){
                    if(timeLapseCurrentValue!=null&&!"".equals(timeLapseCurrentValue)){
                        mTimeLapse.setText(timeLapseCurrentValue);
                    }else {
                        mTimeLapse.setText("00:00:05");
                    }
                }else {
                    mTimeLapse.setText("00:00:00");
                }
                break;
            case R.id.max_num_on:
                if(b){
                    if(maxNUmCurrentValue!=null&&!"".equals(maxNUmCurrentValue)){
                        mMaxNum.setText(maxNUmCurrentValue);
                    }
                }else {
                    mMaxNum.setText(no_limit);
                }
                break;
            case R.id.daily_repport_on:
                if(b){
                    if(dailyReportCurrentValue!=null&&!"".equals(dailyReportCurrentValue)){
                        mDailyReport.setText(dailyReportCurrentValue);
                    }
                }else {
                    mDailyReport.setText("00:00");
                }
                break;
            // If clearing this box would leave all five unchecked, the box is checked again. The
            // re-entrant call with b true does nothing.
            case R.id.pic1:
                if(!b){
                    if(!mPic1.isChecked()&&!mPic2.isChecked()&&!mPic3.isChecked()&&!mPic4.isChecked()&&!mPic5.isChecked()){
                        mPic1.setChecked(true);
                    }
                }
                break;
            case R.id.pic2:
                if(!b){
                    if(!mPic1.isChecked()&&!mPic2.isChecked()&&!mPic3.isChecked()&&!mPic4.isChecked()&&!mPic5.isChecked()){
                        mPic2.setChecked(true);
                    }
                }
                break;
            case R.id.pic3:
                if(!b){
                    if(!mPic1.isChecked()&&!mPic2.isChecked()&&!mPic3.isChecked()&&!mPic4.isChecked()&&!mPic5.isChecked()){
                        mPic3.setChecked(true);
                    }
                }
                break;
            case R.id.pic4:
                if(!b){
                    if(!mPic1.isChecked()&&!mPic2.isChecked()&&!mPic3.isChecked()&&!mPic4.isChecked()&&!mPic5.isChecked()){
                        mPic4.setChecked(true);
                    }
                }
                break;
            case R.id.pic5:
                if(!b){
                    if(!mPic1.isChecked()&&!mPic2.isChecked()&&!mPic3.isChecked()&&!mPic4.isChecked()&&!mPic5.isChecked()){
                        mPic5.setChecked(true);
                    }
                }
                break;
            case R.id.transpic_on:
                if(!b){
                    // && binds tighter than ||, so picture transfer cannot be switched off in mode
                    // 0, or in mode 2 while video is off. Video transfer below mirrors this for
                    // mode 1, or for mode 2 while picture transfer is off.
                    if(mCameraMode.getSelectedItemPosition()==0||mCameraMode.getSelectedItemPosition()==2&&!mTransVideoOn.isChecked()){
                        mTransPicOn.setChecked(true);
                    }
                }
                break;
            case R.id.transvideo_on:
                if(!b){
                    if(mCameraMode.getSelectedItemPosition()==1||mCameraMode.getSelectedItemPosition()==2&&!mTransPicOn.isChecked()){
                        mTransVideoOn.setChecked(true);
                    }
                }

                // Runs on any video-transfer change: while video transfer is on, a length above
                // 10s (progress above 5) resets to 5s.
                if(mTransVideoOn.isChecked()&&mVideoLenght.getProgress()>5){
                    mVideoLenght.setProgress(0);
                    Log.d("devtag", "onCheckedChanged: 3");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tracks scroll state for isScoll: states 1 and 2 mean scrolling and 0 means idle; any other
     * state leaves it unchanged.
     */
    @Override
    public void onScrollStateChange(NumberPicker picker, int scrollState) {
        // 0 为停止滚动，其余为滚动中
        switch (scrollState) {
            case 2:
                isScoll=true;
                break;
            case 0:
                isScoll = false;
                break;
            case 1:
                isScoll = true;
                break;
        }
    }


    /***************seekbar******************/
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // The label is progress plus 5 seconds, so progress 10 shows "15s". With video transfer
        // on, video size index 0 pins the bar at 5s and other sizes cap it at 10s. The setProgress
        // call re-enters this method with the corrected progress and rewrites the label, so
        // dragging to 12 shows "17s" and then "10s".
        switch (seekBar.getId()){
            case R.id.video_length:
                Log.e(TAG, "video_length progress:" + progress);
                //滑动时 改变text 的值
                mVideoLenghtValue.setText((progress + 5) + "s");
                if(mTransVideoOn.isChecked()){
                        if(mVideoSize.getSelectedItemPosition()==0){
                            mVideoLenght.setProgress(0);
                            Log.d("devtag", "onProgressChanged: 4");
                        }else {
                            if(progress>5){
                                mVideoLenght.setProgress(5);
                                Log.d("devtag", "onProgressChanged: 5");
                            }
                        }
                }
                break;
            case R.id.multi_shot:
                Log.e(TAG, "multi_shot progress:" + progress);
                // The label is progress plus 1; the checkboxes are then trimmed to that count.
                mMultiShotValue.setText((progress + 1) + "P");
                setPicCountEnable();
                break;

            default:
                break;
        }
    }

    //设置照片的开关显示状态
    private void setPicCountEnable() {
        // For an N-shot label, enables the first N picture boxes and clears and disables the rest.
        // Picture 1 is checked when no other enabled box is, before the extra boxes are cleared,
        // so onCheckedChanged does not find all five clear and re-check a box being cleared. For
        // example, 3P with only pictures 4 and 5 checked checks picture 1, then clears 4 and 5.
        if(Integer.parseInt(mMultiShotValue.getText().toString().replace("P", "").trim()) ==1 ){
            mPic1.setEnabled(true);
            if(!mPic1.isChecked()){
                mPic1.setChecked(true);
            }
            mPic2.setChecked(false);
            mPic3.setChecked(false);
            mPic4.setChecked(false);
            mPic5.setChecked(false);
            mPic2.setEnabled(false);
            mPic3.setEnabled(false);
            mPic4.setEnabled(false);
            mPic5.setEnabled(false);
        }else if(Integer.parseInt(mMultiShotValue.getText().toString().replace("P", "").trim()) ==2 ){
            mPic1.setEnabled(true);
            mPic2.setEnabled(true);
            if(!mPic2.isChecked()){
                mPic1.setChecked(true);
            }
            mPic3.setChecked(false);
            mPic4.setChecked(false);
            mPic5.setChecked(false);
            mPic3.setEnabled(false);
            mPic4.setEnabled(false);
            mPic5.setEnabled(false);
        }else if(Integer.parseInt(mMultiShotValue.getText().toString().trim().replace("P", "")) ==3 ){
            mPic1.setEnabled(true);
            mPic2.setEnabled(true);
            mPic3.setEnabled(true);
            if(!mPic2.isChecked()&&!mPic3.isChecked()){
                mPic1.setChecked(true);
            }
            mPic4.setChecked(false);
            mPic5.setChecked(false);
            mPic4.setEnabled(false);
            mPic5.setEnabled(false);
        }else if(Integer.parseInt(mMultiShotValue.getText().toString().trim().replace("P", "")) ==4 ){
            mPic1.setEnabled(true);
            mPic2.setEnabled(true);
            mPic3.setEnabled(true);
            mPic4.setEnabled(true);
            if(!mPic2.isChecked()&&!mPic3.isChecked()&&!mPic4.isChecked() ){
                mPic1.setChecked(true);
            }
            mPic5.setChecked(false);
            mPic5.setEnabled(false);
        }else if(Integer.parseInt(mMultiShotValue.getText().toString().trim().replace("P", "")) ==5 ){
            if(!mPic2.isChecked()&&!mPic3.isChecked()&&!mPic4.isChecked()&&!mPic5.isChecked()){
                mPic1.setChecked(true);
            }
            mPic1.setEnabled(true);
            mPic2.setEnabled(true);
            mPic3.setEnabled(true);
            mPic4.setEnabled(true);
            mPic5.setEnabled(true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar v) {
        switch (v.getId()) {
            case R.id.video_length:

                break;
            case R.id.multi_shot:
                break;

            default:
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar v) {
        switch (v.getId()) {
            case R.id.video_length:

                break;
            case R.id.multi_shot:
                break;

            default:
                break;
        }
    }

    /**
     * Creates toastUtil, which the send button, onActivityResult and onDestroy use. On return from
     * the SMS app the save tip is shown once and the snapshot is retaken, so the just-sent
     * settings no longer count as unsaved.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onResume");
        toastUtil=new ToastUtil(mContext);
        if (isGotoSms){
            toastUtil.showToast(mContext,R.string.saveTip);
            isGotoSms=false;
            mOriginalSetting=creatMessage();
        }
    }

    /**
     * Shows a plain "RESULT_OK" or "RESULT_fail" toast for any returned activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            toastUtil.showToast(mContext, "RESULT_OK");
        }else{
            toastUtil.showToast(mContext,"RESULT_fail");
        }
    }

    /**
     * Dismisses the dialog field if it was set, then stops the toast helper created in onResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy: ");
        if (dialog!=null){
            dialog.dismiss();
        }
        toastUtil.toastStop();
    }

    /**
     * Leaves at once when the rebuilt command equals the snapshot and the typed phone number
     * equals the stored one. Otherwise a dialog asks first: its positive button finishes without
     * sending and its negative button keeps editing.
     */
    @Override
    public void onBackPressed() {
        // Rebuilding the command also replaces cameraInfoUi with the current widget state.
        String newSetting = creatMessage();

        // Without a saved record the phone field's layout default, empty, is the saved number.
        if (TextUtils.equals(mOriginalSetting, newSetting) &&
                mPhoneNmuber.getText().toString().equals(cameraInfo == null ? "" : cameraInfo.getPhoneNumber())) {
            super.onBackPressed();
            return;
        }

        Builder builder = new Builder(mContext);
        builder.setMessage(R.string.camera_setting_change_tip);

        builder.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,null);
        builder.create().show();
    }

    private void setVideoLength() {
    }


}
