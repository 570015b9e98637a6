package com.drarotor.hyltelantman;

import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.entity.Camera;
import com.drarotor.hyltelantman.util.MyPreference;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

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

    /** Stores a camera as the add screen does and answers its id. */
    public static int store(String name, String phone, String serial, int type) {
        Camera camera = new Camera();
        camera.setNickName(name);
        camera.setPhoneNumber(phone);
        camera.setSerial(serial);
        camera.setType(type);
        CameraService service = CameraService.getInstance(RuntimeEnvironment.getApplication());
        service.insert(camera);
        List<Camera> cameras = service.findAllCamera();
        return cameras.get(cameras.size() - 1).getId();
    }
}
