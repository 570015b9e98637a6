/*
 * Robolectric tests of the app's update check: each test sets the installed version through the
 * package manager shadow, starts a StandInServer whose store page lists another version, and
 * points Constant.storeUrl at it. It then builds MainLocalActivity and lets the background check
 * post its answer on the main looper. The tests check three things: the start-up dialog and its
 * market intent, the settings tab's version text and new-version mark, and that neither offer
 * appears for an equal or lower listing or a stopped server.
 */
package com.drarotor.hyltelantman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarotor.hyltelantman.activity.MainLocalActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * The current test's server, which tearDown stops; the last loop case stops it itself and sets
     * it to null so it is not stopped twice.
     */
    private StandInServer store;

    @Before
    public void setUp() throws Exception {
        // Clears the CameraService and MyPreference singletons so they don't hold the previous
        // test's application.
        TestApp.reset();
    }

    @After
    public void tearDown() {
        if (store != null) {
            store.stop();
        }
    }

    /** The store stand-in listing the given version. */
    private String storeListing(String version) throws Exception {
        // Port 0 takes a free port, and the field is overwritten, so a server that is already
        // running must be stopped first, as the loop test does.
        store = new StandInServer(0, data.getRoot(), version);
        store.start();
        // The URL ends in "id=", so a package name can be appended to it.
        return Constant.storeUrl = "http://127.0.0.1:" + store.getPort() + "/store/apps/details?id=";
    }

    /** The installed version as the package manager reports it; the manifest's is 1.0. */
    private static void installed(String version) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.drarotor.hyltelantman").versionName = version;
    }

    /** The version check runs in the background and answers on the main thread. */
    private static void settle(int rounds) throws InterruptedException {
        // Each round sleeps 20 ms so the background thread can run, then idles the main looper to
        // run what it posted.
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startOffersTheNewerVersionAndOpensTheStore() throws Exception {
        // 1.10 is newer than 1.9, part by part.
        installed("1.9");
        storeListing("1.10");
        MainLocalActivity activity = Robolectric.buildActivity(MainLocalActivity.class).setup().get();
        // Polls for up to 100 rounds until a dialog appears, instead of waiting a fixed time.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            settle(1);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((ShadowAlertDialog) shadowOf(dialog)).getMessage().toString();
        // 1.10 against 1.9 tells a part-by-part comparison from a string or decimal one, both of
        // which would rank 1.9 higher.
        assertTrue(message, message.contains("1.9") && message.contains("1.10"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the button's click handler run before the started intent is read.
        settle(1);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.drarotor.hyltelantman", market.getDataString());
    }

    @Test
    public void settingsTabShowsTheVersionAndTheNewMarkThatOffersTheUpdate() throws Exception {
        installed("1.9");
        storeListing("1.10");
        MainLocalActivity activity = Robolectric.buildActivity(MainLocalActivity.class).setup().get();
        activity.findViewById(R.id.main_more_layout).performClick();
        // Runs anything the tab switch posted.
        settle(1);
        TextView mark = activity.findViewById(R.id.app_ver_new);
        for (int i = 0; i < 100 && mark.getVisibility() != View.VISIBLE; i++) {
            settle(1);
        }
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("Version 1.9", ((TextView) activity.findViewById(R.id.app_ver_value)).getText().toString());

        // Drops the dialog offered at start-up, so that only one opened by the mark can satisfy
        // the check below.
        ShadowDialog.reset();
        mark.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((ShadowAlertDialog) shadowOf(dialog)).getMessage().toString().contains("1.10"));
    }

    @Test
    public void noOfferForTheSameOrALowerVersionOrWithoutTheStore() throws Exception {
        // One equal listing, one lower listing, one older than the installed version, and null for
        // no server at all.
        for (String listed : new String[]{"1.0", "0.9", "1.9", null}) {
            // 1.9 is older than an installed 1.10.
            installed("1.9".equals(listed) ? "1.10" : "1.0");
            if (listed == null) {
                // Null comes last, so this stops the "1.9" case's server; storeUrl still names its
                // now-closed port.
                store.stop();
                store = null;
            } else {
                if (store != null) {
                    store.stop();
                }
                storeListing(listed);
            }
            // Forgets dialogs left from earlier iterations.
            ShadowDialog.reset();
            MainLocalActivity activity = Robolectric.buildActivity(MainLocalActivity.class).setup().get();
            activity.findViewById(R.id.main_more_layout).performClick();
            // There is nothing to poll for, so this waits a fixed 50 rounds (at least one second)
            // for the check to finish.
            settle(50);
            // The listed version is the assertion message, naming the failing case.
            assertNull(listed, ShadowDialog.getLatestDialog());
            assertEquals(listed, View.GONE, activity.findViewById(R.id.app_ver_new).getVisibility());
        }
    }
}
