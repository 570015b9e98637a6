/*
 * Builds SMS command strings for a camera from the settings on this screen, hands each one to the
 * messaging app addressed to the camera's number, and writes the matching values into the local
 * camera database. onCreate loads the stored record through CameraService into the widgets, then
 * takes a snapshot of every command string so that onBackPressed can warn when the fields have
 * changed. Each send button sets msgType, getMsg picks the builder for that type, and the builder
 * fills cameraOtherUi, which saveMsg later stores, so the builder must run before the save. The
 * time and number dialogs use custom NumberPicker wheels whose listeners stage values that the
 * confirm buttons copy to the screen.
 */
package com.drarotor.hyltelantman.activity;

import android.Manifest;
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
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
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
import com.drarotor.hyltelantman.entity.CameraOther;
import com.drarotor.hyltelantman.util.RToString;
import com.drarotor.hyltelantman.util.SpinnerUtils;
import com.drarotor.hyltelantman.util.ToastUtil;
import com.drarotor.hyltelantman.util.UpperCaseTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * 设置界面
 */
public class OtherSetting4Activity extends AbActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NumberPicker.OnScrollListener {
    private String TAG = "CameraSettingActivity";
    //title
    public AbTitleBar mAbTitleBar;
    //数据库
    private CameraService service = null;
    //智能检测
    private ToggleButton mAutoMatch;
    //照相最大数
    private TextView mMaxNum;
    /**
     * Selects the builder in getMsg and the store in saveMsg: SEND_GPS, SEND_PHONE or SEND_EMAIL.
     * A value of 0 matches neither, so getMsg returns null and saveMsg stores nothing.
     */
    private int msgType = 0;
    /**
     * Set by sendMsg just before the messaging app opens; onResume reads it on return to show the
     * save tip once and retake the snapshot, then clears it.
     */
    private boolean isGotoSms;
    //最大数开关
    private ToggleButton mmMaxNumOn;
    //ftp上传
    private ToggleButton mFtpOn;
    //MMS
    private ToggleButton mMmsOn;
    //SMTP上传
    private ToggleButton mSmtpOn;
    //email1
    private TextView mEmail1;
    //email2
    private TextView mEmail2;
    //email3
    private TextView mEmail3;
    //email4
    private TextView mEmail4;
    //SMS远程控制
    private Spinner mSmsRemoteControl;
    //短信发送图片大小
    private Spinner mSendPicSize;
    //自动发送日报时间
    private TextView mDailyReport;
    //自动发送日报开关
    private ToggleButton mDailyReportOn;
    //时间修改后的值
    private String mTimeNewValue;
    //照相间隔时间
    private String timeLapseNewValue;
    //最大数
    private String maxNUmNewValue;
    //时间
    private TextView mTime;
    //日期
    private TextView mDate;
    //时间选择弹窗视图
    private View viewDelay;
    //弹窗
    private AlertDialog dialog;
    //数字选择器
    NumberPicker np;
    /**
     * Minute and second wheels of the time dialog; np holds the hours. initView rebuilds all three
     * each time the dialog opens, and the confirm button reads them.
     */
    NumberPicker np2;
    NumberPicker np3;
    //当前时间 时
    private int hour;
    //当前时间 分
    private int minute;
    //当前时间 秒
    private int second;
    //选择时间 时
    private int hour1;
    //选择时间 分
    private int minute1;
    //选择时间 秒
    private int second1;
    /**
     * This activity itself, used as the Context for dialogs, toasts, the service and the receiver.
     */
    private Context mContext;
    //是否数字选择器滚动
    private boolean isScoll;
    //自动发送日报 开始 时
    private int hourOfDayDailyReport;
    //自动发送日报 开始 分
    private int minuteDailyReport;
    //自动发送日报 开始 秒
    private int secondDailyReport;
    //延时拍照当前选用值
    private String videoDelayCurrentValue;
    //照相间隔时间当前选用值
    private String timeLapseCurrentValue;
    //最大数当前选用值
    private String maxNUmCurrentValue;
    //自动发送日报当前选用值
    private String dailyReportCurrentValue;
    //工作时段开始时间当前选用值
    private String workTimeStartCurrentValue;
    //工作时段结束时间当前选用值
    private String workTimeEndCurrentValue;
    //延时拍照修改后的值
    private String videoDelayNewValue;

    //电池告警
    private ToggleButton mLowBatteryOn;
    //电池告警手机号
    private CustomEditText mSmsWarningPhoneNumber;
    private String maxNumNewValue;
    /**
     * Localized label shown instead of a number when there is no maximum. getGPSMsg sends and
     * stores it as "0", and initMaxNum maps it to wheel position 0.
     */
    private String no_limit;
    /**
     * Created in onCreate and reset to the current time each time the daily-report dialog opens.
     */
    private Calendar calendar;
    //年
    private int year;
    //月
    private int month;
    //日
    private int day;
    //日历
    private Calendar cal;
    //拍照名称
    private CustomEditText mCameraName;
    //其他设置数据
    private CameraOther cameraOther;
    //其他设置UI
    private CameraOther cameraOtherUi;
    //相机ID
    private int cameraId;
    //手机号码
    private String cameraPhoneNumber;
    //toast
    private ToastUtil toastUtil;
    //GPS发送
    private Button mSendGPS;
    //手机号码发送
    private Button mSendPhone;
    //邮箱发送
    private Button mSendEmail;
    //发送GPS
    private final int SEND_GPS = 1;
    //发送电话
    private final int SEND_PHONE = 2;
    //发送邮箱
    private final int SEND_EMAIL = 3;
    //电池告警
    private Button mPhoneNumberSend;
    //接受短信广播
    private MyReceiver receiver = null;
    //获取权限
    private static final int SMS_PERMISSION_REQUEST_CODE = 2;
    //是否申明不在需要权限
    private boolean mPermissionDenied = false;
    //是否发送
    private boolean isSend = false;

