/*
 * Tests the two other-settings screens, OtherSettingActivity and OtherSetting4Activity, opened
 * directly with the cameraId and phoneNumber extras. Each send button is expected to start a
 * SENDTO intent to the camera's number, with the command text as sms_body. Input that is refused
 * starts nothing and shows a toast tip. A fresh screen opened for the same id then shows which
 * values were kept for that camera. A screen for an id with no stored record shows the defaults
 * and still sends. setUp grants the SMS and phone-state permissions before each test.
 */
package com.drarotor.hyltelantman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.drarotor.hyltelantman.CustomView.NumberPicker;
import com.drarotor.hyltelantman.activity.OtherSetting4Activity;
import com.drarotor.hyltelantman.activity.OtherSettingActivity;
import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.entity.Camera;
import com.drarotor.hyltelantman.entity.CameraType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * L11 and L12: the other-settings screens of a camera added as the add screen stores it, opened
 * with the extras the settings page passes.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingsTest {
    /**
     * Used both as the stored camera's number and as the smsto target every send must use.
     */
    private static final String PHONE = "13800138000";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.reset();
        // Granted up front, so the screens find both permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    private <T extends Activity> T open(Class<T> screen, int cameraId) {
        // The same two extras the settings page puts on its intent.
        Intent intent = new Intent(app, screen).putExtra("cameraId", cameraId).putExtra("phoneNumber", PHONE);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static ToggleButton toggle(Activity a, int id) {
        return (ToggleButton) a.findViewById(id);
    }

    /** Clicks a send button and returns the body handed to the SMS app for the camera's number. */
    private static String send(Activity a, int button) {
        a.findViewById(button).performClick();
        idle();
        // getNextStartedActivity consumes the recorded start, so each send is read exactly once; a
        // later call sees only later starts.
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + PHONE, sms.getDataString());
        return sms.getStringExtra("sms_body");
    }

    private static void refused(Activity a, int button, int tip) {
        a.findViewById(button).performClick();
        idle();
        // Null means nothing was started since the last start was consumed.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(tip), ShadowToast.getTextOfLatestToast());
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks the date in the date dialog and the clock in the time dialog, as a user does. */
    private static void pickDateAndTime(Activity a) {
        a.findViewById(R.id.set_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 4 is May. That is why the screens show 2024-5-6
        // or 2024-05-06.
        date.updateDate(2024, 4, 6);
        confirm(date);
        a.findViewById(R.id.set_time).performClick();
        // The three pickers are set to 7, 8 and 9, in order; the screens show them zero-padded as
        // 07:08:09.
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) time.findViewById(R.id.numberPicker1)).setValue(7);
        ((NumberPicker) time.findViewById(R.id.numberPicker2)).setValue(8);
        ((NumberPicker) time.findViewById(R.id.numberPicker3)).setValue(9);
        confirm(time);
    }

    @Test
    public void otherSettingSendsEachCommandAndKeepsIt() {
        int id = TestApp.store("Gate", PHONE, "S1", CameraType.CAMERA_TYPE_36CG);
        OtherSettingActivity a = open(OtherSettingActivity.class, id);
        // The name field starts with the camera_name resource text, not with the stored nickname
        // "Gate".
        assertEquals(app.getString(R.string.camera_name), text(a, R.id.camera_name));
        // The low-battery warning starts switched on.
        assertTrue(toggle(a, R.id.low_battery_on).isChecked());

        type(a, R.id.camera_name, "North");
        assertEquals("$07*North$", send(a, R.id.camera_name_send));
        type(a, R.id.sms_warning_phone, "13900000000");
        // With the warning on, the warning number typed in goes into the command.
        assertEquals("$08*ON#13900000000$", send(a, R.id.low_battery_send));
        type(a, R.id.email_2, "me@example.com");
        assertEquals("$06*#me@example.com##$", send(a, R.id.mail_send));
        pickDateAndTime(a);
        // This screen sends the month and day unpadded (5 and 6) but pads the clock fields.
        assertEquals("$09*2024#5#6#07#08#09$", send(a, R.id.time_send));

        // A fresh screen for the same id shows each value that was sent.
        OtherSettingActivity b = open(OtherSettingActivity.class, id);
        assertEquals("North", text(b, R.id.camera_name));
        assertEquals("13900000000", text(b, R.id.sms_warning_phone));
        assertEquals("me@example.com", text(b, R.id.email_2));
        assertEquals("2024-5-6", text(b, R.id.set_date));
        assertEquals("07:08:09", text(b, R.id.set_time));
    }

    @Test
    public void otherSettingRefusesEmptyNameMissingWarningPhoneAndEmailWithoutAt() {
        int id = TestApp.store("Gate", PHONE, "S1", CameraType.CAMERA_TYPE_36CG);
        OtherSettingActivity a = open(OtherSettingActivity.class, id);
        type(a, R.id.camera_name, "");
        refused(a, R.id.camera_name_send, R.string.other_setting_camera_name_tip);
        // The warning is still on, and its number field was never filled, so this send is refused.
        refused(a, R.id.low_battery_send, R.string.other_setting_sms_warning_phone_tip);
        // An address with no "@" is refused.
        type(a, R.id.email_1, "me.example.com");
        refused(a, R.id.mail_send, R.string.other_setting_email_error_tip);
        // Switched off, the warning needs no number.
        toggle(a, R.id.low_battery_on).setChecked(false);
        assertEquals("$08*OFF#$", send(a, R.id.low_battery_send));

        OtherSettingActivity b = open(OtherSettingActivity.class, id);
        // Refused sends keep nothing: the name falls back to its default and email_1 stays empty.
        // The toggle stays off because its send went through.
        assertEquals(app.getString(R.string.camera_name), text(b, R.id.camera_name));
        assertEquals("", text(b, R.id.email_1));
        assertFalse(toggle(b, R.id.low_battery_on).isChecked());

        // A camera without a stored record: nothing to save into, the command still goes out.
        OtherSettingActivity none = open(OtherSettingActivity.class, id + 1);
        type(none, R.id.camera_name, "North");
        assertEquals("$07*North$", send(none, R.id.camera_name_send));
    }

    @Test
    public void otherSetting4SendsEachCommandAndKeepsIt() {
        int id = TestApp.store("Gate", PHONE, "S1", CameraType.CAMERA_TYPE_40);
        OtherSetting4Activity a = open(OtherSetting4Activity.class, id);
        // max_num starts with the no_limit_4 text, and the MMS toggle starts on.
        assertEquals(app.getString(R.string.no_limit_4), text(a, R.id.max_num));
        assertTrue(toggle(a, R.id.mms_on).isChecked());

        ((Spinner) a.findViewById(R.id.sms_remote_control)).setSelection(1);
        toggle(a, R.id.gps_on).setChecked(true);
        // Spinner position 1 and the GPS toggle both show up in this command.
        assertEquals("$10*13#1#0#0#OFF#1#0#1#1#1#0#0#0#0$", send(a, R.id.send_gps));
        // Back from the SMS app, the next send keeps to its own group.
        a.onResume();
        type(a, R.id.camera_name, "North");
        // The name command here carries a leading field before the name, unlike the other
        // screen's.
        assertEquals("$16*1#North$", send(a, R.id.camera_name_send));
        type(a, R.id.phone_1, "13911111111");
        assertEquals("$06*8#13911111111####0#0#0#0$", send(a, R.id.phone_send));
        a.onResume();
        type(a, R.id.sms_warning_phone, "13900000000");
        assertEquals("$17*2#1#13900000000$", send(a, R.id.low_battery_send));
        type(a, R.id.email_1, "me@example.com");
        assertEquals("$08*8#me@example.com####0#0#0#0$", send(a, R.id.mail_send));
        pickDateAndTime(a);
        // Unlike OtherSettingActivity, this screen pads the month and day: 05 and 06.
        assertEquals("$12*6#2024#05#06#07#08#09$", send(a, R.id.time_send));

        OtherSetting4Activity b = open(OtherSetting4Activity.class, id);
        // Each value is kept, including the spinner position and the toggle.
        assertEquals(1, ((Spinner) b.findViewById(R.id.sms_remote_control)).getSelectedItemPosition());
        assertTrue(toggle(b, R.id.gps_on).isChecked());
        assertEquals("13911111111", text(b, R.id.phone_1));
        assertEquals("me@example.com", text(b, R.id.email_1));
        assertEquals("2024-05-06", text(b, R.id.set_date));
        assertEquals("07:08:09", text(b, R.id.set_time));
        assertEquals("North", text(b, R.id.camera_name));
        assertEquals("13900000000", text(b, R.id.sms_warning_phone));
    }

    @Test
    public void otherSetting4RefusesEmptyNameAndMalformedEmailAndSendsDailyReportTimeOrOff() {
        int id = TestApp.store("Gate", PHONE, "S1", CameraType.CAMERA_TYPE_40);
        OtherSetting4Activity a = open(OtherSetting4Activity.class, id);
        type(a, R.id.camera_name, "");
        refused(a, R.id.camera_name_send, R.string.other_setting_camera_name_tip);
        refused(a, R.id.low_battery_send, R.string.other_setting_sms_warning_phone_tip);
        // "me@home" has an "@" and is still refused, so this screen checks email more strictly
        // than for "@" alone.
        type(a, R.id.email_3, "me@home");
        refused(a, R.id.mail_send, R.string.other_setting_email_error_tip);

        toggle(a, R.id.daily_repport_on).setChecked(true);
        a.findViewById(R.id.daily_repport).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.time_picker);
        picker.setHour(6);
        picker.setMinute(30);
        confirm(dialog);
        // The time picked in the dialog, 06:30, appears in the command.
        assertEquals("$10*13#0#0#0#06:30#0#0#1#1#1#0#0#0#0$", send(a, R.id.send_gps));
        toggle(a, R.id.daily_repport_on).setChecked(false);
        // Switching the report off sets its shown time back to 00:00, and the command says OFF.
        assertEquals("00:00", text(a, R.id.daily_repport));
        assertEquals("$10*13#0#0#0#OFF#0#0#1#1#1#0#0#0#0$", send(a, R.id.send_gps));

        // A camera without a stored record opens with the defaults and still sends.
        OtherSetting4Activity none = open(OtherSetting4Activity.class, id + 1);
        type(none, R.id.camera_name, "North");
        assertEquals("$16*1#North$", send(none, R.id.camera_name_send));
        // With no record, the fields that read 1#1#1 for the stored camera all read 0.
        assertEquals("$10*13#0#0#0#OFF#0#0#0#0#0#0#0#0#0$", send(none, R.id.send_gps));
    }
}
