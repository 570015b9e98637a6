package com.drarotor.hyltelantman;

import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.util.MyPreference;

import java.lang.reflect.Field;

/**
 * The app keeps CameraService and MyPreference in statics for the life of the process; each
 * Robolectric test has a new application, so a test starts them anew.
 */
public class TestApp {
    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{CameraService.class, MyPreference.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