    /**
     * Broadcast intent handed to SmsManager so that MyReceiver learns each part's send status;
     * getSMSRequest creates it, and before that it is null.
     */
    PendingIntent sentPI;
    PendingIntent deliverPI;
    /** 邮箱显示转换 */
    private UpperCaseTransform mInputFilter;
    /**
     * Concatenation of every command string as of loading or the last return from the messaging
     * app; onBackPressed compares it with a fresh build to detect edits.
     */
    private String mOriginalSetting="";
    /**
     * The steps must run in this order: the clock and today's date are sampled before initData
     * uses them as fallbacks, the views exist before initData and getAllSendMsg read them, and the
     * snapshot comes last so it reflects the loaded values. The launching intent must carry
     * extras, because getExtras() is dereferenced directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_other_setting4);
        mContext = this;
        toastUtil = new ToastUtil(mContext);
        no_limit = RToString.RChangeToString(mContext, R.string.no_limit_4);
        Intent intent = getIntent();
        // An absent cameraId reads as 0, which makes initData skip loading, so the screen keeps
        // its layout defaults.
        cameraId = intent.getExtras().getInt("cameraId");
        cameraPhoneNumber = getIntent().getExtras().getString("phoneNumber");
        //初始化日历
        calendar = Calendar.getInstance();
        //初始化输入监听
        mInputFilter = new UpperCaseTransform();

        initTop();

        // Samples hour, minute and second from the clock; initData shows them when no time is
        // stored.
        initTime();

        // Samples today's year, 0-based month and day; these serve as the default date text and as
        // the date dialog's starting point.
        getDate();
        initViw();
        initEvent();
        initData();
        // Taken after initData so that leaving an untouched screen compares equal; each group
        // builder called here also replaces cameraOtherUi.
        mOriginalSetting= getAllSendMsg();
    }

    /**
     * Looks up every widget. Later code uses them without null checks, so each id must exist in
     * the layout. The date, time, name and battery buttons get this activity as their click
     * listener here, and the rest get it in initEvent.
     */
    private void initViw() {
        mSmsRemoteControl = (Spinner) findViewById(R.id.sms_remote_control);
        mSendPicSize = (Spinner) findViewById(R.id.send_pic_size);
        mmMaxNumOn = (ToggleButton) findViewById(R.id.max_num_on);
        mFtpOn = (ToggleButton) findViewById(R.id.ftp_on);
        mMmsOn = (ToggleButton) findViewById(R.id.mms_on);
        mSmtpOn = (ToggleButton) findViewById(R.id.smtp_on);
        mDailyReportOn = (ToggleButton) findViewById(R.id.daily_repport_on);
        mGPSOn = (ToggleButton) findViewById(R.id.gps_on);
        mMaxNum = (TextView) findViewById(R.id.max_num);
        mDailyReport = (TextView) findViewById(R.id.daily_repport);
        mPhoneNmuber1 = (TextView) findViewById(R.id.phone_1);
        mPhoneNmuber2 = (TextView) findViewById(R.id.phone_2);
        mPhoneNmuber3 = (TextView) findViewById(R.id.phone_3);
        mPhoneNmuber4 = (TextView) findViewById(R.id.phone_4);
        mEmail1 = (TextView) findViewById(R.id.email_1);
        mEmail2 = (TextView) findViewById(R.id.email_2);
        mEmail3 = (TextView) findViewById(R.id.email_3);
        mEmail4 = (TextView) findViewById(R.id.email_4);
        //GPS发送
        mSendGPS = (Button) findViewById(R.id.send_gps);
        mSendPhone = (Button) findViewById(R.id.phone_send);
        mSendEmail = (Button) findViewById(R.id.mail_send);

        //日期
        mDate = (TextView) findViewById(R.id.set_date);
        //时间
        mTime = (TextView) findViewById(R.id.set_time);

        mDate.setOnClickListener(this);
        mTime.setOnClickListener(this);
        findViewById(R.id.time_send).setOnClickListener(this);
        findViewById(R.id.camera_name_send).setOnClickListener(this);
        //拍照名称
        mCameraName = (CustomEditText) findViewById(R.id.camera_name);
        //短信告警手机号
        mSmsWarningPhoneNumber = (CustomEditText) findViewById(R.id.sms_warning_phone);
        //电池告警
        mLowBatteryOn = (ToggleButton) findViewById(R.id.low_battery_on);
        //电池告警发送
        mPhoneNumberSend = (Button) findViewById(R.id.low_battery_send);
        mPhoneNumberSend.setOnClickListener(this);
    }

