/*
 * Runs MainActivity in cloud mode against a StandInServer on a free local port that serves a
 * temporary data folder. In that folder each device is a folder under 38 holding device.properties
 * and PNG pictures dated by their modification time. The server URLs in Constant are pointed at
 * it, and MainLocalActivity is built before any test opens MainActivity. Tests move through the
 * bottom tabs and the nested fragments of the map, camera and gallery tabs by the title bar's logo
 * and drop-downs. They wait for HTTP answers by polling with waitFor and find map markers as
 * ImageViews in map_content.
 */
package com.drarotor.hyltelantman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarotor.hyltelantman.activity.MainActivity;
import com.drarotor.hyltelantman.activity.MainLocalActivity;
import com.drarotor.hyltelantman.entity.ListUserDeviceImage;
import com.drarotor.hyltelantman.entity.UserDeviceImage;
import com.drarotor.hyltelantman.fragment.CameraManagerFragment;
import com.drarotor.hyltelantman.fragment.GalleryManagerFragment;
import com.drarotor.hyltelantman.fragment.MapManagerFragment;
import com.drarotor.hyltelantman.standin.StandInServer;
import com.drarotor.hyltelantman.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Cloud mode (jobs C1-C5): MainActivity opened over the running app, against the camera web
 * service stand-in on 127.0.0.1 serving a data folder the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudModeTest {
    /**
     * Each test gets a new folder that is removed after it, so one test's devices never show up in
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private File users;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        users = tmp.newFolder("data");
        // Folder 38 exists in every test, including the one that adds no device folder under it.
        new File(users, "38").mkdirs();
        // Port 0 lets the server take a free port, which is read back through getPort.
        server = new StandInServer(0, users, "1.0");
        server.start();
        // Both URLs are static fields set before any activity opens, so the screens built later
        // use this server.
        Constant.serverUrl = "http://127.0.0.1:" + server.getPort();
        Constant.storeUrl = Constant.serverUrl + "/store/apps/details?id=";
        // The local app is running; cloud mode opens over it.
        Robolectric.buildActivity(MainLocalActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Stopped after each test so that no server outlives its test.
        server.stop();
    }

    private void twoDevices() throws Exception {
        // Oak ridge gets three pictures over two days, and Creek gets one picture.
        device(7, "Oak ridge", "SN0007", 45.5, -122.6, day(1, 10), day(1, 11), day(3, 9));
        device(9, "Creek", "SN0009", 45.6, -122.5, day(2, 8));
    }

    private static long day(int dayOfMonth, int hour) {
        // Calendar.set leaves the current milliseconds in place; every check formats to seconds or
        // days, so they do not matter.
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MAY, dayOfMonth, hour, 0, 0);
        return c.getTimeInMillis();
    }

    /** A device folder with one small picture (p0.png, p1.png...) taken at each time given. */
    private void device(int devid, String name, String serial, double lat, double lon, long... times) throws Exception {
        File folder = new File(users, "38/" + devid);
        folder.mkdirs();
        try (FileWriter w = new FileWriter(new File(folder, "device.properties"))) {
            // fid and serial come back in the thumbnail URLs: fid=3 and serial SN0007 give
            // /webImage/gallary/3/SN0007/thumb_p2.png.
            w.write("name=" + name + "\nserial=" + serial + "\nfid=3\nlatitude=" + lat + "\nlongitude=" + lon + "\n");
        }
        for (int i = 0; i < times.length; i++) {
            File picture = new File(folder, "p" + i + ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
            // Pictures are grouped by the day of this time: Oak ridge's p0 and p1 share a day, and
            // p2 stands alone.
            picture.setLastModified(times[i]);
        }
    }

    private void openCloud() {
        // The controller is kept so that the rotation test can recreate the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** xUtils answers on the main looper once the real HTTP call is done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds 25 ms apart, about ten seconds; idling each round runs the callbacks
        // xUtils posts, and the final assert fails the test on time-out.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private ViewGroup mapView() {
        return (ViewGroup) activity.findViewById(R.id.map_content);
    }

    /** The map's markers by their names (the stand-in draws each as an ImageView described by its title). */
    private Map<String, ImageView> markers() {
        // A missing map_content gives an empty map; views without a description are skipped, and
        // of two markers with the same title only the last is kept.
        Map<String, ImageView> markers = new HashMap<String, ImageView>();
        ViewGroup map = mapView();
        for (int i = 0; map != null && i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child instanceof ImageView && child.getContentDescription() != null) {
                markers.put(child.getContentDescription().toString(), (ImageView) child);
            }
        }
        return markers;
    }

    private static TextView findText(View view, String text) {
        // An invisible or gone view hides its whole subtree, so only text a user could see is
        // found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The search is depth first, and the first exact match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View title(String text) {
        // The title bar is a static field of MainActivity.
        return findText(MainActivity.mAbTitleBar, text);
    }

    /** Taps the title bar's title and picks an entry of the drop-down it opens. */
    private void pickFromTitleDropDown(String title, int position) {
        ((View) title(title).getParent()).performClick();
        // Clicking the title's parent opened this popup list.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) popup.findViewById(R.id.popwin_listview);
        // A null view is passed and the position doubles as the item id; idling then applies the
        // fragment switch.
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsStartOnTheMapAndSwitchToCameraGalleryAndMore() throws Exception {
        openCloud();
        assertSame(activity.map, activity.fragment);
        assertTrue(activity.map.isVisible());

        activity.findViewById(R.id.main_camera_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.camera.isVisible());
        assertFalse(activity.map.isVisible());

        activity.findViewById(R.id.main_gallery_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.gallery.isVisible());

        activity.findViewById(R.id.main_more_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.more.isVisible());
        TextView version = (TextView) activity.more.getView().findViewById(R.id.app_ver_value);
        assertEquals("Version 1.0", version.getText().toString());

        // Made anew, as on a rotation: one map tab holding one home page, none left over beside them.
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // Counting the tab fragments in R.id.content catches tabs added again beside the restored
        // ones.
        assertEquals(1, activity.getFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.content).count());
        assertEquals(1, activity.map.getChildFragmentManager().getFragments().size());
        assertTrue(activity.map.home.isVisible());
    }

    @Test
    public void mapShowsTheDevicesAsMarkersSwitchesTypeAndOpensAnInfoWindow() throws Exception {
        twoDevices();
        openCloud();
        // Markers arrive with the device list over HTTP, so the test polls until both are drawn.
        waitFor(() -> markers().size() == 2);
        assertEquals(new HashSet<String>(Arrays.asList("Oak ridge", "Creek")), markers().keySet());

        int normal = ((ColorDrawable) mapView().getBackground()).getColor();
        // The map type is read off the background colour of map_content: satellite changes it, and
        // normal restores it.
        activity.findViewById(R.id.sate).performClick();
        assertNotEquals(normal, ((ColorDrawable) mapView().getBackground()).getColor());
        activity.findViewById(R.id.normal).performClick();
        assertEquals(normal, ((ColorDrawable) mapView().getBackground()).getColor());

        // The info window shows the count of the device's pictures, (3), its name, and the time of
        // its newest picture.
        markers().get("Oak ridge").performClick();
        TextView total = (TextView) mapView().findViewById(R.id.total);
        assertEquals("(3)", total.getText().toString());
        assertEquals("Oak ridge", ((TextView) mapView().findViewById(R.id.title)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day(3, 9)),
                ((TextView) mapView().findViewById(R.id.snippet)).getText().toString());
        // The badge image loads through a separate request, so it is awaited as its own step.
        waitFor(() -> ((ImageView) mapView().findViewById(R.id.badge)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void infoWindowOpensTheDevicesPicturesByTimeThenAddsAPictureAndSwitchesToLocal() throws Exception {
        twoDevices();
        openCloud();
        waitFor(() -> markers().size() == 2);
        markers().get("Oak ridge").performClick();
        ((View) mapView().findViewById(R.id.badge).getParent()).performClick();
        // Clicking the badge's parent opens that device's cloud picture list inside the map tab;
        // idling applies the switch.
        ShadowLooper.idleMainLooper();
        MapManagerFragment map = activity.map;
        assertSame(map.cloud, map.fragment);
        assertTrue(map.cloud.isVisible());

        ListView list = (ListView) map.cloud.getView().findViewById(R.id.list_view);
        // Newest day first: the later day holding p2, then the earlier day holding p0 and p1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        ListUserDeviceImage newest = (ListUserDeviceImage) list.getAdapter().getItem(0);
        ListUserDeviceImage older = (ListUserDeviceImage) list.getAdapter().getItem(1);
        assertEquals(ymd.format(day(3, 9)), newest.getTime());
        assertEquals(ymd.format(day(1, 10)), older.getTime());
        // Items are thumbnails, built from the server URL, fid, serial and thumb_ before the file
        // name.
        assertEquals(Constant.serverUrl + "/webImage/gallary/3/SN0007/thumb_p2.png",
                ((UserDeviceImage) newest.getLists().get(0)).getFilename());
        assertEquals(2, older.getLists().size());

        // The logo back to Home, whose title opens nothing; another device's pictures replace the first's.
        MainActivity.mAbTitleBar.getLogoView().performClick();
        ShadowLooper.idleMainLooper();
        assertSame(map.home, map.fragment);
        // The Home title is not clickable, unlike the Cloud title used below.
        assertFalse(((View) title("Home").getParent()).isClickable());
        markers().get("Creek").performClick();
        ((View) mapView().findViewById(R.id.badge).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // Waiting for exactly one group shows that Creek's picture replaced Oak ridge's two groups
        // rather than being added to them.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Constant.serverUrl + "/webImage/gallary/3/SN0009/thumb_p0.png",
                ((UserDeviceImage) ((ListUserDeviceImage) list.getAdapter().getItem(0)).getLists().get(0)).getFilename());

        // "+" with no storage: "Take a photo" only says so.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.findViewById(R.id.moreBtn).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.takePhotoBtn).performClick();
        assertEquals("phone sd card is not exist!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivityForResult gives null here because no camera or pick intent was
        // started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // "+", then pick from the album: the picture given back is saved under TrailCamera/cameraImg,
        // a large one sampled down to the screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.moreBtn).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pickPhotoBtn).performClick();
        // The album pick is started for a result, which the test answers itself.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1600, 2400, BufferedImage.TYPE_INT_RGB), "png", png);
        // The content resolver serves the PNG for the picked URI, as if it came from the gallery.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        // The result is delivered directly, so the saved file can be checked right away without
        // waiting.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "TrailCamera/cameraImg").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("camera_\\d{14}\\.jpg") && saved[0].length() > 0);
        // A width under 1600 shows that the 1600 by 2400 source was sampled down rather than
        // copied.
        assertTrue(ImageIO.read(saved[0]).getWidth() < 1600);

        // Item 1 of the Cloud drop-down is Local, which changes the title as well.
        pickFromTitleDropDown("Cloud", 1);
        assertSame(map.local, map.fragment);
        assertTrue(map.local.isVisible());
        assertNotNull(title("Local"));
    }

    @Test
    public void cameraTabButtonsAndLogoMoveBetweenItsPages() {
        openCloud();
        // Map, Cameras, Map, Cameras: the logo is the camera tab's again.
        for (int tab : new int[]{R.id.main_camera_layout, R.id.main_map_layout, R.id.main_camera_layout}) {
            activity.findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
        }
        CameraManagerFragment camera = activity.camera;
        assertSame(camera.home, camera.fragment);

        // btn1 opens the settings page and shows the logo as a way back.
        camera.home.getView().findViewById(R.id.btn1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(camera.setting.isVisible());
        assertEquals(View.VISIBLE, MainActivity.mAbTitleBar.getLogoView().getVisibility());
        MainActivity.mAbTitleBar.getLogoView().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(camera.home.isVisible());
        assertFalse(camera.setting.isVisible());

        // btn2 goes a level deeper: the logo first returns to settings and then to home.
        camera.home.getView().findViewById(R.id.btn2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(camera.location.isVisible());
        MainActivity.mAbTitleBar.getLogoView().performClick();
        ShadowLooper.idleMainLooper();
        assertSame(camera.setting, camera.fragment);
        MainActivity.mAbTitleBar.getLogoView().performClick();
        ShadowLooper.idleMainLooper();
        assertSame(camera.home, camera.fragment);
        // On the home page the logo is GONE, as there is no page further back.
        assertEquals(View.GONE, MainActivity.mAbTitleBar.getLogoView().getVisibility());
    }

    @Test
    public void galleryDropDownSwitchesBetweenGalleryAndCameras() {
        openCloud();
        activity.findViewById(R.id.main_gallery_layout).performClick();
        ShadowLooper.idleMainLooper();
        GalleryManagerFragment gallery = activity.gallery;
        assertTrue(gallery.home.isVisible());

        // Position 1 of the Gallery drop-down shows the Cameras page, whose own drop-down goes
        // back with position 0.
        pickFromTitleDropDown("Gallery", 1);
        assertTrue(gallery.camera.isVisible());
        assertFalse(gallery.home.isVisible());

        pickFromTitleDropDown("Cameras", 0);
        assertTrue(gallery.home.isVisible());
        assertFalse(gallery.camera.isVisible());
    }

    @Test
    public void aUserWithoutDevicesLeavesTheMapEmpty() throws Exception {
        openCloud();
        // The home page's private data field stays null until the device-list answer arrives, so
        // it is read by reflection to wait for that.
        Field data = activity.map.home.getClass().getDeclaredField("data");
        data.setAccessible(true);
        waitFor(() -> {
            try {
                return data.get(activity.map.home) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // An empty answer gives an empty list and no markers, and the activity stays open.
        assertTrue(((List<?>) data.get(activity.map.home)).isEmpty());
        assertTrue(markers().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
