/*
 * Robolectric tests of app start. The first test checks the splash screen's timing and that
 * leaving it early starts nothing. The second test checks that a locale different from the stored
 * one is saved and restarts the local screen in a new task. Each test runs after setUp has reset
 * TestApp.
 */
package com.drarotor.hyltelantman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drarotor.hyltelantman.activity.LauncherActivity;
import com.drarotor.hyltelantman.activity.MainLocalActivity;
import com.drarotor.hyltelantman.util.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @Test
    public void splashOpensTheLocalScreenAfterTwoSecondsAndLeaves() {
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // At 1900 ms nothing has started; the next 100 ms reach exactly 2000 ms, the moment the
        // launch is due.
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainLocalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Back during the splash leaves the app: nothing opens after it.
        ActivityController<LauncherActivity> left = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Back, then a full teardown followed by two idle seconds: the pending launch must not
        // start anything after the splash is gone.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void aChangedLocaleIsRememberedAndRestartsTheLocalScreen() {
        Locale before = Locale.getDefault();
        // The stored "USen" differs from the France default, so the activity sees a change;
        // Locale.FRANCE should then be saved as "FRfr", country followed by language.
        MyPreference.getInstance(RuntimeEnvironment.getApplication()).setLastLanguage("USen");
        Locale.setDefault(Locale.FRANCE);
        SecurityManager none = System.getSecurityManager();
        // Turns System.exit into an exception so the test JVM survives the restart, and allows
        // every other permission check.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        MainLocalActivity activity = null;
        try {
            // create() is expected to throw from the exit; reaching fail means no exit happened.
            activity = Robolectric.buildActivity(MainLocalActivity.class).create().get();
            fail("the restart ends the process");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally, so later tests keep the normal security manager and locale even
            // when fail throws.
            System.setSecurityManager(none);
            Locale.setDefault(before);
        }
        assertEquals("FRfr", MyPreference.getInstance(RuntimeEnvironment.getApplication()).getLastLanguage());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainLocalActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must be exactly these two, so the restart opens a new task and clears the old
        // one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
