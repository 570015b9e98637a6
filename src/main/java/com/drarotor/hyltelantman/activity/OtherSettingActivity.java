/*
 * Edits a camera's extra settings and sends each group to the camera's phone number as a text
 * command: the camera name, the low-battery warning with its alert number, up to four email
 * addresses, and the date and time. onCreate reads the camera id and phone number from the
 * launching intent, fills the fields from the stored CameraService record, and stores the four
 * command strings in mOriginalSetting as a snapshot. Each send button sets msgType, checks its
 * inputs, writes that group to the database through saveMsg, and passes the getMsg command to
 * doSendSMSTo, which opens the messaging app with the text filled in. When the user comes back,
 * onResume takes a new snapshot, and onBackPressed compares the current commands with it to warn
 * about edits that were not sent. A second path sends through SmsManager directly, with a
 * sent-status receiver and a 15-second timeout Handler, and reads the same msgType.
 */
package com.drarotor.hyltelantman.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.google.gson.Gson;
import com.drarotor.hyltelantman.CustomView.CustomEditText;
import com.drarotor.hyltelantman.CustomView.NumberPicker;
import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.entity.CameraOther;
import com.drarotor.hyltelantman.util.ToastUtil;
import com.drarotor.hyltelantman.util.UpperCaseTransform;

import java.util.Calendar;
import java.util.List;

/**
 * One onClick serves every button and text view that initView registers, and it dispatches on the
 * view id.
 */
public class OtherSettingActivity extends AbActivity implements OnClickListener {