    /**
     * Wires the send buttons, the two value fields that open dialogs, and the two switches whose
     * changes rewrite those fields through onCheckedChanged.
     */
    private void initEvent() {
        mSendGPS.setOnClickListener(this);
        mSendPhone.setOnClickListener(this);
        mSendEmail.setOnClickListener(this);
        mDailyReport.setOnClickListener(this);
        mMaxNum.setOnClickListener(this);

        mDailyReportOn.setOnCheckedChangeListener(this);
        mmMaxNumOn.setOnCheckedChangeListener(this);

        mSmsRemoteControl.setOnItemSelectedListener(SpinnerUtils.changeTextColor());
        mSendPicSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    //设置选中项文字颜色
                    textView.setTextColor(
                            textView.getContext().getResources().getColor(R.color.text2_color));
                }
                // Position 1 shows a tip toast each time it becomes the selected item, including a
                // selection made from code.
                if (i == 1) {
                    toastUtil.showToast(OtherSetting4Activity.this, R.string.email_pic_size_4_tip);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Log.d("devuser", "onNothingSelected: " + mSendPicSize.getSelectedItemPosition());
            }
        });

    }

    /**
     * 日期
     */
    private void getDate() {
        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        Log.i("devtag", "year" + year);
        month = cal.get(Calendar.MONTH); // 获取到的月份是从0开始计数
        day = cal.get(Calendar.DAY_OF_MONTH);
    }

    private void initTime() {
        // A fresh local Calendar, so each call samples the clock again; the calendar field is left
        // untouched.
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    /**
     * Copies the stored settings for cameraId into the widgets. It returns early, leaving the
     * layout defaults, when the id is not positive or no record exists; cameraOther then stays
     * null, and the save paths check for that.
     */
    private void initData() {
        if (cameraId <= 0) {
            return;
        }

        service = CameraService.getInstance(mContext);
        cameraOther = service.findCameraOther4(cameraId);
        if (cameraOther == null) {
            return;
        }

        mPhoneNmuber1.setText(cameraOther.getPhoneNumber1());
        mPhoneNmuber2.setText(cameraOther.getPhoneNumber2());
        mPhoneNmuber3.setText(cameraOther.getPhoneNumber3());
        mPhoneNmuber4.setText(cameraOther.getPhoneNumber4());
        mEmail1.setText(cameraOther.getEmail1());
        mEmail2.setText(cameraOther.getEmail2());
        mEmail3.setText(cameraOther.getEmail3());
        mEmail4.setText(cameraOther.getEmail4());
        // A display-only transformation: getText, which the email builders and isEmail read, still
        // returns the characters as typed or stored.
        mEmail1.setTransformationMethod(mInputFilter);
        mEmail2.setTransformationMethod(mInputFilter);
        mEmail3.setTransformationMethod(mInputFilter);
        mEmail4.setTransformationMethod(mInputFilter);
        mCameraName.setText(cameraOther.getCameraName());
        mSmsWarningPhoneNumber.setText(cameraOther.getSmsWarnPhoneNumber());

        // An empty value or "0" means no limit and shows the no_limit label; "25", for example, is
        // shown as is.
        if (!TextUtils.isEmpty(cameraOther.getMaxNum()) && !"0".equals(cameraOther.getMaxNum())) {
            mMaxNum.setText(cameraOther.getMaxNum());
        } else {
            mMaxNum.setText(no_limit);
        }
        // Only 0 and 1 are mapped; any other stored flag leaves the switch in its layout state.
        // The same holds for every flag below.
        if (cameraOther.getMaxNumIsOn() == 0) {
            mmMaxNumOn.setChecked(false);
        } else if (cameraOther.getMaxNumIsOn() == 1) {
            mmMaxNumOn.setChecked(true);
        }

        // Stored indexes are used directly as spinner positions, so they must lie within each
        // spinner's item count.
        mSmsRemoteControl.setSelection(cameraOther.getSmsRemoteControl());
        mSendPicSize.setSelection(cameraOther.getSendPicSize());

        if (cameraOther.getMmsIsOn() == 0) {
            mMmsOn.setChecked(false);
        } else if (cameraOther.getMmsIsOn() == 1) {
            mMmsOn.setChecked(true);
        }

        if (cameraOther.getSmtpIsOn() == 0) {
            mSmtpOn.setChecked(false);
        } else if (cameraOther.getSmtpIsOn() == 1) {
            mSmtpOn.setChecked(true);
        }

        if (cameraOther.getFtpOn() == 0) {
            mFtpOn.setChecked(false);
        } else if (cameraOther.getFtpOn() == 1) {
            mFtpOn.setChecked(true);
        }

        if (cameraOther.getGpsIsOn() == 0) {
            mGPSOn.setChecked(false);
        } else if (cameraOther.getGpsIsOn() == 1) {
            mGPSOn.setChecked(true);
        }

        // A missing or midnight report time, in either the seconds or the minutes form, becomes
        // "00:00", the same text the switch handler shows when it is off. The value is set before
        // the report switch below, because changing that switch from code runs onCheckedChanged,
        // which restores dailyReportCurrentValue.
        if (cameraOther.getDailyReport() == null || "".equals(cameraOther.getDailyReport())
                || "00:00:00".equals(cameraOther.getDailyReport())
                || "00:00".equals(cameraOther.getDailyReport())) {
            dailyReportCurrentValue = "00:00";
        } else {
            dailyReportCurrentValue = cameraOther.getDailyReport();
        }

        mDailyReport.setText(dailyReportCurrentValue);

        if (cameraOther.getDailyReportIsOn() == 0) {
            mDailyReportOn.setChecked(false);
        } else if (cameraOther.getDailyReportIsOn() == 1) {
            mDailyReportOn.setChecked(true);
        }

        if (cameraOther.getLowBattery() == 0) {
            mLowBatteryOn.setChecked(false);
        } else if (cameraOther.getLowBattery() == 1) {
            mLowBatteryOn.setChecked(true);
        }

        // Without a stored date, today's date is shown as year-month-day, with the month converted
        // from the 0-based index and zero-padded; month index 2 and day 5, for example, give
        // "-03-05".
        if (cameraOther.getDate() == null || "".equals(cameraOther.getDate())) {

            int monthNow = month + 1;
            mDate.setText(year + "-" +
                    ((monthNow < 10) ? "0" + monthNow : monthNow) + "-" +
                    ((day < 10) ? "0" + day : day));

        } else {
            mDate.setText(cameraOther.getDate());
        }

        // Without a stored time, the clock sampled by initTime is shown as HH:mm:ss, each part
        // zero-padded: 9, 5 and 7 give "09:05:07".
        if (cameraOther.getTime() == null || "".equals(cameraOther.getTime())) {
            mTime.setText(
                    ((hour < 10) ? "0" + hour : hour) + ":" +
                            ((minute < 10) ? "0" + minute : minute) + ":" +
                            ((second < 10) ? "0" + second : second));
        } else {
            mTime.setText(cameraOther.getTime());
        }
    }


    /**
     * Phone number fields and the GPS switch, declared here but filled by initViw like the others.
     */
    private TextView mPhoneNmuber1, mPhoneNmuber2, mPhoneNmuber3, mPhoneNmuber4;
    private ToggleButton mGPSOn;

    /**
     * Enables the four phone fields and the phone send button only while the MMS switch is on, and
     * disables them otherwise.
     */
    private void setPhoneSendEnable() {
        //通过MMS上传短信
        if (mMmsOn.isChecked()) {
            mPhoneNmuber1.setEnabled(true);
            mPhoneNmuber2.setEnabled(true);
            mPhoneNmuber3.setEnabled(true);
            mPhoneNmuber4.setEnabled(true);
            mSendPhone.setEnabled(true);

        } else {
            mPhoneNmuber1.setEnabled(false);
            mPhoneNmuber2.setEnabled(false);
            mPhoneNmuber3.setEnabled(false);
            mPhoneNmuber4.setEnabled(false);
            mSendPhone.setEnabled(false);
        }
    }

    /**
     * Configures the title bar. Its logo acts as the back button, so it goes through onBackPressed
     * and its unsaved-changes check.
     */
    private void initTop() {
        //头部title
        mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.camera_setting_title_4);
        mAbTitleBar.setLogo(R.drawable.titlebar_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.add_camera_topbg);
        mAbTitleBar.setTitleTextColor(Color.WHITE);
        mAbTitleBar.clearRightView();//右边清空
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        mAbTitleBar.setFitsSystemWindows(true);
        mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Central click handler. The settings-group buttons set msgType before calling
     * sendMsg(getMsg()), because getMsg, the cameraOtherUi it fills and the save inside sendMsg
     * all depend on it. The date, name and battery buttons store their own values and set msgType
     * to 0 first, so sendMsg stores nothing more.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // GPS发送
            case R.id.send_gps:
                msgType = SEND_GPS;
                sendMsg(getMsg());
                break;
            //短信发送电话
            case R.id.phone_send:
                msgType = SEND_PHONE;
                sendMsg(getMsg());
                break;
            //邮箱发送
            case R.id.mail_send:
                msgType = SEND_EMAIL;
                // With all four emails blank, the command goes out with empty slots. Otherwise
                // each non-empty field must pass isEmail, and the first failure shows a tip and
                // breaks out of the switch without sending.
                if ("".equals(mEmail1.getText().toString().trim()) && "".equals(mEmail2.getText().toString().trim())
                        && "".equals(mEmail3.getText().toString().trim())
                        && "".equals(mEmail4.getText().toString().trim())) {
                    sendMsg(getMsg());
                } else {
                    if (!"".equals(mEmail1.getText().toString()) && !isEmail(mEmail1.getText().toString())) {
                        toastUtil.showToast(mContext, R.string.other_setting_email_error_tip);
                        break;
                    }

                    if (!"".equals(mEmail2.getText().toString()) && !isEmail(mEmail2.getText().toString())) {
                        toastUtil.showToast(mContext, R.string.other_setting_email_error_tip);
                        break;
                    }

                    if (!"".equals(mEmail3.getText().toString()) && !isEmail(mEmail3.getText().toString())) {
                        toastUtil.showToast(mContext, R.string.other_setting_email_error_tip);
                        break;
                    }

                    if (!"".equals(mEmail4.getText().toString()) && !isEmail(mEmail4.getText().toString())) {
                        toastUtil.showToast(mContext, R.string.other_setting_email_error_tip);
                        break;
                    }

                    sendMsg(getMsg());
                }

                break;
            //日期
            case R.id.set_date:
                // The chosen date replaces the year, month and day fields, so the next opening
                // starts from it. The shown month is the 0-based index plus 1, zero-padded.
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int yearmy, int monthOfYear,
                                          int dayOfMonth) {
                        // 最后调用此方法更新日期
                        year = yearmy;
                        month = monthOfYear;
                        day = dayOfMonth;
                        int monthNow = month + 1;
                        mDate.setText(year + "-" +
                                ((monthNow < 10) ? "0" + monthNow : monthNow) + "-" +
                                ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
                    }
                };

                Dialog date_dialog = new DatePickerDialog(this,
                        0, listener, year, month, day);
                date_dialog.show();
                break;
            case R.id.set_time:
                // Samples the clock again so that the wheels open at the current time.
                initTime();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                viewDelay = LayoutInflater.from(mContext).inflate(R.layout.activity_camera_setting_timepicker_dialog, null);
                initView(viewDelay);
                builder.setView(viewDelay);
                //确认
                builder.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The wheels are read directly, so the confirmed text does not
                                // depend on what the change listener staged in mTimeNewValue.
                                hour1 = np.getValue();
                                minute1 = np2.getValue();
                                second1 = np3.getValue();

                                mTimeNewValue =
                                        ((hour1 < 10) ? "0" + hour1 : hour1) + ":" +
                                                ((minute1 < 10) ? "0" + minute1 : minute1) + ":" +
                                                ((second1 < 10) ? "0" + second1 : second1);

                                // mTimeNewValue is built just above, so confirming always replaces
                                // the shown time.
                                if (mTimeNewValue != null && !"".equals(mTimeNewValue)) {
                                    mTime.setText(mTimeNewValue);
                                }
                            }
                        });
                //取消
                builder.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();

                break;
            case R.id.time_send:
                // The date and time texts must be non-empty. They are stored first and then sent
                // as command 12, built by getTimeMsg.
                if ("".equals(mDate.getText().toString())) {
                    toastUtil.showToast(mContext, R.string.other_setting_date_tip);
                    return;
                }

                if ("".equals(mTime.getText().toString())) {
                    toastUtil.showToast(mContext, R.string.other_setting_time_tip);
                    return;
                }

                // Its result is not checked. Without a loaded record, saveTimeMsg stores nothing
                // and the command is still handed over.
                saveTimeMsg();
                // Zero keeps sendMsg from storing cameraOtherUi, which an earlier builder may have
                // filled.
                msgType = 0;
                sendMsg(getTimeMsg());
                break;
            //拍照名称发送
            case R.id.camera_name_send:
                if ("".equals(mCameraName.getText().toString())) {
                    toastUtil.showToast(mContext, R.string.other_setting_camera_name_tip);
                    return;
                }

                // The name is stored only when a record was loaded; the command is sent either
                // way.
                if (cameraOther != null) {
                    service.updateCameraName4(mCameraName.getText().toString(), cameraOther.getId());
                }
                msgType = 0;
                sendMsg(getCameraNameMsg());
                break;
            //电池告警
            case R.id.low_battery_send:
                // With the alarm on, a warning number is required. With it off, the number is
                // saved and sent as typed, even if it is empty.
                if (mLowBatteryOn.isChecked()) {
                    if ("".equals(mSmsWarningPhoneNumber.getText().toString())) {
                        toastUtil.showToast(mContext, R.string.other_setting_sms_warning_phone_tip);
                        return;
                    } else {
                        saveLowBatteryMsg();
                        msgType = 0;
                        sendMsg(getLowBatteryMsg());
                    }
                } else {
                    saveLowBatteryMsg();
                    msgType = 0;
                    sendMsg(getLowBatteryMsg());
                }
                break;

            //设置日报时间
            case R.id.daily_repport:
                // The report time can only be picked while its switch is on; while it is off, the
                // field shows "00:00".
                if (!mDailyReportOn.isChecked()) {
                    break;
                }

                AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                LinearLayout layout = (LinearLayout) this.getLayoutInflater()
                        .inflate(R.layout.time_dialog, null);
                final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.time_picker);
                // Expects hour:minute text; "06:30" and "06:30:00" both set hour 6 and minute 30,
                // since only the first two parts are read.
                String[] time = mDailyReport.getText().toString().split(":");
                timePicker.setCurrentHour(Integer.parseInt(time[0]));
                timePicker.setCurrentMinute(Integer.parseInt(time[1]));
                calendar.setTimeInMillis(System.currentTimeMillis());
                timePicker.setIs24HourView(true);
                builder1.setView(layout);
                //确认
                builder1.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The 24-hour values are zero-padded, so 7 and 5 give "07:05". The
                                // result is also kept in dailyReportCurrentValue, so turning the
                                // switch off and on again restores it.
                                hourOfDayDailyReport = timePicker.getCurrentHour();
                                minuteDailyReport = timePicker.getCurrentMinute();
                                mDailyReport.setText(
                                        (hourOfDayDailyReport < 10 ? "0" + hourOfDayDailyReport : hourOfDayDailyReport) + ":" +
                                                (minuteDailyReport < 10 ? "0" + minuteDailyReport : minuteDailyReport));
                                dailyReportCurrentValue = mDailyReport.getText().toString();

                                dialogInterface.cancel();
                            }
                        });

                //取消
                builder1.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });

                AlertDialog alertDialog = builder1.create();
                alertDialog.show();

                break;

            //最大数
            case R.id.max_num:
                // The maximum can only be picked while its switch is on.
                if (!mmMaxNumOn.isChecked()) {
                    break;
                }

                AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                View view = LayoutInflater.from(mContext).inflate(R.layout.activity_camera_setting_maxnum_dialog, null);
                initMaxNum(view);
                // A value left by a cancelled dialog is not confirmed again.
                maxNUmNewValue = null;
                builder2.setView(view);
                //确认
                builder2.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // maxNUmNewValue is null until a wheel change is taken, so
                                // confirming an untouched wheel keeps the current text.
                                if (maxNUmNewValue != null && !"".equals(maxNUmNewValue)) {
                                    mMaxNum.setText(maxNUmNewValue);
                                    // Remembered so that onCheckedChanged can restore it when the
                                    // switch is turned off and on again.
                                    maxNUmCurrentValue = mMaxNum.getText().toString();
                                }
                            }
                        });
                //取消
                builder2.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                AlertDialog dialog1 = builder2.create();
                dialog1.show();
                break;
        }

    }

    /**
     * 设置日期时间
     *
     * @param view
     */
    private void initView(final View view) {
        // Parses the shown time into hour1, minute1 and second1 so that the change listener starts
        // from it; text that does not split into three parts leaves them unchanged. The wheels
        // themselves are positioned from hour, minute and second, which initTime sampled.
        if (!"".equals(mTime.getText().toString().trim())) {
            String[] mVideoDelay = mTime.getText().toString().split(":");
            if (mVideoDelay.length == 3) {
                Log.e(TAG, "mVideoDelay h:" + Integer.parseInt(mVideoDelay[0]));
                Log.e(TAG, "mVideoDelay m:" + Integer.parseInt(mVideoDelay[1]));
                Log.e(TAG, "mVideoDelay s:" + Integer.parseInt(mVideoDelay[2]));
                hour1 = Integer.parseInt(mVideoDelay[0]);
                minute1 = Integer.parseInt(mVideoDelay[1]);
                second1 = Integer.parseInt(mVideoDelay[2]);
            }
        }

        np = (NumberPicker) view.findViewById(R.id.numberPicker1);
        // Hours range over 0 to 23, and minutes and seconds over 0 to 59, below.
        np.setMaxValue(23);
        np.setMinValue(0);
        np.setValue(hour);
        np.setFocusable(true);
        np.setFocusableInTouchMode(true);

        np2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
        np2.setMaxValue(59);
        np2.setMinValue(0);
        np2.setValue(minute);
        np2.setFocusable(true);
        np2.setFocusableInTouchMode(true);

        np3 = (NumberPicker) view.findViewById(R.id.numberPicker3);
        np3.setMaxValue(59);
        np3.setMinValue(0);
        np3.setValue(second);
        np3.setFocusable(true);
        np3.setFocusableInTouchMode(true);

        // Three listener instances share their state through the activity's hour1, minute1 and
        // second1 fields.
        np.setOnValueChangedListener(new OnValueChangedListener1());
        np2.setOnValueChangedListener(new OnValueChangedListener1());
        np3.setOnValueChangedListener(new OnValueChangedListener1());

    }

    /**
     * Stages the picked time and keeps it at 3 seconds or more when hours and minutes are both 0:
     * any second value under 4 is then set to 3 on the seconds wheel. For example, with minute 1
     * and second 2, moving minutes to 0 moves seconds to 3. The seconds wheel is reached through
     * viewDelay, the dialog view currently open.
     */
    class OnValueChangedListener1 implements NumberPicker.OnValueChangeListener {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker.getId() == R.id.numberPicker1) {
                Log.e(TAG, "numberPicker1  newVal:" + newVal);
                hour1 = newVal;
                if (minute1 == 0 && hour1 == 0 && (second1 < 4)) {
                    NumberPicker np3 = (NumberPicker) viewDelay.findViewById(R.id.numberPicker3);
                    np3.setValue(3);
                    second1 = 3;
                }
            }

            if (picker.getId() == R.id.numberPicker2) {
                Log.e(TAG, "numberPicker2  newVal:" + newVal);
                minute1 = newVal;
                if (minute1 == 0 && hour1 == 0 && (second1 < 4)) {
                    NumberPicker np3 = (NumberPicker) viewDelay.findViewById(R.id.numberPicker3);
                    np3.setValue(3);
                    second1 = 3;
                }
            }

            if (picker.getId() == R.id.numberPicker3) {
                Log.e(TAG, "numberPicker3  newVal:" + newVal);

                if (minute1 == 0 && hour1 == 0 && newVal < 4) {
                    picker.setValue(3);
                    second1 = 3;
                } else {
                    second1 = newVal;
                }
            }

            // Staging runs only while no scroll is reported through isScoll, which only
            // onScrollStateChange changes. An all-zero time becomes 5 seconds, and mTimeNewValue
            // is rebuilt as zero-padded HH:mm:ss.
            if (!isScoll) {
                if (second1 == 0 && minute1 == 0 && hour1 == 0 && second1 == 0) {
                    NumberPicker np3 = (NumberPicker) viewDelay.findViewById(R.id.numberPicker3);
                    np3.setValue(5);
                    second1 = 5;
                }

                mTimeNewValue = ((hour1 < 10) ? "0" + hour1 : hour1) + ":" +
                        ((minute1 < 10) ? "0" + minute1 : minute1) + ":" +
                        ((second1 < 10) ? "0" + second1 : second1);
            }

        }
    }

    /**
     * 保存时间信息
     */
    private boolean saveTimeMsg() {
        // Returns false without a loaded record; otherwise it returns the service's result for
        // storing the shown date and time texts.
        if (cameraOther == null) {
            return false;
        }
        return service.updateCameraTime4(mDate.getText().toString(), mTime.getText().toString(), cameraOther.getId());
    }

    /**
     * 保存电池告警信息
     */
    private void saveLowBatteryMsg() {
        //电池告警是否开启
        int isOn = mLowBatteryOn.isChecked() ? 1 : 0;
        if (cameraOther == null) {
            return;
        }
        service.updateLowBattery4(mSmsWarningPhoneNumber.getText().toString(), isOn, cameraOther.getId());
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    private String getTimeMsg() {
        // Builds "$12*6#" followed by year#month#day#hour#minute#second and a closing "$"; a time
        // of "08:05:30" adds "08#05#30". A text that does not split into the expected number of
        // parts is left out, so the prefix and "$" remain.
        StringBuffer msg = new StringBuffer();
        msg.append("$12*6#");
        String[] date = mDate.getText().toString().trim().split("-");
        if (date.length == 3) {
            msg.append(date[0]);//年
            msg.append("#");
            msg.append(date[1]);//月
            msg.append("#");
            msg.append(date[2]);//日
            msg.append("#");
        }

        String[] time = mTime.getText().toString().trim().split(":");
        if (time.length == 3) {
            msg.append(time[0]);//时
            msg.append("#");
            msg.append(time[1]);//分
            msg.append("#");
            msg.append(time[2]);//秒
        }

        return msg.append("$").toString();
    }

    /**
     * 电池告警设置消息
     *
     * @return
     */
    private String getLowBatteryMsg() {
        // Command 17 with an on/off flag and the trimmed warning number; alarm on with number
        // 12345 gives "$17*2#1#12345$".
        StringBuilder msg = new StringBuilder();
        msg.append("$17*2#");
        //开启
        if (mLowBatteryOn.isChecked()) {
            msg.append("1");
        } else {
            msg.append("0");
        }
        msg.append("#").append(mSmsWarningPhoneNumber.getText().toString().trim()).
                append("$");
        return msg.toString();
    }


    /**
     * 拍照名称信息
     *
     * @return
     */
    private String getCameraNameMsg() {
        // Command 16 with the name untrimmed; CAM1 gives "$16*1#CAM1$".
        StringBuilder msg = new StringBuilder();
        msg.append("$16*1#");
        msg.append(mCameraName.getText().toString()).
                append("$");
        return msg.toString();
    }

    /**
     * Opens the messaging app on an ACTION_SENDTO smsto: intent with msg as the prefilled body, so
     * the user sends it from there. The new-task flag starts it outside this activity's task.
     */
    private void sendMsg(String msg) {
        // Set before leaving so that onResume, on return, treats the handed-over settings as the
        // new baseline.
        isGotoSms = true;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                .parse("smsto:" + cameraPhoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("sms_body", msg);
        // saveMsg stores cameraOtherUi under the current msgType, so the message passed in must
        // already have been built by getMsg for that type. The time, name and battery buttons save
        // their own values first and set msgType to 0, so nothing more is saved here. Without a
        // stored record there is nothing to save into; the command is still handed over.
        if (cameraOther != null) {
            saveMsg();
            // Reloaded so that later builders take the stored id and the next save works on the
            // updated record.
            cameraOther = service.findCameraOther4(cameraId);
        }
        startActivity(intent); // 跳转到短信发送界面
    }

    /**
     * Wheel positions 0 to 99 show no_limit and then "1" to "99". The current text chooses the
     * start position: the no_limit label or text that does not parse gives 0, and "25" starts at
     * 25.
     */
    private void initMaxNum(View view) {
        //最大数选择
        final NumberPicker np = (NumberPicker) view.findViewById(R.id.numberPicker);
        // The array index equals the wheel value, so the change listener can turn a value straight
        // into its label.
        String[] numberInput = new String[100];
        numberInput[0] = no_limit;
        for (int i = 1; i <= 99; i++) {
            numberInput[i] = i + "";
        }

        int current = 0;
        String temp = mMaxNum.getText().toString();
        //判断是否是无限
        if (!no_limit.equals(temp) && !no_limit.equals(temp)) {
            try {
                current = Integer.parseInt(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        np.setDisplayedValues(numberInput);
        // The maximum is the array length minus 1, which is 99, so every position has a label.
        np.setMaxValue(numberInput.length - 1);
        np.setMinValue(0);
        np.setValue(current);
        np.setFocusable(true);
        np.setFocusableInTouchMode(true);
        np.setOnValueChangedListener(new OnValueChangedListener3());

    }

    /**
     * 邮箱格式判断
     *
     * @param email
     * @return 是否是邮箱格式
     */
    public static boolean isEmail(String email) {
        String regex = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(regex)) return false;
        return email.matches(regex);
    }

    /**
     * 发送短信
     */
    private void sendMsg() {
        // Sends directly through SmsManager when SEND_SMS is granted. It shows the progress
        // dialog, created on first use and reused afterwards, and then sends getMsg() for the
        // current msgType. The outcome arrives through MyReceiver or the 20-second timeout in
        // handle.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            if (dialog == null) {
                // Not cancelable, so the dialog closes only through its close button, MyReceiver,
                // the timeout, or a send exception.
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(OtherSetting4Activity.this);
                localBuilder.setCancelable(false);
                localBuilder.setView(getLayoutInflater()
                        .inflate(R.layout.fragment_camera_location_setting_send, null));
                localBuilder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });
                dialog = localBuilder.create();
            }

            dialog.show();
            String msg = getMsg();
            sendSMS(cameraPhoneNumber, msg);
        } else {
            toastUtil.showToast(mContext, "Permission Denied");
        }
    }

    /**
     * 按消息类型生成短信内容
     *
     * @return
     */
    private String getMsg() {
        // Returns null for msgType 0 or any other unknown value. Each of the three builders also
        // replaces cameraOtherUi.
        String msg = null;
        switch (msgType) {
            case SEND_GPS:
                msg = getGPSMsg();
                break;
            case SEND_PHONE:
                msg = getPhoneMsg();
                break;
            case SEND_EMAIL:
                msg = getEmailMsg();
                break;
        }
        return msg;

    }


    /**
     * Builds command 10 with 13 '#'-separated fields and mirrors each value into a new
     * cameraOtherUi for saveMsg. For example, positions 1 and 0, no limit, report off, GPS on and
     * the rest off give "$10*13#1#0#0#OFF#1#0#0#0#0#0#0#0#0$".
     */
    private String getGPSMsg() {
        cameraOtherUi = new CameraOther();
        // Id 0 when no record is loaded; sendMsg does not save in that case.
        cameraOtherUi.setId(cameraOther == null ? 0 : cameraOther.getId());
        StringBuffer msg = new StringBuffer();
        msg.append("$10*");
        msg.append("13");
        msg.append("#");


        //sms远程控制
        msg.append("" + mSmsRemoteControl.getSelectedItemPosition());
        // The spinner position itself is both sent and stored, matching how initData selects it
        // again.
        cameraOtherUi.setSmsRemoteControl(mSmsRemoteControl.getSelectedItemPosition());
        msg.append("#");

        msg.append("" + mSendPicSize.getSelectedItemPosition());
        cameraOtherUi.setSendPicSize(mSendPicSize.getSelectedItemPosition());
        msg.append("#");


        //最大值是否开启
        if (mmMaxNumOn.isChecked()) {
            cameraOtherUi.setMaxNumIsOn(1);
        } else {
            cameraOtherUi.setMaxNumIsOn(0);
        }


        //最大值
        cameraOtherUi.setMaxNum(mMaxNum.getText().toString());
        // The no_limit label is sent and stored as "0", which initData maps back to the label.
        if (no_limit.equals(mMaxNum.getText().toString())) {
            msg.append("0");
            cameraOtherUi.setMaxNum("0");
        } else {
            cameraOtherUi.setMaxNum(mMaxNum.getText().toString());
            msg.append(mMaxNum.getText().toString());
        }
        msg.append("#");

        //日报是否开启
        if (mDailyReportOn.isChecked()) {
            msg.append(mDailyReport.getText().toString());
            cameraOtherUi.setDailyReportIsOn(1);
        } else {
            msg.append("OFF");
            cameraOtherUi.setDailyReportIsOn(0);
        }
        cameraOtherUi.setDailyReport(mDailyReport.getText().toString());
        msg.append("#");

        //GPS是否开启
        if (mGPSOn.isChecked()) {
            msg.append("1");

            cameraOtherUi.setGpsIsOn(1);
        } else {
            msg.append("0");
            cameraOtherUi.setGpsIsOn(0);
        }

        msg.append("#");

        //智能功能开关，固定为关闭
        msg.append("0");
        cameraOtherUi.setAutoMatch(0);
        msg.append("#");

        //MMS是否开启
        if (mMmsOn.isChecked()) {
            msg.append("1");
            cameraOtherUi.setMmsIsOn(1);
        } else {
            msg.append("0");
            cameraOtherUi.setMmsIsOn(0);
        }
        msg.append("#");

        //SMTP是否开启
        if (mSmtpOn.isChecked()) {
            msg.append("1");
            cameraOtherUi.setSmtpIsOn(1);
        } else {
            msg.append("0");
            cameraOtherUi.setSmtpIsOn(0);
        }
        msg.append("#");

        //FTP是否开启
        if (mFtpOn.isChecked()) {
            msg.append("1");
            cameraOtherUi.setFtpOn(1);
        } else {
            msg.append("0");
            cameraOtherUi.setFtpOn(0);
        }

        msg.append("#");
        //预留1
        msg.append("0");
        msg.append("#");
        //预留2
        msg.append("0");
        msg.append("#");
        //预留3
        msg.append("0");
        msg.append("#");
        //预留4
        msg.append("0");
        msg.append("$");
        return msg.toString();

    }

    /**
     * Command 06 with 8 fields: four phone numbers, blank ones left empty, then four reserved
     * zeros. Only a first number 12345 gives "$06*8#12345####0#0#0#0$".
     */
    private String getPhoneMsg() {
        cameraOtherUi = new CameraOther();
        cameraOtherUi.setId(cameraOther == null ? 0 : cameraOther.getId());
        StringBuffer msg = new StringBuffer();
        msg.append("$06*");
        msg.append("8");
        msg.append("#");

        //第一个电话
        if (!"".equals(mPhoneNmuber1.getText().toString().trim())) {
            msg.append(mPhoneNmuber1.getText().toString());
        }
        cameraOtherUi.setPhoneNumber1(mPhoneNmuber1.getText().toString());

        msg.append("#");
        //第二个电话
        if (!"".equals(mPhoneNmuber2.getText().toString().trim())) {
            msg.append(mPhoneNmuber2.getText().toString());
        }
        cameraOtherUi.setPhoneNumber2(mPhoneNmuber2.getText().toString());

        msg.append("#");
        //第三个电话
        if (!"".equals(mPhoneNmuber3.getText().toString().trim())) {
            msg.append(mPhoneNmuber3.getText().toString());
        }
        cameraOtherUi.setPhoneNumber3(mPhoneNmuber3.getText().toString());

        msg.append("#");
        //第四个电话
        if (!"".equals(mPhoneNmuber4.getText().toString().trim())) {
            msg.append(mPhoneNmuber4.getText().toString());
        }
        cameraOtherUi.setPhoneNumber4(mPhoneNmuber4.getText().toString());

        msg.append("#");
        //预留1
        msg.append("0");
        msg.append("#");
        //预留2
        msg.append("0");
        msg.append("#");
        //预留3
        msg.append("0");
        msg.append("#");
        //预留4
        msg.append("0");
        msg.append("$");

        return msg.toString();
    }

    /**
     * Command 08 with 8 fields: four email addresses, blank ones left empty, then four reserved
     * zeros, laid out the same way as the phone command. The raw text is sent, not the display
     * transformation.
     */
    private String getEmailMsg() {
        cameraOtherUi = new CameraOther();
        cameraOtherUi.setId(cameraOther == null ? 0 : cameraOther.getId());
        StringBuffer msg = new StringBuffer();
        msg.append("$08*");
        msg.append("8");
        msg.append("#");

        //第一个邮箱
        if (!"".equals(mEmail1.getText().toString().trim())) {
            msg.append(mEmail1.getText().toString());
        }
        cameraOtherUi.setEmail1(mEmail1.getText().toString());
        msg.append("#");

        //第二个邮箱
        if (!"".equals(mEmail2.getText().toString().trim())) {
            msg.append(mEmail2.getText().toString());
        }
        cameraOtherUi.setEmail2(mEmail2.getText().toString());

        msg.append("#");
        //第三个邮箱
        if (!"".equals(mEmail3.getText().toString().trim())) {
            msg.append(mEmail3.getText().toString());
        }
        cameraOtherUi.setEmail3(mEmail3.getText().toString());

        msg.append("#");
        //第四个邮箱
        if (!"".equals(mEmail4.getText().toString().trim())) {
            msg.append(mEmail4.getText().toString());
        }
        cameraOtherUi.setEmail4(mEmail4.getText().toString());

        msg.append("#");
        //预留1
        msg.append("0");
        msg.append("#");
        //预留2
        msg.append("0");
        msg.append("#");
        //预留3
        msg.append("0");
        msg.append("#");
        //预留4
        msg.append("0");
        msg.append("$");

        return msg.toString();
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // When the system says a rationale should be shown for either permission, it explains and
        // links to this app's details page in Settings. Otherwise it requests both permissions,
        // and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.no_sms_send_perission)
                    .setPositiveButton(R.string.go_to_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.cancle, null)
                    .create();
            dialog.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE}, SMS_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the SMS request code is handled. Both permissions must be granted to send directly
        // with sendMsg().
        if (requestCode != SMS_PERMISSION_REQUEST_CODE) {
            return;
        }

        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            sendMsg();
        } else {
            //显示缺失权限
            toastUtil.showToast(mContext, "Permission Denied");
            //没有权限的标记
            mPermissionDenied = true;
        }
    }

    /**
     * Splits content into parts SmsManager can send and sends each one with sentPI as its
     * sent-status intent. Each part arms a 20-second message on handle; if MyReceiver has not
     * cleared isSend by then, the handler reports failure.
     */
    public void sendSMS(String address, String content) {
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> list = smsManager.divideMessage(content);
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {

            String msg = iterator.next();
            //短信发送
            try {
                // Only the sent-status intent is passed; no delivery intent is given.
                smsManager.sendTextMessage(address, null, msg, sentPI, null);
                isSend = true;
                //开始定时，20秒内没有收到广播，直接报短信发送异常
                handle.sendEmptyMessageDelayed(0, 20000);


            } catch (Exception e) {
                // An exception closes the progress dialog and shows a failure toast, and the loop
                // continues with the remaining parts.
                if (dialog != null) {
                    dialog.dismiss();
                }
                toastUtil.showToast(mContext, R.string.sms_send_fail);
            }

        }
    }

    /**
     * Creates sentPI for the SENT_SMS_ACTION broadcast and registers MyReceiver for it; a single
     * receiver instance is created and reused on later calls.
     */
    private void getSMSRequest() {
        //注册广播
        final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        //处理返回的发送状态
        sentPI = PendingIntent.getBroadcast(mContext, 0, sentIntent,
                0);
        if (receiver == null) {
            receiver = new MyReceiver();
        }
        //广播接受者
        mContext.registerReceiver(receiver, new IntentFilter(SENT_SMS_ACTION));
    }

    /**
     * Handles the sent-status broadcast. It clears isSend so the pending timeout does nothing,
     * closes the progress dialog, and on RESULT_OK stores the current msgType's values and reloads
     * the record. The three listed error codes show a failure toast; any other code shows nothing.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //到这说明不用处理handle定时策略了，去掉handle定时
            isSend = false;

            if (dialog != null) {
                dialog.dismiss();
            }
            //判断短信是否发送成功
            switch (getResultCode()) {
                case Activity.RESULT_OK:

                    // Relies on cameraOtherUi still holding the values built for the message just
                    // sent; any builder called in between replaces it.
                    saveMsg();
                    //发送成功
                    toastUtil.showToast(mContext, R.string.sms_send_successful);
                    cameraOther = service.findCameraOther4(cameraId);
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    toastUtil.showToast(mContext, R.string.sms_send_fail);
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    toastUtil.showToast(mContext, R.string.sms_send_fail);
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    toastUtil.showToast(mContext, R.string.sms_send_fail);
                    break;
            }
        }
    }


    /**
     * Stores cameraOtherUi through the service update for the current msgType and returns the
     * result. msgType 0 or any unknown value stores nothing and returns false.
     */
    private boolean saveMsg() {
        boolean isSuccess = false;
        switch (msgType) {
            case SEND_GPS:
                isSuccess = saveGpsMsg();
                break;
            case SEND_PHONE:
                isSuccess = savePhoneMsg();
                break;
            case SEND_EMAIL:
                isSuccess = saveEmailMsg();
                break;
        }
        return isSuccess;
    }

    /**
     * Passes the general settings built by getGPSMsg to the service; the record to update comes
     * from the id set on cameraOtherUi.
     */
    private boolean saveGpsMsg() {
        //GPS
        return service.updateCameraOther4(cameraOtherUi);
    }

    /**
     * Passes the phone numbers built by getPhoneMsg to the service.
     */
    private boolean savePhoneMsg() {
        //电话
        return service.updatePhone(cameraOtherUi);
    }

    /**
     * Passes the email addresses built by getEmailMsg to the service.
     */
    private boolean saveEmailMsg() {
        return service.updateEmail(cameraOtherUi);
    }


    /**
     * Also runs on first start, when isGotoSms is still false. After a return from the messaging
     * app, it shows the save tip once and retakes the snapshot, so the handed-over settings count
     * as unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Recreated on every resume; onDestroy stops the latest instance.
        toastUtil = new ToastUtil(mContext);

        if (isGotoSms) {
            toastUtil.showToast(mContext, R.string.saveTip);
            isGotoSms = false;
            mOriginalSetting = getAllSendMsg();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        // Stops the toast helper before the activity is torn down.
        if (toastUtil != null) {
            toastUtil.toastStop();
        }
        super.onDestroy();
    }

    /**
     * Maps scroll state 0 to idle and states 1 and 2 to moving in isScoll; both wheel listeners
     * skip staging while it is true.
     */
    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        switch (scrollState) {
            //空闲
            case 0:
                isScoll = false;
                break;
            //触摸滚动
            case 1:
                isScoll = true;
                break;
            //惯性滚动
            case 2:
                isScoll = true;
                break;
        }
    }

    /**
     * Turning the max switch off shows the no_limit label, and turning it on restores the last
     * confirmed number, if there is one. The report switch does the same with "00:00" and its last
     * value. This also runs when initData changes a switch from code.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.max_num_on:
                if (b) {
                    if (maxNUmCurrentValue != null && !"".equals(maxNUmCurrentValue)) {
                        mMaxNum.setText(maxNUmCurrentValue);
                    }
                } else {
                    mMaxNum.setText(no_limit);
                }
                break;

            case R.id.daily_repport_on:
                if (b) {
                    if (dailyReportCurrentValue != null && !"".equals(dailyReportCurrentValue)) {
                        mDailyReport.setText(dailyReportCurrentValue);
                    }
                } else {
                    mDailyReport.setText("00:00");
                }
                break;
        }
    }


    /**
     * Stages the picked maximum: position 0 becomes the no_limit label and any other position
     * becomes its number, so 25 gives "25". The confirm button applies the staged value, and
     * nothing is staged while isScoll is true.
     */
    class OnValueChangedListener3 implements NumberPicker.OnValueChangeListener {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (!isScoll) {
                if (newVal == 0) {
                    maxNUmNewValue = no_limit;
                } else {
                    maxNUmNewValue = newVal + "";
                }
            }
        }
    }


    /**
     * Leaves at once when the rebuilt command strings equal the snapshot. Otherwise it asks first:
     * confirm finishes the activity, and cancel stays on the screen. Building the strings also
     * replaces cameraOtherUi.
     */
    @Override
    public void onBackPressed() {
        String newSetting= getAllSendMsg();
        Log.d("devuser", "onBackPressed:原来的 "+mOriginalSetting);
        Log.d("devuser", "onBackPressed:后来的"+ newSetting );

        if (TextUtils.equals(mOriginalSetting, newSetting )){
            super.onBackPressed();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(R.string.camera_setting_change_tip);
            //确认
            builder.setPositiveButton(R.string.camera_setting_list_get_video_confirm_4,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            OtherSetting4Activity.this.finish();
                        }
                    });
            //取消
            builder.setNegativeButton(R.string.camera_setting_list_get_video_cancle_4,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

    }

    // 倒计时消息
    Handler handle = new Handler() {
        // Runs 20 seconds after each part sent by sendSMS. If isSend is still true, no sent-status
        // broadcast has arrived, so the dialog is closed and failure is reported.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isSend && dialog != null) {//说明没有收到广播
                dialog.dismiss();
                //短信发送失败
                toastUtil.showToast(mContext, R.string.sms_send_fail);
            }

        }
    };
    //获取所有改动的值
    public String getAllSendMsg(){
        // Joins the three group builders and the name, battery and time commands in a fixed order,
        // for change detection only. As a side effect, cameraOtherUi ends up holding the email
        // group's values.
        return getGPSMsg()+getPhoneMsg()+getEmailMsg()+getCameraNameMsg()+getLowBatteryMsg()+getTimeMsg();
    }

}
