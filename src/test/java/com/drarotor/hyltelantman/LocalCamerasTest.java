/*
 * Drives the local-camera screens under Robolectric, with the app's own CameraService as the
 * store. Each test seeds cameras through TestApp, starts MainLocalActivity, and then clicks views.
 * After each action it idles the main looper so posted work runs before the asserts. Robolectric
 * does not carry a user from one activity to the next, so the helpers do it by hand: they take the
 * intent the shadow recorded, build the next activity from it, and pass its result back through
 * receiveResult. Assertions check which fragment is current, which views are shown and what the
 * service returns.
 */
package com.drarotor.hyltelantman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarotor.hyltelantman.activity.AddLocalCameraActivity;
import com.drarotor.hyltelantman.activity.CameraSetting4Activity;
import com.drarotor.hyltelantman.activity.CameraSettingActivity;
import com.drarotor.hyltelantman.activity.GPSInfoActivity;
import com.drarotor.hyltelantman.activity.MainLocalActivity;
import com.drarotor.hyltelantman.activity.OtherSetting4Activity;
import com.drarotor.hyltelantman.activity.OtherSettingActivity;
import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.entity.Camera;
import com.drarotor.hyltelantman.entity.CameraType;
import com.drarotor.hyltelantman.fragment.CameraLocalManagerFragment;
import com.drarotor.hyltelantman.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