    /**
     * onRequestPermissionsResult only handles results that carry this code; any other code goes to
     * the superclass.
     */
    private static final int SMS_PERMISSION_REQUEST_CODE = 2;
    /**
     * getSMSRequest creates sentPI, and sendSMS attaches it to every part it sends, so the system
     * broadcasts SENT_SMS_ACTION once for each part.
     */
    PendingIntent sentPI, deliverPI;
    /**
     * Hour picker (0–23). np2 is minutes and np3 is seconds (0–59 each). All three are found again
     * each time the time dialog is inflated.
     */
    NumberPicker np;
    NumberPicker np2;
    NumberPicker np3;
    public AbTitleBar mAbTitleBar;
    private Button mCameraNameSend, mPhoneNumberSend, mEmailSend, mTimeSend;
    private ToggleButton mLowBatteryOn;
    private CustomEditText mCameraName, mSmsWarningPhoneNumber;
    private CustomEditText mEmail1, mEmail2, mEmail3, mEmail4;
    private LinearLayout mLinContent;
    private TextView mDate, mTime;
    private Context mContext;
    private AlertDialog dialog;
    /**
     * Read from the "cameraId" extra and used to load the CameraService record, both in initData
     * and after a successful send.
     */
    private int cameraId;
    /**
     * Destination for every command, read from the "phoneNumber" extra.
     */
    private String cameraPhoneNumber;
    private CameraService service = null;
    private ToastUtil toastUtil;
    private final int SEND_CAMERA_NAME = 1;
    private final int SEND_LOW_BATTERY = 2;
    private final int SEND_EMAIL = 3;
    private final int SEND_TIME = 4;
    /**
     * Set by onClick to one of SEND_CAMERA_NAME..SEND_TIME before saveMsg and getMsg run, because
     * both switch on it. The initial 0 makes getMsg return null and saveMsg do nothing.
     */
    private int msgType = 0;
    private boolean mPermissionDenied;
    /**
     * Stored record for this camera, or null when the database has none. It is reloaded after a
     * successful send so that later comparisons use the saved values.
     */
    private CameraOther cameraOther = null;
    private CameraOther cameraInfoUi = null;
    /**
     * True after SmsManager accepts a part and false once the sent broadcast arrives. The timeout
     * Handler only acts while it is true.
     */
    private boolean isSend = false;
    /**
     * Set when the messaging app is launched, so that the next onResume knows the user is
     * returning from it.
     */
    private boolean isGotoSms;
    private String mTimeCurrentValue;
    /**
     * Today's date, taken once in getDate. month is 0-based, so every formatted date adds 1.
     */
    private int year, month, day;
    /**
     * The time currently chosen in the pickers. The value-change listener updates it and applies
     * the minimum-seconds rules to it.
     */
    private int hour1, minute1, second1;
    private View viewDelay;
    private UpperCaseTransform mInputFilter;
    private MyReceiver receiver = null;
    private String TAG = "OtherSettingActivity";
    String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    private boolean isScoll = false;
    private String mTimeNewValue;
    /**
     * The four command strings joined together, taken at creation and after each return from the
     * messaging app. onBackPressed compares against it.
     */
    private String mOriginalSetting = "";
    private Calendar cal;
    private int hour;
    private int minute;
    /**
     * hour, minute and second hold the clock time from the last initTime call. They preselect the
     * pickers and serve as the unpadded fallback time text.
     */
    private int second;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_other_setting);
        mContext = this;
        toastUtil = new ToastUtil(mContext);
        mInputFilter = new UpperCaseTransform();
        // getExtras() must not be null, so the launching intent has to carry "cameraId" and
        // "phoneNumber".
        cameraId = getIntent().getExtras().getInt("cameraId");
        Log.d("debugtag", "onCreate: " + cameraId);
        cameraPhoneNumber = getIntent().getExtras().getString("phoneNumber");
        // Order matters. initTime and getDate set the fallback date and time that initData shows.
        // initView binds the views that initData writes into.
        initTop();
        initTime();
        initView();
        getDate();
        initData();
        getSMSRequest();
        // The snapshot is taken after the fields are filled, so pressing back with no edits leaves
        // without a prompt.
        mOriginalSetting = getCameraNameMsg() + getLowBatteryMsg() + getEmailMsg() + getTimeMsg();

    }

    /**
     * Stores the current year, 0-based month and day, which initData and changeSetting use when
     * the record has no date.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        Log.i("datetag", "year" + year);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Copies the stored record into the views. If there is no record, every field keeps its layout
     * default.
     */
    private void initData() {
        //读取数据库
        service = CameraService.getInstance(mContext);
        Log.d("debugtag", "initData:cameraId: " + cameraId);
        cameraOther = service.findCameraOther(cameraId);
        Log.d("debugtag", "initData: " + new Gson().toJson(cameraOther));
        if (cameraOther == null) {
            return;
        } else {
            mCameraName.setText(cameraOther.getCameraName());
            mSmsWarningPhoneNumber.setText(cameraOther.getSmsWarnPhoneNumber());
            mEmail1.setText(cameraOther.getEmail1());
            mEmail2.setText(cameraOther.getEmail2());
            mEmail3.setText(cameraOther.getEmail3());
            mEmail4.setText(cameraOther.getEmail4());
            // A transformation method only changes how the text is shown, so getText still returns
            // what was typed and the commands carry the original case.
            mEmail1.setTransformationMethod(mInputFilter);
            mEmail2.setTransformationMethod(mInputFilter);
            mEmail3.setTransformationMethod(mInputFilter);
            mEmail4.setTransformationMethod(mInputFilter);
            if (cameraOther.getDate() != null && !"".equals(cameraOther.getDate())) {
                mDate.setText(cameraOther.getDate());
            } else {
                // The fallback date is not zero-padded. For example, month 0 and day 5 display as
                // "<year>-1-5".
                mDate.setText(year + "-" + (month + 1) + "-" + day);
            }
            if (cameraOther.getTime() != null && !"".equals(cameraOther.getTime())) {
                mTime.setText(cameraOther.getTime());
            } else {
                // The fallback time is not zero-padded either (9:5:7), unlike picker output such
                // as "09:05:07". onBackPressed therefore compares raw strings, whatever the
                // padding.
                mTime.setText(hour + ":" + minute + ":" + second);
            }
            // A stored lowBattery value other than 0 or 1 leaves the toggle in its layout state.
            if (cameraOther.getLowBattery() == 0) {
                mLowBatteryOn.setChecked(false);
            } else if (cameraOther.getLowBattery() == 1) {
                mLowBatteryOn.setChecked(true);
            }
        }

    }

    private void initTop() {
        mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText(R.string.camera_setting_title);
        mAbTitleBar.setLogo(R.drawable.titlebar_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.add_camera_topbg);
        mAbTitleBar.setTitleTextColor(Color.WHITE);
        mAbTitleBar.clearRightView();
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        // The back logo goes through onBackPressed rather than finish(), so the unsent-change
        // check still runs.
        mAbTitleBar.setFitsSystemWindows(true);
        mAbTitleBar.setLogoOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                OtherSettingActivity.this.onBackPressed();

            }
        });
        // Tapping the title bar only dismisses the soft keyboard.
        mAbTitleBar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
    }

    /**
     * Reads the current wall-clock time. It runs at creation and again each time the time dialog
     * opens, so the pickers start at the clock time rather than at the displayed time.
     */
    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);

    }

    /**
     * Binds the views and makes this activity their click listener. The email fields and the
     * lin_content background also get clicks, and a background tap hides the keyboard.
     */
    private void initView() {
        mCameraName = (CustomEditText) this.findViewById(R.id.camera_name);
        mSmsWarningPhoneNumber = (CustomEditText) this.findViewById(R.id.sms_warning_phone);
        mEmail1 = (CustomEditText) this.findViewById(R.id.email_1);
        mEmail2 = (CustomEditText) this.findViewById(R.id.email_2);
        mEmail3 = (CustomEditText) this.findViewById(R.id.email_3);
        mEmail4 = (CustomEditText) this.findViewById(R.id.email_4);
        mDate = (TextView) this.findViewById(R.id.set_date);
        mTime = (TextView) this.findViewById(R.id.set_time);
        mLowBatteryOn = (ToggleButton) this.findViewById(R.id.low_battery_on);
        mCameraNameSend = (Button) this.findViewById(R.id.camera_name_send);
        mPhoneNumberSend = (Button) this.findViewById(R.id.low_battery_send);
        mEmailSend = (Button) this.findViewById(R.id.mail_send);
        mTimeSend = (Button) this.findViewById(R.id.time_send);
        mLinContent = (LinearLayout) this.findViewById(R.id.lin_content);
        mCameraNameSend.setOnClickListener(this);
        mPhoneNumberSend.setOnClickListener(this);
        mEmailSend.setOnClickListener(this);
        mTimeSend.setOnClickListener(this);
        mDate.setOnClickListener(this);
        mTime.setOnClickListener(this);
        mLinContent.setOnClickListener(this);
        mEmail1.setOnClickListener(this);
        mEmail2.setOnClickListener(this);
        mEmail3.setOnClickListener(this);
        mEmail4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_name_send:
                // msgType must be set before saveMsg and getMsg run. The same pattern repeats for
                // each send case below.
                msgType = SEND_CAMERA_NAME;
                // Only an empty name is rejected. A name of spaces passes and is sent as typed.
                if ("".equals(mCameraName.getText().toString())) {
                    toastUtil.showToast(mContext, R.string.other_setting_camera_name_tip);
                } else {
                    saveMsg();
                    doSendSMSTo(cameraPhoneNumber, getMsg());
                }
                break;
            case R.id.low_battery_send:

                msgType = SEND_LOW_BATTERY;
                // The alert number is required only while the warning is switched on. Switching it
                // off sends, for example, "$08*OFF#$" when the number is empty.
                if (mLowBatteryOn.isChecked()) {
                    if ("".equals(mSmsWarningPhoneNumber.getText().toString())) {
                        toastUtil.showToast(mContext, R.string.other_setting_sms_warning_phone_tip);
                    } else {
                        saveMsg();
                        doSendSMSTo(cameraPhoneNumber, getMsg());
                    }
                } else {
                    saveMsg();
                    doSendSMSTo(cameraPhoneNumber, getMsg());
                }
                break;
            case R.id.mail_send:
                msgType = SEND_EMAIL;
                // When all four fields are blank, this sends the clearing command "$06*###$" with
                // no validation.
                if ("".equals(mEmail1.getText().toString().trim()) && "".equals(mEmail2.getText().toString().trim()) && "".equals(mEmail3.getText().toString().trim()) && "".equals(mEmail4.getText().toString().trim())) {
                    saveMsg();
                    doSendSMSTo(cameraPhoneNumber, getMsg());
                } else {
                    // check
                    if (!"".equals(mEmail1.getText().toString()) && !mEmail1.getText().toString().contains("@")) {
                        toastUtil.showToast(mContext, R.string.other_setting_email_error_tip);
                        return;
                    }
                    if (!"".equals(mEmail2.getText().toString()) && !mEmail2.getText().toString().contains("@")) {
                        toastUtil.showToast(mContext, R.string.other_setting_email_error_tip);
                        return;
                    }
                    if (!"".equals(mEmail3.getText().toString()) && !mEmail3.getText().toString().contains("@")) {
                        toastUtil.showToast(mContext, R.string.other_setting_email_error_tip);
                        return;
                    }
                    if (!"".equals(mEmail4.getText().toString()) && !mEmail4.getText().toString().contains("@")) {
                        toastUtil.showToast(mContext, R.string.other_setting_email_error_tip);
                        return;
                    }
                    saveMsg();
                    doSendSMSTo(cameraPhoneNumber, getMsg());
                }
                break;
            case R.id.time_send:
                msgType = SEND_TIME;
                // The date and time texts only need to be non-empty here. getTimeMsg drops any
                // part that does not split into three pieces.
                if ("".equals(mDate.getText().toString())) {
                    toastUtil.showToast(mContext, R.string.other_setting_date_tip);
                } else if ("".equals(mTime.getText().toString())) {
                    toastUtil.showToast(mContext, R.string.other_setting_time_tip);
                } else {
                    saveMsg();
                    doSendSMSTo(cameraPhoneNumber, getMsg());
                }
                break;
            case R.id.set_date:
                String strModuleDateValue = "";
                if (!"".equals(mDate.getText().toString().trim())) {
                    strModuleDateValue = mDate.getText().toString();
                    String[] splitOne = strModuleDateValue.split("-");
                }

                // The picked date is written as year-(month+1)-day with no padding, matching the
                // fallback format, so that changeSetting's comparison still works.
                DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

                    @SuppressLint("StringFormatInvalid")
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                    }
                };
                // Theme 0 selects the default theme. The dialog starts at the date captured in
                // onCreate, not at the date shown in mDate.
                Dialog dateDialog = new DatePickerDialog(this, 0, Datelistener, year, month, day);
                dateDialog.show();
                break;
            case R.id.set_time:

                // Refreshes hour/minute/second so that the pickers open at the current clock time.
                initTime();
                AlertDialog.Builder customBuilder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                viewDelay = LayoutInflater.from(mContext).inflate(R.layout.activity_camera_setting_timepicker_dialog, null);
                // Binds np, np2 and np3 from the freshly inflated dialog view. The confirm button
                // reads them directly.
                initView(viewDelay);
                customBuilder.setView(viewDelay);
                customBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hour1 = np.getValue();
                        minute1 = np2.getValue();
                        second1 = np3.getValue();
                        // Each part is zero-padded to two digits. For example, 7, 3 and 0 become
                        // "07:03:00".
                        mTimeNewValue = (hour1 < 10 ? "0" + hour1 : hour1) + ":" + (minute1 < 10 ? "0" + minute1 : minute1) + ":" + (second1 < 10 ? "0" + second1 : second1);
                        if (mTimeNewValue != null && !"".equals(mTimeNewValue)) {
                            mTime.setText(mTimeNewValue);
                            mTimeCurrentValue = mTime.getText().toString();

                        }
                    }
                });
                // A null listener means Cancel only dismisses the dialog, and the shown time stays
                // as it was.
                customBuilder.setNegativeButton(R.string.cancle, null);
                customBuilder.create().show();
                break;
            case R.id.lin_content:
                hideKeyboard();
                break;
            default:
                break;
        }

    }

    public static boolean isEmail(String str) {
        String regex = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(regex)) return false;
        return str.matches(regex);
    }

    /**
     * Seeds hour1/minute1/second1 from the displayed "h:m:s" text so that the listener's zero
     * checks start from it. A non-numeric part throws NumberFormatException.
     */
    private void initView(View viewDelay) {
        if (!"".equals(mTime.getText().toString().trim())) {
            String[] split = mTime.getText().toString().split(":");
            if (split.length == 3) {
                Log.e(TAG, "mVideoDelay h:" + Integer.parseInt(split[0]));
                Log.e(TAG, "mVideoDelay m:" + Integer.parseInt(split[1]));
                Log.e(TAG, "mVideoDelay s:" + Integer.parseInt(split[2]));
                hour1 = Integer.parseInt(split[0]);
                minute1 = Integer.parseInt(split[1]);
                second1 = Integer.parseInt(split[2]);
            }

        }
        np = (NumberPicker) viewDelay.findViewById(R.id.numberPicker1);
        // The ranges match a 24-hour clock. The initial values come from initTime, not from the
        // parsed text.
        np.setMaxValue(23);
        np.setMinValue(0);
        np.setValue(hour);
        np.setFocusable(true);
        np.setFocusableInTouchMode(true);
        np2 = (NumberPicker) viewDelay.findViewById(R.id.numberPicker2);
        np2.setMaxValue(59);
        np2.setMinValue(0);
        np2.setValue(minute);
        np2.setFocusable(true);
        np2.setFocusableInTouchMode(true);

        np3 = (NumberPicker) viewDelay.findViewById(R.id.numberPicker3);
        np3.setMaxValue(59);
        np3.setMinValue(0);
        np3.setValue(second);
        np3.setFocusable(true);
        np3.setFocusableInTouchMode(true);

        // Each picker gets its own listener instance of the same class, which tells the pickers
        // apart by view id.
        np.setOnValueChangedListener(new OnValueChangedListener1());
        np2.setOnValueChangedListener(new OnValueChangedListener1());
        np3.setOnValueChangedListener(new OnValueChangedListener1());
    }

    /**
     * Sends only when both SEND_SMS and READ_PHONE_STATE are granted. Otherwise it goes through
     * getPermission.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "checkPermission1");
            sendMsg();
        } else {
            Log.e(TAG, "checkPermission2");
            getPermission();
        }
    }

    /**
     * Builds the command for the current msgType, or returns null when msgType is still 0.
     */
    private String getMsg() {
        String msg = null;
        switch (msgType) {
            case SEND_CAMERA_NAME:
                msg = getCameraNameMsg();
                break;
            case SEND_LOW_BATTERY:
                msg = getLowBatteryMsg();
                break;
            case SEND_EMAIL:
                msg = getEmailMsg();
                break;
            case SEND_TIME:
                msg = getTimeMsg();
                break;
            default:
                break;
        }

        return msg;
    }

    /**
     * Wraps the raw name, so "CAM1" becomes "$07*CAM1$". A '$' or '*' inside the name is copied
     * as-is.
     */
    private String getCameraNameMsg() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("$07*");
        buffer.append(mCameraName.getText().toString());
        buffer.append("$");
        return buffer.toString();
    }

    /**
     * Sends switch state then number, '#' separated. On with "123" gives "$08*ON#123$", and off
     * with no number gives "$08*OFF#$".
     */
    private String getLowBatteryMsg() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("$08*");
        if (mLowBatteryOn.isChecked()) {
            buffer.append("ON");
        } else {
            buffer.append("OFF");
        }
        buffer.append("#");
        if ("".equals(mSmsWarningPhoneNumber.getText().toString().trim())) {
            buffer.append("");
        } else {
            buffer.append(mSmsWarningPhoneNumber.getText().toString().trim());
        }
        buffer.append("$");
        return buffer.toString();
    }

    /**
     * Every slot keeps its '#' even when empty, so position tells the slots apart. Only the second
     * address "x@y" gives "$06*#x@y##$". The emptiness test trims, but the untrimmed text is what
     * gets appended.
     */
    private String getEmailMsg() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("$06*");
        if (!"".equals(mEmail1.getText().toString().trim())) {
            buffer.append(mEmail1.getText().toString());
        }
        buffer.append("#");
        if (!"".equals(mEmail2.getText().toString().trim())) {
            buffer.append(mEmail2.getText().toString());
        }
        buffer.append("#");
        if (!"".equals(mEmail3.getText().toString().trim())) {
            buffer.append(mEmail3.getText().toString());
        }
        buffer.append("#");
        if (!"".equals(mEmail4.getText().toString().trim())) {
            buffer.append(mEmail4.getText().toString());
        }
        buffer.append("$");
        return buffer.toString();
    }

    /**
     * A date "Y-M-D" and a time "h:m:s" give "$09*Y#M#D#h#m#s$". If the time does not split into
     * three parts, only "$09*Y#M#D#$" is produced.
     */
    private String getTimeMsg() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("$09*");
        String[] dateSplit = mDate.getText().toString().trim().split("-");
        if (dateSplit.length == 3) {
            buffer.append(dateSplit[0]);
            buffer.append("#");
            buffer.append(dateSplit[1]);
            buffer.append("#");
            buffer.append(dateSplit[2]);
            buffer.append("#");
        }

        String[] timeSplit = mTime.getText().toString().trim().split(":");
        if (timeSplit.length == 3) {
            buffer.append(timeSplit[0]);
            buffer.append("#");
            buffer.append(timeSplit[1]);
            buffer.append("#");
            buffer.append(timeSplit[2]);
        }

        buffer.append("$");
        return buffer.toString();
    }

    /**
     * The four save methods dereference cameraOther, so they may only run after saveMsg's null
     * check. Each returns the service's update result.
     */
    private boolean saveCameraNameMsg() {
        return service.updateCameraName(mCameraName.getText().toString(), cameraOther.getId());
    }

    private boolean saveLowBatteryMsg() {
        int LowBattery = 0;
        if (mLowBatteryOn.isChecked()) {
            LowBattery = 1;
        }
        return service.updateLowBattery(mSmsWarningPhoneNumber.getText().toString(), LowBattery, cameraOther.getId());
    }

    private boolean saveEmailMsg() {

        boolean bool = service.updateEmail(mEmail1.getText().toString(), mEmail2.getText().toString(), mEmail3.getText().toString(), mEmail4.getText().toString(), cameraOther.getId());

        return bool;
    }

    private boolean saveTimeMsg() {
        return service.updateCameraTime(mDate.getText().toString(), mTime.getText().toString(), cameraOther.getId());
    }

    /**
     * Writes only the group named by msgType. It returns false when there is no record or the type
     * is unknown.
     */
    private boolean saveMsg() {
        boolean isSuccess = false;
        // A camera without a stored record has nothing to save into; the command is still sent.
        if (cameraOther == null) {
            return false;
        }

        switch (msgType) {
            case SEND_CAMERA_NAME:
                isSuccess = saveCameraNameMsg();
                break;
            case SEND_LOW_BATTERY:
                isSuccess = saveLowBatteryMsg();
                break;
            case SEND_EMAIL:
                isSuccess = saveEmailMsg();
                break;
            case SEND_TIME:
                isSuccess = saveTimeMsg();
                break;
            default:
                break;
        }
        return isSuccess;
    }

    @SuppressLint("NewApi")
    private void sendMsg() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            if (dialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setCancelable(false);
                builder.setView(
                        getLayoutInflater().inflate(R.layout.fragment_camera_location_setting_send, null));
                builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog == null) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
            }
            dialog.show();

            // The command is built now from the current field text and msgType.
            String msg = getMsg();

            if (msgType == SEND_LOW_BATTERY) {
                sendSMS(cameraPhoneNumber, msg);
            } else {
                sendSMS(cameraPhoneNumber, msg);
            }
        } else {
            // Reached when SEND_SMS has been revoked. Nothing is sent and no dialog is shown.
            toastUtil.showToast(mContext, "Permission Denied");
        }
    }

    /**
     * When the system suggests no rationale for either permission, both are requested together
     * with SMS_PERMISSION_REQUEST_CODE. Otherwise a dialog offers to open the app's settings page.
     */
    private void getPermission() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE}, SMS_PERMISSION_REQUEST_CODE);
        } else {
            new AlertDialog.Builder(mContext).setMessage(R.string.no_sms_send_perission).setPositiveButton(R.string.go_to_setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI points the details screen at this app.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }).setNegativeButton(R.string.cancle, null).create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == SMS_PERMISSION_REQUEST_CODE) {
            // Results come in request order, SEND_SMS first and READ_PHONE_STATE second, and both
            // must be granted before sending.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                sendMsg();
            } else {
                toastUtil.showToast(mContext, "Permission Denied");
                mPermissionDenied = true;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // 发送短信的方法
    public void sendSMS(String phoneNumber, String message) {
        // 获取短信管理器
        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
        // 拆分短信内容（手机短信长度限制）
        List<String> divideContents = smsManager.divideMessage(message);
        // divideMessage splits long text into parts that each fit one SMS. Every part is sent on
        // its own with the same sentPI.
        for (String text : divideContents) {
            try {

                smsManager.sendTextMessage(phoneNumber, null, text, sentPI, null);
                isSend = true;
                // Each accepted part queues its own 15000 ms timeout, so a three-part message
                // queues three of them.
                handle.sendEmptyMessageDelayed(0, 15000);
            } catch (Exception ex) {
                // A failure on one part dismisses the dialog and shows a toast, and the loop still
                // tries the remaining parts.
                if (dialog != null) {
                    dialog.dismiss();
                }
                toastUtil.showToast(mContext, R.string.sms_send_fail);
            }
        }
    }

    /**
     * Creates the broadcast PendingIntent with action SENT_SMS_ACTION, request code 0 and no
     * flags, which the system fires after a part is sent.
     */
    private void getSMSRequest() {
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        //创建发送PendingIntent对象
        sentPI = PendingIntent.getBroadcast(mContext, 0, sentIntent, 0);
    }

    /**
     * Keeps one receiver instance. onPause unregisters it and clears the field, so the next call
     * creates a new one.
     */
    public void registerSMSReceiver() {
        if (receiver == null) {
            receiver = new MyReceiver();
        }
        mContext.registerReceiver(receiver, new IntentFilter(SENT_SMS_ACTION));
    }

    /**
     * When a timeout message arrives while isSend is still true, no sent broadcast has come back
     * yet, so the dialog closes with a timeout toast.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isSend == true && dialog != null) {
                dialog.dismiss();
                Toast.makeText(mContext, "send msg time out", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Handles the SENT_SMS_ACTION result. Clearing isSend first makes pending timeouts do nothing.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isSend = false;
            if (dialog != null) {
                dialog.dismiss();
            }

            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    //短信发送成功
                    //修改数据库
                    saveMsg();
                    toastUtil.showToast(mContext, R.string.sms_send_successful);
                    cameraOther = service.findCameraOther(cameraId);
                    break;
                // The error codes differ, but all of them show the same failure toast.
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    //通用错误
                    toastUtil.showToast(mContext, R.string.sms_send_fail);
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    //无线状态关闭
                    toastUtil.showToast(mContext, R.string.sms_send_fail);
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    //空 PDU
                    toastUtil.showToast(mContext, R.string.sms_send_fail);
                    break;
                default:
                    toastUtil.showToast(mContext, R.string.sms_send_fail);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // After returning from the messaging app, the new snapshot treats the handed-off values as
        // unchanged, whether or not the user actually sent the text.
        if (isGotoSms) {
            isGotoSms = false;
            toastUtil.showToast(mContext, R.string.saveTip);
            mOriginalSetting = getCameraNameMsg() + getLowBatteryMsg() + getEmailMsg() + getTimeMsg();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        // Unregisters only a receiver this activity still holds, then clears the field so that it
        // is not unregistered twice.
        if (receiver != null && mContext != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops toastUtil's toasts before the activity is torn down.
        if (toastUtil != null) {
            toastUtil.toastStop();
        }
        super.onDestroy();
    }

    /**
     * Returns true at the first field that differs from cameraOther. Otherwise it rewrites every
     * view from the record and returns false. cameraOther must not be null.
     */
    private boolean changeSetting() {

        //名字
        if (!mCameraName.getText().toString().equals(cameraOther.getCameraName())) {
            return true;
        }
        //短信电话
        if (!mSmsWarningPhoneNumber.getText().toString().equals(cameraOther.getSmsWarnPhoneNumber())) {
            // Empty text against a null stored value is not a change. For example, a blank alert
            // number with no stored number falls through.
            if (!mSmsWarningPhoneNumber.getText().toString().trim().equals("") || cameraOther.getSmsWarnPhoneNumber() != null) {
                return true;
            }
        }
        if (!mEmail1.getText().toString().equals(cameraOther.getEmail1())) {
            if (!mEmail1.getText().toString().trim().equals("") || cameraOther.getEmail1() != null) {
                return true;
            }
        }
        if (!mEmail2.getText().toString().equals(cameraOther.getEmail2())) {
            if (!mEmail2.getText().toString().trim().equals("") || cameraOther.getEmail2() != null) {
                return true;
            }
        }
        if (!mEmail3.getText().toString().equals(cameraOther.getEmail3())) {
            if (!mEmail3.getText().toString().trim().equals("") || cameraOther.getEmail3() != null) {
                return true;
            }
        }
        if (!mEmail4.getText().toString().equals(cameraOther.getEmail4())) {
            if (!mEmail4.getText().toString().trim().equals("") || cameraOther.getEmail4() != null) {
                return true;
            }
        }
        // With no stored date, the text is compared to the same unpadded fallback that initData
        // shows, so an untouched fallback counts as unchanged.
        if (cameraOther.getDate() != null && !"".equals(cameraOther.getDate())) {
            if (!mDate.getText().toString().equals(cameraOther.getDate())) {
                return true;
            }
        } else {
            if (!mDate.getText().toString().equals(year + "-" + (month + 1) + "-" + day)) {
                return true;
            }
        }

        // The time uses the same rule, with the unpadded "hour:minute:second" fallback from the
        // last initTime call.
        if (cameraOther.getTime() != null && !"".equals(cameraOther.getTime())) {
            if (!mTime.getText().toString().equals(cameraOther.getTime())) {
                return true;
            }
        } else {
            if (!mTime.getText().toString().equals(hour + ":" + minute + ":" + second)) {
                return true;
            }
        }
        if (cameraOther.getLowBattery() == 0) {
            if (mLowBatteryOn.isChecked()) {
                return true;
            }
        } else if (cameraOther.getLowBattery() == 1) {
            if (!mLowBatteryOn.isChecked()) {
                return true;
            }

        }
        //要确保每次都覆盖
        mCameraName.setText(cameraOther.getCameraName());
        mSmsWarningPhoneNumber.setText(cameraOther.getSmsWarnPhoneNumber());
        mEmail1.setText(cameraOther.getEmail1());
        mEmail2.setText(cameraOther.getEmail2());
        mEmail3.setText(cameraOther.getEmail3());
        mEmail4.setText(cameraOther.getEmail4());

        if (cameraOther.getDate() != null && !"".equals(cameraOther.getDate())) {
            mDate.setText(cameraOther.getDate());
        } else {
            mDate.setText(year + "-" + (month + 1) + "-" + day);
        }

        if (cameraOther.getTime() != null && !"".equals(cameraOther.getTime())) {
            mTime.setText(cameraOther.getTime());
        } else {
            mTime.setText(hour + ":" + minute + ":" + second);
        }
        if (cameraOther.getLowBattery() == 0) {
            mLowBatteryOn.setChecked(false);
        } else if (cameraOther.getLowBattery() == 1) {
            mLowBatteryOn.setChecked(true);
        }
        return false;

    }

    /**
     * Does nothing when no view has focus or the focused view has no window token.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            if (view.getWindowToken() != null) {
                InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 调起短信界面的方法
     *
     * @param phoneNumber
     * @param message
     */
    public void doSendSMSTo(String phoneNumber, String message) {
        // Numbers that isGlobalPhoneNumber rejects are silently ignored. The database write in
        // onClick has already happened by then.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            isGotoSms = true;
            mContext.registerReceiver(receiver, new IntentFilter("SENT_SMS_ACTION"));
            // The smsto URI opens the messaging app addressed to the camera, and "sms_body" fills
            // in the text. The user still has to press send there.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        //先去取值
        String s1 = getCameraNameMsg() + getLowBatteryMsg() + getEmailMsg() + getTimeMsg();
        Log.d("debugtag", "onBackPressed: " + mOriginalSetting);
        Log.d("debugtag", "onBackPressed: " + "新的:" + mOriginalSetting);
        // No change means a normal back. Otherwise a prompt appears, and confirming finishes
        // without saving or sending.
        if (TextUtils.equals(mOriginalSetting, s1)) {
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(R.string.camera_setting_change_tip);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton(R.string.cancle, null);
            builder.create().show();
        }
    }

    /**
     * Keeps hour1/minute1/second1 in step with the pickers and enforces a minimum duration.
     */
    class OnValueChangedListener1 implements NumberPicker.OnValueChangeListener {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker.getId() == R.id.numberPicker1) {
                Log.e(TAG, "numberPicker1  newVal:" + newVal);
                hour1 = newVal;
                // When hour and minute are both 0, seconds below 4 are raised to 3. For example,
                // moving the hour to 0 while the pickers show 00:00:02 moves the seconds picker to
                // 3.
                if (minute1 == 0 && hour1 == 0 && second1 < 4) {
                    NumberPicker numberPicker = (NumberPicker) viewDelay.findViewById(R.id.numberPicker3);
                    numberPicker.setValue(3);
                    second1 = 3;
                }
            }
            if (picker.getId() == R.id.numberPicker2) {
                Log.e(TAG, "numberPicker2  newVal:" + newVal);
                minute1 = newVal;
                if (minute1 == 0 && hour1 == 0 && second1 < 4) {
                    NumberPicker numberPicker = (NumberPicker) viewDelay.findViewById(R.id.numberPicker3);
                    numberPicker.setValue(3);
                    second1 = 3;
                }
            }
            if (picker.getId() == R.id.numberPicker3) {
                Log.e(TAG, "numberPicker3  newVal:" + newVal);
                // The seconds picker itself cannot go below 3 while hour and minute are 0.
                // Choosing 1 snaps it back to 3.
                if (minute1 == 0 && hour1 == 0 && newVal < 4) {
                    picker.setValue(3);
                    second1 = 3;
                } else {
                    second1 = newVal;
                }

            }
            // While isScoll is false, an all-zero selection raises seconds to 5, and mTimeNewValue
            // is rebuilt in the same zero-padded form the confirm button uses.
            if (!isScoll) {
                if (second1 == 0 && minute1 == 0 && hour1 == 0 && second1 == 0) {
                    NumberPicker np22 = (NumberPicker) viewDelay.findViewById(R.id.numberPicker3);
                    np22.setValue(5);
                    second1 = 5;
                }
                mTimeNewValue = (hour1 < 10 ? "0" + hour1 : hour1) + ":" + (minute1 < 10 ? "0" + minute1 : minute1) + ":" + (second1 < 10 ? "0" + second1 : second1);
            }
        }

    }
}
