/*
 * Drives the two settings screens under Robolectric: CameraSettingActivity for a 36CG camera and
 * CameraSetting4Activity for a type-40 camera, each opened by serial after TestApp.store saved the
 * camera. Helpers click a view and then idle the main looper, read fields, and step picker dialogs
 * through their + and - buttons. send presses the title-bar button, confirms, and returns the body
 * of the SMS intent the screen starts. Tests compare that body with expected command strings,
 * reopen the screen to see what was stored, and check the unsaved-changes prompt on Back.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarotor.hyltelantman.activity.CameraSetting4Activity;
import com.drarotor.hyltelantman.activity.CameraSettingActivity;
import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.entity.Camera;
import com.drarotor.hyltelantman.entity.CameraInfo;
import com.drarotor.hyltelantman.entity.CameraType;
import com.drarotor.hyltelantman.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * L9 and L10: the camera-settings screens of a camera added as the add screen stores it, opened
 * with the extras the settings pages pass.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {
    /**
     * Stored with each camera; send expects it back as the smsto: target.
     */
    private static final String PHONE = "13800138000";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestApp.reset();
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    private CameraSettingActivity open36() {
        // The 36CG screen is given the camera type as an extra; the type-40 screen gets only the
        // serial.
        Intent intent = new Intent(app, CameraSettingActivity.class).putExtra("serial", "S36")
                .putExtra("typeId", CameraType.CAMERA_TYPE_36CG);
        // setup runs the activity through create, start and resume, so the fields are already
        // filled from the stored record when it returns.
        return Robolectric.buildActivity(CameraSettingActivity.class, intent).setup().get();
    }

    private CameraSetting4Activity open40() {
        Intent intent = new Intent(app, CameraSetting4Activity.class).putExtra("serial", "S40");
        return Robolectric.buildActivity(CameraSetting4Activity.class, intent).setup().get();
    }

    private static void idle() {
        // Runs what is queued on the main looper, such as a dialog being shown or a posted UI
        // update, before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling here lets latest() return the dialog that the click opened.
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static Spinner spinner(Activity a, int id) {
        return (Spinner) a.findViewById(id);
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Presses a picker's "+" (steps > 0) or "-" button of the dialog, once per step. */
    private static void step(AlertDialog dialog, int picker, int steps) {
        // Child 0 is taken as + and child 2 as -; steps -2 presses child 2 twice, and 0 presses
        // nothing.
        ViewGroup buttons = (ViewGroup) dialog.findViewById(picker);
        for (int i = 0; i < Math.abs(steps); i++) {
            buttons.getChildAt(steps > 0 ? 0 : 2).performClick();
        }
    }

    /** Moves a wheel of a picker dialog and cancels, then opens the dialog again and confirms it untouched. */
    private static void cancelThenConfirmUntouched(Activity a, int field, int picker) {
        click(a, field);
        AlertDialog moved = latest();
        step(moved, picker, 1);
        // The negative button discards the moved wheel, so reopening must show the value from
        // before the move, and the untouched confirm keeps it.
        moved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(a, field);
        confirm(latest());
    }

    /** Sends from the title bar, confirms, and returns the body handed to the SMS app. */
    private static String send(Activity a) {
        // moreBtn opens a dialog; confirming it starts the SMS intent checked below.
        click(a, R.id.moreBtn);
        confirm(latest());
        // getNextStartedActivity gives null when nothing was started, which the empty-phone test
        // relies on.
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + PHONE, sms.getDataString());
        // The body is the command string that the tests compare whole or split on #.
        return sms.getStringExtra("sms_body");
    }

    @Test
    public void cameraSettingLoadsSendsAndKeepsTheChanges() {
        TestApp.store("Gate", PHONE, "S36", CameraType.CAMERA_TYPE_36CG);
        CameraService service = CameraService.getInstance(app);
        // The work timer is written through the service before the screen opens, so the screen
        // must read it from the store.
        CameraInfo timer = service.findCameraInfo("S36");
        timer.setWorkingTimerIsOn(1);
        timer.setWorkingTimerStart("08:30");
        timer.setWorkingTimerEnd("17:45");
        service.updateCameraInfoBySerial(timer);
        CameraSettingActivity a = open36();
        // The stored work timer comes back when switched off and on again.
        click(a, R.id.working_timer_on);
        assertEquals("00:00", text(a, R.id.working_timer_start));
        click(a, R.id.working_timer_on);
        assertEquals("08:30", text(a, R.id.working_timer_start));
        assertEquals("17:45", text(a, R.id.working_timer_end));
        assertEquals(PHONE, text(a, R.id.phone_number));
        // The 36CG default picture size 2 selects the 12MP entry, and PIR 1 selects position 1.
        assertEquals("12MP", spinner(a, R.id.picutre_size).getSelectedItem());
        assertEquals(1, spinner(a, R.id.pir_Sensitivity).getSelectedItemPosition());
        assertEquals(app.getString(R.string.no_limit), text(a, R.id.max_num));
        assertFalse(checked(a, R.id.stamp_on));

        // Switching time lapse on, then one + on the second wheel, gives 00:01:05, the value sent
        // and found again on reopening.
        click(a, R.id.time_lapse_on);
        click(a, R.id.time_lapse);
        AlertDialog picker = latest();
        step(picker, R.id.numberPicker2, 1);
        confirm(picker);
        click(a, R.id.stamp_on);
        spinner(a, R.id.pir_Sensitivity).setSelection(2);
        // Split on #, field 10 is the video delay (OFF here), field 11 the time lapse and field 12
        // the work timer, as set above.
        assertEquals("$01*1#3#2#5#1#2#0#0#1#0#OFF#00:01:05#08:30-17:45#OFF#OFF#0#ON#0#0#2#0$", send(a));

        // A fresh screen reads back each change, so sending also stored them.
        CameraSettingActivity b = open36();
        assertEquals("00:01:05", text(b, R.id.time_lapse));
        assertTrue(checked(b, R.id.time_lapse_on));
        assertTrue(checked(b, R.id.stamp_on));
        assertEquals(2, spinner(b, R.id.pir_Sensitivity).getSelectedItemPosition());
        // With no change since opening, Back finishes at once with no prompt.
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void cameraSettingRefusesAnEmptyPhoneAndAsksBeforeLeavingChanges() {
        TestApp.store("Gate", PHONE, "S36", CameraType.CAMERA_TYPE_36CG);
        CameraSettingActivity a = open36();
        ((TextView) a.findViewById(R.id.phone_number)).setText("");
        // With the phone blank, sending starts nothing and only shows the phone tip.
        click(a, R.id.moreBtn);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.add_camera_phoneTip), ShadowToast.getTextOfLatestToast());

        ((TextView) a.findViewById(R.id.phone_number)).setText(PHONE);
        click(a, R.id.sd_cycle_on);
        // An unsent change makes Back ask first; the screen stays open until the prompt is
        // confirmed.
        a.onBackPressed();
        AlertDialog ask = latest();
        assertEquals(a.getString(R.string.camera_setting_change_tip), shadowOf(ask).getMessage());
        assertFalse(a.isFinishing());
        confirm(ask);
        assertTrue(a.isFinishing());
        assertEquals(0, CameraService.getInstance(app).findCameraInfo("S36").getSdCycleIsOn());

        // A serial with no stored record: the screens keep their defaults and Back leaves them.
        CameraSettingActivity none = Robolectric.buildActivity(CameraSettingActivity.class,
                new Intent(app, CameraSettingActivity.class).putExtra("serial", "none")).setup().get();
        none.onBackPressed();
        assertTrue(none.isFinishing());
        CameraSetting4Activity none4 = Robolectric.buildActivity(CameraSetting4Activity.class,
                new Intent(app, CameraSetting4Activity.class).putExtra("serial", "none")).setup().get();
        none4.onBackPressed();
        assertTrue(none4.isFinishing());
    }

    @Test
    public void cameraSettingKeepsTheMinimumDelayAndTimeLapseAndSendsOffWhenSwitchedOff() {
        TestApp.store("Gate", PHONE, "S36", CameraType.CAMERA_TYPE_36CG);
        CameraSettingActivity a = open36();
        // Switching the delay on sets 00:05, and one + on the third wheel makes 00:06.
        click(a, R.id.video_delay_on);
        assertEquals("00:05", text(a, R.id.video_delay));
        click(a, R.id.video_delay);
        AlertDialog delay = latest();
        step(delay, R.id.numberPicker3, 1);
        confirm(delay);
        assertEquals("00:06", text(a, R.id.video_delay));

        click(a, R.id.time_lapse_on);
        click(a, R.id.time_lapse);
        AlertDialog lapse = latest();
        step(lapse, R.id.numberPicker2, 1);
        // Stepping the wheels down past zero still confirms as 00:00:05, the least time lapse the
        // screen keeps.
        step(lapse, R.id.numberPicker3, -2);
        step(lapse, R.id.numberPicker2, -1);
        confirm(lapse);
        assertEquals("00:00:05", text(a, R.id.time_lapse));

        // A cancelled change is not applied by a later untouched confirm.
        cancelThenConfirmUntouched(a, R.id.video_delay, R.id.numberPicker3);
        assertEquals("00:06", text(a, R.id.video_delay));
        cancelThenConfirmUntouched(a, R.id.time_lapse, R.id.numberPicker2);
        assertEquals("00:00:05", text(a, R.id.time_lapse));
        // The max count stays no_limit after being switched on when its picker is only cancelled
        // and then confirmed untouched.
        click(a, R.id.max_num_on);
        cancelThenConfirmUntouched(a, R.id.max_num, R.id.numberPicker);
        assertEquals(app.getString(R.string.no_limit), text(a, R.id.max_num));

        // With time lapse switched off, field 11 sends OFF and the store resets the value to
        // 00:00:00, while field 10 keeps the 00:06 delay.
        click(a, R.id.time_lapse_on);
        String[] fields = send(a).split("#");
        assertEquals("00:06", fields[10]);
        assertEquals("OFF", fields[11]);
        CameraInfo stored = CameraService.getInstance(app).findCameraInfo("S36");
        assertEquals("00:00:00", stored.getTimeLapse());
        assertEquals(0, stored.getTimeLapseIsOn());
    }

    @Test
    public void cameraSetting4LoadsSendsAndKeepsTheChanges() {
        TestApp.store("Gate", PHONE, "S40", CameraType.CAMERA_TYPE_40);
        CameraSetting4Activity a = open40();
        // Type-40 defaults are a delay of 01:00 switched on, SD cycling on, and picture size
        // position 1.
        assertEquals(PHONE, text(a, R.id.phone_number));
        assertEquals("01:00", text(a, R.id.video_delay));
        assertTrue(checked(a, R.id.video_delay_on));
        assertTrue(checked(a, R.id.sd_cycle_on));
        assertEquals(1, spinner(a, R.id.picutre_size).getSelectedItemPosition());

        click(a, R.id.video_delay);
        AlertDialog picker = latest();
        // One + on the second wheel makes 02:00 on screen; the command sends it as 00:02:00 in
        // field 15.
        step(picker, R.id.numberPicker2, 1);
        confirm(picker);
        click(a, R.id.sd_cycle_on);
        spinner(a, R.id.flash_range).setSelection(1);
        spinner(a, R.id.camera_mode).setSelection(2);
        click(a, R.id.transvideo_on);
        // Field 21 is the picture mask: 1 here, and 4 in the next test, where only the third
        // picture stays checked.
        assertEquals("$01*27#3#2#3#5#1#2#1#1#0#0#0#0#0#0#00:02:00#OFF#OFF#OFF#1#0#1#OFF#OFF#0#0#0#0$", send(a));

        // Reopening shows each change stored by the send, and Back then finishes without a prompt.
        CameraSetting4Activity b = open40();
        assertEquals("02:00", text(b, R.id.video_delay));
        assertFalse(checked(b, R.id.sd_cycle_on));
        assertEquals(1, spinner(b, R.id.flash_range).getSelectedItemPosition());
        assertTrue(checked(b, R.id.transvideo_on));
        b.onBackPressed();
        assertTrue(b.isFinishing());
        CameraSetting4Activity c = open40();
        // Any unsent change, even on a screen opened after a send, brings back the prompt.
        click(c, R.id.sd_cycle_on);
        c.onBackPressed();
        assertEquals(c.getString(R.string.camera_setting_change_tip), shadowOf(latest()).getMessage());
        assertFalse(c.isFinishing());
    }

    @Test
    public void cameraSetting4SendsThePicturesAsABitmaskAndTheDelayOff() {
        TestApp.store("Gate", PHONE, "S40", CameraType.CAMERA_TYPE_40);
        CameraSetting4Activity a = open40();
        ((SeekBar) a.findViewById(R.id.multi_shot)).setProgress(2);
        // With the seek bar at 2 the fourth picture box is disabled, and field 5 later sends 3
        // instead of the default 1.
        assertFalse(a.findViewById(R.id.pic4).isEnabled());
        click(a, R.id.pic3);
        click(a, R.id.pic1);
        // The last picture left cannot be cleared.
        click(a, R.id.pic3);
        assertTrue(checked(a, R.id.pic3));
        click(a, R.id.video_delay_on);

        // Only the third picture is left: it is stored as 0,0,1,0,0 and sent as 4, bit 2 of the
        // mask.
        String[] fields = send(a).split("#");
        assertEquals("3", fields[5]);
        assertEquals("OFF", fields[15]);
        assertEquals("4", fields[21]);
        CameraInfo stored = CameraService.getInstance(app).findCameraInfo("S40");
        assertEquals("0,0,1,0,0", stored.getPicCount());
        assertEquals(0, stored.getDelayIsOn());

        // Video mode: picture transfer off, video transfer on and free to change.
        spinner(a, R.id.camera_mode).setSelection(1);
        // Idling lets the mode change reach the transfer switches before they are read.
        idle();
        assertFalse(checked(a, R.id.transpic_on));
        assertTrue(checked(a, R.id.transvideo_on));
        assertTrue(a.findViewById(R.id.transvideo_on).isEnabled());
    }

    @Test
    public void updateCamera4InfoBySerialStoresStampAndDeviceId() {
        TestApp.store("Gate", PHONE, "S40", CameraType.CAMERA_TYPE_40);
        CameraService service = CameraService.getInstance(app);
        CameraInfo info = service.findCameraInfo("S40");
        info.setStampIsOn(0);
        info.setSmtpIsOn(1);
        info.setDeviceId("OFF");
        info.setFlashRange(1);
        info.setWorkingTimerIsOn2(1);
        assertTrue(service.updateCamera4InfoBySerial(info));

        // The row is read straight from the file in read-only mode, so the check does not go
        // through the service's own read path.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(Constant.databaseName).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = db.rawQuery("select stampIsOn, deviceId, flashRange, workingTimerIsOn2 from CameraInfo where serial=?",
                new String[]{"S40"});
        assertTrue(row.moveToNext());
        assertEquals(0, row.getInt(0));
        assertEquals("OFF", row.getString(1));
        assertEquals(1, row.getInt(2));
        assertEquals(1, row.getInt(3));
        row.close();
        db.close();
    }
}