/**
 * Local cameras as a new user meets them: the tabs, the list, adding (with a position picked on
 * the map), renaming a row and opening a camera's settings by its type.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCamerasTest {
    /**
     * The CameraService singleton, read back after the screens act, to compare stored rows with
     * what the list shows.
     */
    private CameraService service;
    /**
     * Kept so a test can recreate the activity as a configuration change would.
     */
    private ActivityController<MainLocalActivity> controller;
    private MainLocalActivity main;
    /**
     * The intent of the last add screen started for result; save() needs it to route that screen's
     * answer back to main.
     */
    private Intent addRequest;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // The update check at start finds nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Port 0 lets the system choose a free port. The try closes the socket before any
            // activity starts, so nothing holds that port once the URL is used.
            Constant.storeUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/details?id=";
        }
        // Taken after the reset, for reading back what the screens stored.
        service = CameraService.getInstance(RuntimeEnvironment.getApplication());
    }

    private void start() {
        // setup() runs create, start, resume and visible; the idle that follows runs posted work
        // such as fragment commits, so the list is filled before any assertion.
        controller = Robolectric.buildActivity(MainLocalActivity.class).setup();
        main = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles after the click so handlers it posted, such as fragment switches or dialogs, have run
     * before the caller checks anything.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private ListView list() {
        return (ListView) main.findViewById(R.id.lv_strategy);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void openRow(int position) {
        // getChildAt only reaches rows that are laid out, so the position must be on screen. The
        // position is passed again as the row id.
        list().performItemClick(list().getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Whether the title bar shows this text. */
    private static boolean barShows(View view, String text) {
        // isShown also checks every ancestor, so text left on a hidden page or tab never counts as
        // shown.
        if (!view.isShown()) {
            return false;
        }
        // Only the exact, whole text matches; a label that merely contains it does not.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches depth-first through the children and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (barShows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean titleShows(String text) {
        // Reads the bar through MainLocalActivity's static field, not through the main instance.
        return barShows(MainLocalActivity.mAbTitleBar, text);
    }

    /** The list's "+", then the add screen with these entries typed in. */
    private AddLocalCameraActivity openAdd(String name, String phone, String serial, int typePosition) {
        // The list's "+" is the title bar's moreBtn. It starts the add screen for result, and the
        // shadow records that start instead of launching anything.
        MainLocalActivity.mAbTitleBar.findViewById(R.id.moreBtn).performClick();
        addRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        // Built from the recorded intent, so the add screen sees the same extras the list sent.
        // typePosition is a spinner position: in these tests 0 is stored as CAMERA_TYPE_36CG and 2
        // as CAMERA_TYPE_40.
        AddLocalCameraActivity add = Robolectric.buildActivity(AddLocalCameraActivity.class, addRequest)
                .setup().get();
        ((EditText) add.findViewById(R.id.add_camera_name)).setText(name);
        ((EditText) add.findViewById(R.id.add_camera_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.add_camera_serial)).setText(serial);
        ((Spinner) add.findViewById(R.id.add_camera_type)).setSelection(typePosition);
        // Nothing is saved yet; the caller decides when to press save, or edits fields first.
        return add;
    }

    /** Save, and hand the answer back to the list as the system would. */
    private void save(AddLocalCameraActivity add) {
        click(add, R.id.add_camera_save);
        // Only a finishing add screen accepted the entries. A refused save leaves it open and
        // hands nothing back, which the phone-refusal test relies on.
        if (add.isFinishing()) {
            // Calls main's result handler with the add screen's own result code and data, since no
            // result reaches main otherwise.
            shadowOf(main).receiveResult(addRequest, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            ShadowLooper.idleMainLooper();
        }
    }

    /** GPSInfoActivity as started, a finger down and up (dx, dy) from its map's centre, its select button. */
    private Intent pickOnMap(Intent request, float dx, float dy) {
        GPSInfoActivity gps = Robolectric.buildActivity(GPSInfoActivity.class, request).setup().get();
        // Idling lets the map fragment lay out, so its view has a real width and height to tap
        // within.
        ShadowLooper.idleMainLooper();
        View map = gps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        float x = map.getWidth() / 2f + dx;
        // Screen y grows downward, so a negative dy taps above the centre.
        float y = map.getHeight() / 2f + dy;
        // Down at time 0 and up 10 ms later at the same point, with no move between, so the
        // gesture reads as a tap rather than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // The select button is the GPS screen's own title-bar moreBtn.
        gps.getTitleBar().findViewById(R.id.moreBtn).performClick();
        assertTrue(gps.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gps).getResultCode());
        // The returned intent carries the picked point as the doubles mLatitude and mLongitude.
        return shadowOf(gps).getResultIntent();
    }

    @Test
    public void tabsSwitchPagesAndTitleAndBackFromACameraPageReturnsToTheList() {
        TestApp.store("Ridge", "5550001", "S1", CameraType.CAMERA_TYPE_36CG);
        start();
        // The camera tab is the one shown first, with its list visible.
        assertSame(main.camera, main.fragment);
        assertTrue(list().isShown());

        click(main, R.id.main_map_layout);
        assertSame(main.map, main.fragment);
        // Once another tab is chosen, the camera tab's label takes the menu_text2 colour.
        assertEquals(main.getResources().getColor(R.color.menu_text2),
                ((TextView) main.findViewById(R.id.camera_text)).getCurrentTextColor());
        assertFalse(list().isShown());
        // The map page's title is the literal "Map", not a string resource.
        assertTrue(titleShows("Map"));
        click(main, R.id.main_gallery_layout);
        assertSame(main.gallery, main.fragment);
        assertTrue(titleShows("Gallery"));
        click(main, R.id.main_more_layout);
        assertSame(main.more, main.fragment);
        assertTrue(titleShows(main.getString(R.string.app_setting_title)));
        assertTrue(main.findViewById(R.id.app_ver_value).isShown());
        click(main, R.id.main_camera_layout);
        assertTrue(list().isShown());
        // Back on the camera tab, the settings title from the more page is gone from the bar.
        assertFalse(titleShows(main.getString(R.string.app_setting_title)));

        openRow(0);
        assertFalse(list().isShown());
        // Opening a row hides both the list and the bottom tab bar.
        assertFalse(main.mBottom.isShown());
        // Back from a camera page returns to the camera fragment's home page and must not finish
        // the activity.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertSame(main.camera.home, main.camera.fragment);
        assertTrue(list().isShown());
        assertTrue(main.mBottom.isShown());
        assertFalse(main.isFinishing());

        // Made anew, as on a rotation: one camera tab, not the old one beside a new one.
        main = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // Counts only fragments placed in the R.id.content container; exactly one there means the
        // restored camera tab was reused rather than joined by a new one.
        assertEquals(1, main.getFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.content).count());
        assertSame(main.camera, main.fragment);
        assertTrue(list().isShown());
    }

    @Test
    public void theListShowsTheStoredCamerasWithNamePhoneAndTypeIcon() {
        TestApp.store("North gate", "5550001", "S1", CameraType.CAMERA_TYPE_36CG);
        TestApp.store("Creek", "5550002", "S2", CameraType.CAMERA_TYPE_40);
        start();
        // Two stored cameras give two rows, in the order they were stored.
        assertEquals(2, list().getCount());
        View first = list().getChildAt(0);
        View second = list().getChildAt(1);
        assertEquals("North gate", text(first, R.id.nick_name));
        assertEquals("5550001", text(first, R.id.phone_number));
        assertEquals("Creek", text(second, R.id.nick_name));
        assertEquals("5550002", text(second, R.id.phone_number));
        // The icon is checked by the resource it was made from: a CAMERA_TYPE_36CG camera shows
        // icon_camera_pro1, and a CAMERA_TYPE_40 camera shows icon_camera_pro3.
        assertEquals(R.drawable.icon_camera_pro1,
                shadowOf(((ImageView) first.findViewById(R.id.camera)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_camera_pro3,
                shadowOf(((ImageView) second.findViewById(R.id.camera)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void twoCamerasAddedOneWithAPositionFromTheMapAreStoredAndListed() {
        start();
        // The first camera is saved with no position picked.
        save(openAdd("Oak", "5551001", "S36", 0));

        AddLocalCameraActivity add = openAdd("Pine", "5551002", "S40", 2);
        // The pick button starts GPSInfoActivity for result from the add screen, not from main.
        click(add, R.id.add_camera_pick);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(GPSInfoActivity.class.getName(), pick.getComponent().getClassName());
        // A tap 30 px right of and 20 px above the map's centre. The map starts centred on (0, 0),
        // so both coordinates come out positive.
        Intent picked = pickOnMap(pick, 30, -20);
        assertTrue(picked.getDoubleExtra("mLatitude", 0) > 0 && picked.getDoubleExtra("mLongitude", 0) > 0);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, picked);
        String position = ((TextView) add.findViewById(R.id.add_camera_position)).getText().toString();
        // The position field shows latitude and longitude joined by a comma, in Java's default
        // double text.
        assertEquals(picked.getDoubleExtra("mLatitude", 0) + "," + picked.getDoubleExtra("mLongitude", 0), position);
        save(add);

        assertEquals(2, list().getCount());
        assertEquals("Oak", text(list().getChildAt(0), R.id.nick_name));
        assertEquals("5551002", text(list().getChildAt(1), R.id.phone_number));
        List<Camera> stored = service.findAllCamera();
        assertEquals(CameraType.CAMERA_TYPE_36CG, stored.get(0).getType());
        assertEquals(CameraType.CAMERA_TYPE_40, stored.get(1).getType());
        // The stored coordinates, joined the same way, equal the text shown, so the position loses
        // no digits on its way into storage.
        assertEquals(position, stored.get(1).getLatitude() + "," + stored.get(1).getLongitude());
        // findCameraInfo looks a camera up by its serial.
        assertEquals("S40", service.findCameraInfo("S40").getSerial());
    }

    @Test
    public void anEmptyOrAlreadyUsedPhoneIsRefusedWithATip() {
        TestApp.store("Ridge", "5550001", "S1", CameraType.CAMERA_TYPE_36CG);
        start();
        // A phone of spaces only counts as empty.
        AddLocalCameraActivity add = openAdd("Oak", "  ", "S2", 0);
        save(add);
        assertFalse(add.isFinishing());
        assertEquals(main.getString(R.string.add_camera_phoneTip), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.add_camera_phone)).setText("5550001");
        // The number is Ridge's, already stored, so it is refused with a different tip from the
        // empty case.
        save(add);
        assertFalse(add.isFinishing());
        assertEquals(main.getString(R.string.local_add_phone_used_tip), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt stored a camera or added a row.
        assertEquals(1, service.findAllCamera().size());
        assertEquals(1, list().getCount());
    }

    @Test
    public void aTapOnTheMapGivesThePositionRoundedToSixPlaces() {
        // With the location allowed, its updates are asked for while the screen lives, and stop with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location updates are read through the shadow of the application's LocationManager.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ActivityController<GPSInfoActivity> shown = Robolectric.buildActivity(GPSInfoActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        // Pausing, stopping and destroying the screen must leave no listener registered.
        shown.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        // A bare intent with no extras, as when the screen is opened without a prior position.
        Intent picked = pickOnMap(new Intent(RuntimeEnvironment.getApplication(), GPSInfoActivity.class), 1, -1);
        // One pixel north-east of the centre (0, 0) at the map's starting zoom 2: 360 / (256 dp * 4)
        // degrees, 0.3515625 at density 1.
        double pixel = 360 / (256 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density * 4.0);
        // Expected value traced: at density 1 the pixel is 0.3515625; times 1e6 that is 351562.5,
        // which Math.round makes 351563, giving 0.351563. The delta is 0, so the match must be
        // exact.
        assertEquals(Math.round(pixel * 1e6) / 1e6, picked.getDoubleExtra("mLatitude", 0), 0);
        assertEquals(Math.round(pixel * 1e6) / 1e6, picked.getDoubleExtra("mLongitude", 0), 0);
        // The raw value differs from the result, which shows that rounding really took place.
        assertTrue(pixel != picked.getDoubleExtra("mLatitude", 0));
    }

    @Test
    public void renamingTheSecondRowRenamesOnlyTheSecondCamera() {
        TestApp.store("North gate", "5550001", "S1", CameraType.CAMERA_TYPE_36CG);
        TestApp.store("Creek", "5550002", "S2", CameraType.CAMERA_TYPE_23);
        TestApp.store(null, "5550003", "S3", CameraType.CAMERA_TYPE_23);
        start();
        // A camera never named opens the dialog with an empty field.
        list().getChildAt(2).findViewById(R.id.modify).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog unnamed = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's content view is the EditText itself.
        assertEquals("", ((EditText) shadowOf(unnamed).getView()).getText().toString());
        // Dismissed without confirming, so nothing is saved from this dialog.
        unnamed.dismiss();

        list().getChildAt(1).findViewById(R.id.modify).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals("Creek", name.getText().toString());
        // Masked to the state bits, so adjust flags in softInputMode do not affect the comparison.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
                dialog.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
        name.setText("Creek bend");
        // The positive button saves the name typed in.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        List<Camera> stored = service.findAllCamera();
        // The first camera keeps its name: only the camera behind row 1 changed, both in storage
        // and in the list.
        assertEquals("North gate", stored.get(0).getNickName());
        assertEquals("Creek bend", stored.get(1).getNickName());
        assertEquals("North gate", text(list().getChildAt(0), R.id.nick_name));
        assertEquals("Creek bend", text(list().getChildAt(1), R.id.nick_name));
    }

    @Test
    public void aCameraOpensItsTypesPageAndBothSettingsScreensForIt() {
        TestApp.store("Ridge", "5550001", "S1", CameraType.CAMERA_TYPE_36CG);
        TestApp.store("Creek", "5550002", "S2", CameraType.CAMERA_TYPE_40);
        start();
        List<Camera> stored = service.findAllCamera();
        CameraLocalManagerFragment camera = main.camera;

        openRow(0);
        // A CAMERA_TYPE_36CG camera opens the setting page; a CAMERA_TYPE_40 camera opens
        // setting4, as checked further down.
        assertSame(camera.setting, camera.fragment);
        assertTrue(titleShows("Ridge"));
        // The camera-settings button starts CameraSettingActivity with the camera's serial and its
        // type as typeId.
        click(main, R.id.setting_camera);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("S1", settings.getStringExtra("serial"));
        assertEquals(CameraType.CAMERA_TYPE_36CG, settings.getIntExtra("typeId", 0));
        // The other-settings button passes the stored camera's id and its phone number.
        click(main, R.id.setting_other);
        Intent other = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherSettingActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(stored.get(0).getId(), other.getIntExtra("cameraId", 0));
        assertEquals("5550001", other.getStringExtra("phoneNumber"));

        // The title bar's logo leads back to the list, as back does.
        MainLocalActivity.mAbTitleBar.getLogoView().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list().isShown());
        openRow(1);
        assertSame(camera.setting4, camera.fragment);
        assertTrue(titleShows("Creek"));
        // Looked up within setting4's own view, so the click cannot land on a same-id view of the
        // earlier setting page.
        camera.setting4.getView().findViewById(R.id.setting_camera).performClick();
        settings = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraSetting4Activity.class.getName(), settings.getComponent().getClassName());
        assertEquals("S2", settings.getStringExtra("serial"));
        camera.setting4.getView().findViewById(R.id.setting_other).performClick();
        other = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherSetting4Activity.class.getName(), other.getComponent().getClassName());
        assertEquals(stored.get(1).getId(), other.getIntExtra("cameraId", 0));
        assertEquals("5550002", other.getStringExtra("phoneNumber"));
    }
}
