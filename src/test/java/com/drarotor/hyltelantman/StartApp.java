/*
 * Starts the app as a launcher would, through LauncherActivity, then builds whichever activity it
 * started and saves a PNG of that screen under target. When the address property is set, it first
 * points the app's server and store URLs at that address, and afterwards also builds MainActivity
 * and saves a second PNG. Native graphics mode and the fixed 360x640 dp qualifiers give real
 * pixels at a fixed size.
 */
package com.drarotor.hyltelantman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drarotor.hyltelantman.activity.LauncherActivity;
import com.drarotor.hyltelantman.activity.MainActivity;
import com.drarotor.hyltelantman.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The host's part: starts the app as a launcher would and writes PNGs of what it shows. Run it
 * as the README says; -Daddress=http://host:port opens MainActivity over it, pointed there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String address = System.getProperty("address");
        if (address != null) {
            Constant.serverUrl = address;
            Constant.storeUrl = address + "/store/apps/details?id=";
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs two seconds of looper time, so delayed posts from the splash fire and its next
        // start is recorded.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the recorded intent, so whatever activity the splash chose is the
        // one built and drawn.
        Class<? extends Activity> asked = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        shot(Robolectric.buildActivity(asked, next).setup().get(), "start");

        if (address != null) {
            Activity cloud = Robolectric.buildActivity(MainActivity.class,
                    new Intent().setClassName(splash, MainActivity.class.getName())).setup().get();
            // About 2 s of real time in 50 ms steps, idling between steps, so replies arriving on
            // other threads can post to the main thread before the shot.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            shot(cloud, "cloud");
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized to the decor view, which setup() has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the absolute path of each PNG written.
        System.out.println(file);
    }
}
