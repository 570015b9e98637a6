/*
 * Checks CameraService and DBOpenHelper on the app's SQLite database under Robolectric. It covers
 * the defaults a camera's settings row takes from its type, lookups by serial, id and phone,
 * deletes by id and by serial, and an upgrade from version 2. TestApp.store returns the camera id
 * that findCameraOther, findCameraOther4 and delete take.
 */
package com.drarotor.hyltelantman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarotor.hyltelantman.database.CameraService;
import com.drarotor.hyltelantman.database.DBOpenHelper;
import com.drarotor.hyltelantman.entity.CameraInfo;
import com.drarotor.hyltelantman.entity.CameraType;
import com.drarotor.hyltelantman.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraServiceTest {
    private Application app;
    private CameraService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The counts checked later, one camera and then none, need reset to leave no camera from
        // an earlier test.
        TestApp.reset();
        service = CameraService.getInstance(app);
    }

    @Test
    public void insertStoresTheDefaultsOfItsType() {
        // The second argument is the phone that isPhoneUse matches, and the third is the serial
        // that findCameraInfo takes.
        int id36 = TestApp.store("S36", "111", "S36", CameraType.CAMERA_TYPE_36CG);
        int id40 = TestApp.store("S40", "222", "S40", CameraType.CAMERA_TYPE_40);

        CameraInfo c36 = service.findCameraInfo("S36");
        // Defaults differ by type, down to the delay format: 36CG gets size 2, delay 00:00:00
        // switched off and PIR 1; type 40 gets size 1, delay 01:00 switched on and PIR 0.
        assertEquals(Arrays.asList(2, "00:00:00", 0, 1),
                Arrays.asList(c36.getPictureSize(), c36.getDelay(), c36.getDelayIsOn(), c36.getPirSensitivity()));
        CameraInfo c40 = service.findCameraInfo("S40");
        assertEquals(Arrays.asList(1, "01:00", 1, 0),
                Arrays.asList(c40.getPictureSize(), c40.getDelay(), c40.getDelayIsOn(), c40.getPirSensitivity()));
        assertEquals(id40, c40.getCameraId());
        // The other-settings rows are named Camera whatever name store was given; a type-40
        // camera's row is read with findCameraOther4.
        assertEquals("Camera", service.findCameraOther(id36).getCameraName());
        assertEquals("Camera", service.findCameraOther4(id40).getCameraName());
        assertTrue(service.isPhoneUse("222"));
        assertFalse(service.isPhoneUse("333"));
    }

    @Test
    public void deletesRemoveTheCameraWithItsRows() {
        // A settings row of no camera comes first, so a camera's own id and its rows' ids differ.
        SQLiteDatabase db = new DBOpenHelper(app, Constant.databaseName).getWritableDatabase();
        // Inserted with only a serial, this row has no camera: deleting S36 must leave it, and
        // findAllCamera does not count it.
        db.execSQL("insert into CameraInfo (serial) values (?)", new Object[]{"spare"});
        db.close();
        int id36 = TestApp.store("S36", "111", "S36", CameraType.CAMERA_TYPE_36CG);
        int id40 = TestApp.store("S40", "222", "S40", CameraType.CAMERA_TYPE_40);

        service.delete(id36);
        assertNull(service.findCameraInfo("S36"));
        assertNull(service.findCameraOther(id36));
        assertEquals("spare", service.findCameraInfo("spare").getSerial());
        assertEquals(1, service.findAllCamera().size());

        service.deleteBySerial("S40");
        assertNull(service.findCameraInfo("S40"));
        assertNull(service.findCameraOther(id40));
        assertTrue(service.findAllCamera().isEmpty());
    }

    @Test
    public void upgradeAddsItsColumnsOnce() {
        // Made without DBOpenHelper and stamped version 2, so opening it through the helper runs
        // onUpgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(Constant.databaseName), null);
        old.execSQL("create table CameraInfo (id integer primary key autoincrement, serial varchar(50))");
        old.setVersion(2);
        old.close();

        DBOpenHelper helper = new DBOpenHelper(app, Constant.databaseName);
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> upgraded = columns(db);
        // 25 columns: the id and serial made here plus 23 that the upgrade adds.
        assertEquals(25, upgraded.size());
        assertTrue(upgraded.containsAll(Arrays.asList("transPicIsOn", "stampIsOn", "cameraId", "deviceId")));

        // A second 2-to-3 run must change nothing, so the upgrade has to skip columns already
        // present; SQLite rejects ADD COLUMN for a name the table already has.
        helper.onUpgrade(db, 2, 3);
        assertEquals(upgraded, columns(db));
        db.close();
    }

    private static List<String> columns(SQLiteDatabase db) {
        // limit 0 fetches no rows, yet the cursor still lists the column names in table order,
        // which the equality check compares.
        Cursor c = db.rawQuery("select * from CameraInfo limit 0", null);
        List<String> names = Arrays.asList(c.getColumnNames());
        c.close();
        return names;
    }
}
