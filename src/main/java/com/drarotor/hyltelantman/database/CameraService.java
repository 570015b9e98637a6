/*
 * Stores trail-camera records in a local SQLite database across three tables. Camera holds one row
 * per device, identified by id and serial, and CameraInfo and CameraOther hold settings rows that
 * point back to it through cameraId. insert creates the Camera row, reads its id back by serial
 * and uses that id to seed both settings tables in one transaction. The delete methods remove the
 * settings rows before the Camera row. Methods whose names end in 4 read or write CameraInfo where
 * their counterparts use CameraOther, so the id a CameraOther object carries depends on which find
 * method filled it.
 */
package com.drarotor.hyltelantman.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarotor.hyltelantman.MyApplication;
import com.drarotor.hyltelantman.R;
import com.drarotor.hyltelantman.entity.Camera;
import com.drarotor.hyltelantman.entity.CameraInfo;
import com.drarotor.hyltelantman.entity.CameraOther;
import com.drarotor.hyltelantman.entity.CameraType;
import com.drarotor.hyltelantman.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared data-access object: the first getInstance call fixes the context and database file
 * that every later call works through.
 */
public class CameraService {

    private static CameraService cameraService;
    private Context context;
    /**
     * One helper serves every method; each method gets its own handle from it and closes that
     * handle when it finishes normally.
     */
    private DBOpenHelper dbOpenHelper;
    private static String databaseName = "trailcamera.db";

    /**
     * Private, so getInstance is the only way in; the helper is built once here for the given
     * database file name.
     */
    private CameraService(Context context, String databaseName) {
        this.context = context;
        dbOpenHelper = new DBOpenHelper(context, databaseName);
    }

    public static CameraService getInstance(Context context) {

        // Created lazily on the first call. Later calls ignore their context argument and return
        // the same instance, so the helper keeps the first caller's context.
        if (cameraService == null)
            cameraService = new CameraService(context, Constant.databaseName);
        return cameraService;
    }

    //  获取所有相机
    public List<Camera> findAllCamera() {
        // Never returns null: an empty Camera table gives an empty list.
        List<Camera> cameras = new ArrayList<>();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // No ORDER BY, so rows come back in whatever order SQLite returns them; each is mapped by
        // column name into a new Camera with its seven fields.
        Cursor cursor = db.rawQuery("select * from Camera", null);
        while (cursor.moveToNext()) {
            Camera camera = new Camera();
            camera.setId(cursor.getInt(cursor.getColumnIndex("id")));
            camera.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
            camera.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
            camera.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            camera.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            camera.setSerial(cursor.getString(cursor.getColumnIndex("serial")));
            camera.setType(cursor.getInt(cursor.getColumnIndex("type")));

            cameras.add(camera);
        }
        cursor.close();
        db.close();
        return cameras;
    }

    // 手机有没有用作过别的相机的短信遥控
    public boolean isPhoneUse(String phoneNumber) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // Only the count of matching rows is used: one or more rows means the number is already
        // stored on some camera and the method returns true, zero returns false.
        Cursor cursor = db.rawQuery("select * from Camera where phoneNumber=?",
                new String[]{phoneNumber});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        if (count > 0)
            return true;
        else
            return false;
    }

    // 插入一个相机
    public void insert(Camera camera) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The Camera row goes in first because the settings rows below need its generated id
            // as cameraId.
            db.execSQL("insert into Camera (phoneNumber,nickName,latitude,longitude,serial,type) values(?,?,?,?,?,?)",
                    new Object[]{camera.getPhoneNumber(), camera.getNickName(), camera.getLatitude(), camera.getLongitude(), camera.getSerial(), camera.getType()});

            // Stays -1 unless the lookup below finds the new row, and the check at the next branch
            // relies on that value.
            int cameraId = -1;
            // The new row's id is read back by serial. If several rows share the serial, the first
            // row the query returns is used; if none match, cameraId stays -1.
            Cursor cursor = db.rawQuery("select * from Camera where serial=?",
                    new String[]{camera.getSerial()});
            if (cursor.moveToNext())
                cameraId = cursor.getInt(cursor.getColumnIndex("id"));
            cursor.close();

            // With no id found, the CameraInfo insert is skipped, but the CameraOther insert below
            // still runs and stores cameraId -1.
            if (cameraId > 0) {
                // Four defaults depend on the type. For CAMERA_TYPE_40 the row gets pictureSize 1,
                // delay "01:00" with delayIsOn 1, and pirSensitivity 0. Any other type gets 2,
                // "00:00:00" with 0, and 1.
                int pictureSize = 2;
                if (camera.getType() == CameraType.CAMERA_TYPE_40) {
                    pictureSize = 1;
                }
                String delay = "00:00:00";
                if (camera.getType() == CameraType.CAMERA_TYPE_40) {
                    delay = "01:00";
                }
                int delayIsOn = 0;
                if (camera.getType() == CameraType.CAMERA_TYPE_40) {
                    delayIsOn = 1;
                }
                int pirSensitivity = 1;
                if (camera.getType() == CameraType.CAMERA_TYPE_40) {
                    pirSensitivity = 0;
                }
                // The 52 column names, 52 placeholders and 52 values bind purely by position, so a
                // new column needs its value at the same index in both lists. For example, the
                // 43rd value is cameraId and the 51st is the localized default camera name.
                // phoneNumber and serial are copied from the Camera row; the other settings start
                // at fixed literals.
                db.execSQL("insert into CameraInfo (phoneNumber,phoneNumber1,phoneNumber2,email1,email2,cameraMode,nightMode,pictureSize,videoSize,videoLength,multiShot,workingTimerStart,workingTimerEnd," +
                                "workingTimerIsOn,delay,delayIsOn,timeLapse,timeLapseIsOn,maxNum,maxNumIsOn,sdCycleIsOn,serial,mmsIsOn,smtpIsOn,smsRemoteControl,ftpOn," +
                                "dailyReport,dailyReportIsOn,pirSensitivity,pirSensitivityIsOn,transPicIsOn,transVideoIsOn,picCount,stampIsOn,flashRange,battery,frequency,language,deviceId ," +
                                "workingTimerStart2,workingTimerEnd2,workingTimerIsOn2,cameraId,email3,email4,phoneNumber3,phoneNumber4,sendPicSize,gpsIsOn,autoMatch,cameraName,lowBattery) " +
                                "values(?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?,?,?,?,?," +
                                "?,?)",
                        new Object[]{camera.getPhoneNumber(), "", "", "", "", 0, 1, pictureSize, 1, 5,
                                1, "00:00", "00:00", 0, delay, delayIsOn, "00:00:00", 0, "0", 0, 0,
                                camera.getSerial(), 1, 1, 0, 1, "00:00", 0, pirSensitivity, 0, 1,
                                0, "1,0,0,0,0", 1,
                                0, 0, 0, 0, "000000000000", "00:00", "00:00", 0,
                                cameraId, "", "", "", "", 0, 0, 0, MyApplication.getInstance().getApplicationContext().getString(R.string.camera_name), 1});
            }
            // CameraOther gets the same localized default name, lowBattery 1, and empty strings
            // for the warning number, the four emails, date and time.
            db.execSQL("insert into CameraOther (cameraId,cameraName,smsWarnPhoneNumber,lowBattery,email1,email2,email3,email4,date,time) " +
                            "values(?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{cameraId, MyApplication.getInstance().getApplicationContext().getString(R.string.camera_name), "", 1, "", "", "", "", "", ""});
            // Reached only when every statement above succeeded. Without this call, endTransaction
            // rolls all the inserts back, so a failure leaves no half-created camera.
            db.setTransactionSuccessful();

        } finally {
            // Commits or rolls back depending on whether the success flag was set. Exceptions from
            // the statements still propagate to the caller afterwards.
            db.endTransaction();
        }
        db.close();
    }

    //  删除相机
    public boolean delete(Integer id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // All three deletes share one transaction, so either the camera and its settings rows
            // all go or nothing changes. The id is bound in its string form.
            db.execSQL("delete from CameraInfo where cameraId=?", new Object[]{id.toString()});
            db.execSQL("delete from CameraOther where cameraId=?", new Object[]{id.toString()});
            db.execSQL("delete from Camera where id=?", new Object[]{id.toString()});
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        db.close();
        // Returns true whenever the call completes, even if no row matched; failures reach the
        // caller as exceptions, not as false.
        return true;
    }

    //  修改相机昵称
    public boolean update(Camera camera) {
        // Declared outside the try so the finally block can close it; it stays null if opening the
        // database throws.
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            // Changes only nickName, matching on id. An id with no row still returns true, because
            // execSQL reports no affected-row count.
            db.execSQL("update Camera set nickName=? where id=?", new Object[]{camera.getNickName(), camera.getId()});
        } catch (Exception e) {
            // Any failure, including one while opening the database, becomes false here, after
            // finally has closed the handle if it was opened.
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    //  删除相机
    public boolean deleteBySerial(String serial) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // CameraInfo rows carry their own serial column, so they can be matched directly
            // without going through Camera.
            db.execSQL("delete from CameraInfo where serial=?", new Object[]{serial});
            // Must run before the Camera delete: the subquery finds CameraOther rows through
            // Camera.id, and those Camera rows are gone after the next statement.
            db.execSQL("delete from CameraOther  where cameraId  in (select id from Camera where serial=? ) ", new Object[]{serial});
            db.execSQL("delete from Camera where serial=?", new Object[]{serial});
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        db.close();
        return true;
    }

    //  修改相机昵称
    public boolean modifyNickNameBySerial(String nickName, String serial) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            // Renames every Camera row that shares the serial. Returns false only when an
            // exception is thrown.
            db.execSQL("update Camera set nickName=? where serial=?", new Object[]{nickName, serial});
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    //  修改相机昵称
    public void update2(Camera camera) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Same statement as modifyNickNameBySerial but with no try block, so failures propagate as
        // exceptions and nothing reports success.
        db.execSQL("update Camera set nickName=? where serial=?", new Object[]{camera.getNickName(), camera.getSerial()});
        db.close();
    }

    public boolean updateCameraInfoBySerial(CameraInfo cameraInfo) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            db.beginTransaction();
            // Camera.phoneNumber is updated in the same transaction as CameraInfo so both copies
            // of the number stay equal. If either statement throws, setTransactionSuccessful is
            // skipped and both changes roll back.
            db.execSQL("update Camera set phoneNumber=? where serial=?", new Object[]{cameraInfo.getPhoneNumber(), cameraInfo.getSerial()});
            // Writes 34 settings columns and then binds the serial last for the where clause; the
            // values must stay in the same order as the column names. Columns such as transPicIsOn
            // or workingTimerStart2 are left untouched.
            db.execSQL("update CameraInfo set phoneNumber=? ,phoneNumber1=? ,phoneNumber2=? ,email1=? ,email2=? ,cameraMode=? ,nightMode=? ,pictureSize=? ,videoSize=? ,videoLength=? ," +
                            "multiShot=? ,workingTimerStart=? ,workingTimerEnd=? ,workingTimerIsOn=? ,delay=? ,delayIsOn=? ,timeLapse=? ,timeLapseIsOn=? ,maxNum=? ,maxNumIsOn=? ," +
                            "sdCycleIsOn=? ,mmsIsOn=? ,smtpIsOn=? ,smsRemoteControl=? ,ftpOn=? ,dailyReport=? ,dailyReportIsOn=? ,pirSensitivity=? ,pirSensitivityIsOn=? ,emailPictureSize=? ," +
                            "irLEDS=? ,language=? ,stamp=? ,battery=? where serial=?",
                    new Object[]{cameraInfo.getPhoneNumber(), cameraInfo.getPhoneNumber1(), cameraInfo.getPhoneNumber2(), cameraInfo.getEmail1(), cameraInfo.getEmail2(),
                            cameraInfo.getCameraMode(), cameraInfo.getNightMode(), cameraInfo.getPictureSize(), cameraInfo.getVideoSize(), cameraInfo.getVideoLength(),
                            cameraInfo.getMultiShot(), cameraInfo.getWorkingTimerStart(), cameraInfo.getWorkingTimerEnd(), cameraInfo.getWorkingTimerIsOn(), cameraInfo.getDelay(), cameraInfo.getDelayIsOn(), cameraInfo.getTimeLapse(),
                            cameraInfo.getTimeLapseIsOn(), cameraInfo.getMaxNum(), cameraInfo.getMaxNumIsOn(), cameraInfo.getSdCycleIsOn(), cameraInfo.getMmsIsOn(), cameraInfo.getSmtpIsOn(),
                            cameraInfo.getSmsRemoteControl(), cameraInfo.getFtpOn(), cameraInfo.getDailyReport(), cameraInfo.getDailyReportIsOn(), cameraInfo.getPirSensitivity(), cameraInfo.getPirSensitivityIsOn(),
                            cameraInfo.getEmailPictureSize(), cameraInfo.getIrLEDS(), cameraInfo.getLanguage(), cameraInfo.getStamp(), cameraInfo.getBattery(), cameraInfo.getSerial()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                // Runs on both the success path and the catch path; after the catch has chosen
                // false, this call rolls the uncommitted changes back.
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    public boolean updateCamera4InfoBySerial(CameraInfo cameraInfo) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            db.beginTransaction();
            // As in updateCameraInfoBySerial, the Camera row's number changes together with the
            // settings row, inside one transaction.
            db.execSQL("update Camera set phoneNumber=? where serial=?", new Object[]{cameraInfo.getPhoneNumber(), cameraInfo.getSerial()});
            // Writes a different set of 29 columns. It leaves the second and third contact
            // numbers, the emails and the report fields alone; updateCameraOther4, updatePhone and
            // updateEmail(CameraOther) write those by row id.
            db.execSQL("update CameraInfo set phoneNumber=? ,cameraMode=? ,nightMode=? ,pictureSize=? ,videoSize=? ,videoLength=? ," +
                            "multiShot=? ,workingTimerStart=? ,workingTimerEnd=? ,workingTimerIsOn=? ,delay=? ,delayIsOn=? ,timeLapse=? ,timeLapseIsOn=? ," +
                            "sdCycleIsOn=? ,pirSensitivity=? ,pirSensitivityIsOn=? ,transPicIsOn=? ,transVideoIsOn=? ,picCount=? ,stampIsOn=? ,flashRange=? ," +
                            "battery=? ,frequency=? ,language=? ,deviceId=? ,workingTimerStart2=? ,workingTimerEnd2=? ,workingTimerIsOn2=? where serial=?",
                    new Object[]{cameraInfo.getPhoneNumber(), cameraInfo.getCameraMode(), cameraInfo.getNightMode(), cameraInfo.getPictureSize(), cameraInfo.getVideoSize(), cameraInfo.getVideoLength(),
                            cameraInfo.getMultiShot(), cameraInfo.getWorkingTimerStart(), cameraInfo.getWorkingTimerEnd(), cameraInfo.getWorkingTimerIsOn(), cameraInfo.getDelay(), cameraInfo.getDelayIsOn(), cameraInfo.getTimeLapse(),
                            cameraInfo.getTimeLapseIsOn(), cameraInfo.getSdCycleIsOn(), cameraInfo.getPirSensitivity(), cameraInfo.getPirSensitivityIsOn(), cameraInfo.getTransPicIsOn(), cameraInfo.getTransVideoIsOn(), cameraInfo.getPicCount(),
                            cameraInfo.getStampIsOn(), cameraInfo.getFlashRange(), cameraInfo.getBattery(), cameraInfo.getFrequency(), cameraInfo.getLanguage(), cameraInfo.getDeviceId(), cameraInfo.getWorkingTimerStart2(), cameraInfo.getWorkingTimerEnd2(), cameraInfo.getWorkingTimerIsOn2(), cameraInfo.getSerial()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    public CameraInfo findCameraInfo(String serial) {
        // Stays null when no row matches the serial or when any read throws, because the catch
        // block only prints the trace.
        CameraInfo cameraInfo = null;
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from CameraInfo where serial=?",
                    new String[]{serial});
            // If several rows share the serial, each pass replaces cameraInfo, so the last row
            // returned is kept.
            while (cursor.moveToNext()) {
                cameraInfo = new CameraInfo();
                cameraInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                cameraInfo.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
                cameraInfo.setPhoneNumber1(cursor.getString(cursor.getColumnIndex("phoneNumber1")));
                cameraInfo.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phoneNumber2")));
                cameraInfo.setEmail1(cursor.getString(cursor.getColumnIndex("email1")));
                cameraInfo.setEmail2(cursor.getString(cursor.getColumnIndex("email2")));
                cameraInfo.setCameraMode(cursor.getInt(cursor.getColumnIndex("cameraMode")));
                cameraInfo.setNightMode(cursor.getInt(cursor.getColumnIndex("nightMode")));
                cameraInfo.setPictureSize(cursor.getInt(cursor.getColumnIndex("pictureSize")));
                cameraInfo.setVideoSize(cursor.getInt(cursor.getColumnIndex("videoSize")));
                cameraInfo.setPirSensitivity(cursor.getInt(cursor.getColumnIndex("pirSensitivity")));
                cameraInfo.setVideoLength(cursor.getInt(cursor.getColumnIndex("videoLength")));
                cameraInfo.setMultiShot(cursor.getInt(cursor.getColumnIndex("multiShot")));
                cameraInfo.setWorkingTimerStart(cursor.getString(cursor.getColumnIndex("workingTimerStart")));
                cameraInfo.setWorkingTimerEnd(cursor.getString(cursor.getColumnIndex("workingTimerEnd")));
                cameraInfo.setWorkingTimerIsOn(cursor.getInt(cursor.getColumnIndex("workingTimerIsOn")));
                cameraInfo.setDelay(cursor.getString(cursor.getColumnIndex("delay")));
                cameraInfo.setDelayIsOn(cursor.getInt(cursor.getColumnIndex("delayIsOn")));
                cameraInfo.setTimeLapse(cursor.getString(cursor.getColumnIndex("timeLapse")));
                cameraInfo.setTimeLapseIsOn(cursor.getInt(cursor.getColumnIndex("timeLapseIsOn")));
                cameraInfo.setMaxNum(cursor.getString(cursor.getColumnIndex("maxNum")));
                cameraInfo.setPirSensitivityIsOn(cursor.getInt(cursor.getColumnIndex("pirSensitivityIsOn")));
                cameraInfo.setMaxNumIsOn(cursor.getInt(cursor.getColumnIndex("maxNumIsOn")));
                cameraInfo.setSdCycleIsOn(cursor.getInt(cursor.getColumnIndex("sdCycleIsOn")));
                cameraInfo.setSerial(cursor.getString(cursor.getColumnIndex("serial")));
                cameraInfo.setMmsIsOn(cursor.getInt(cursor.getColumnIndex("mmsIsOn")));
                cameraInfo.setSmtpIsOn(cursor.getInt(cursor.getColumnIndex("smtpIsOn")));
                cameraInfo.setSmsRemoteControl(cursor.getInt(cursor.getColumnIndex("smsRemoteControl")));
                cameraInfo.setFtpOn(cursor.getInt(cursor.getColumnIndex("ftpOn")));
                cameraInfo.setDailyReport(cursor.getString(cursor.getColumnIndex("dailyReport")));
                cameraInfo.setDailyReportIsOn(cursor.getInt(cursor.getColumnIndex("dailyReportIsOn")));
                cameraInfo.setEmailPictureSize(cursor.getInt(cursor.getColumnIndex("emailPictureSize")));
                cameraInfo.setIrLEDS(cursor.getInt(cursor.getColumnIndex("irLEDS")));
                cameraInfo.setLanguage(cursor.getInt(cursor.getColumnIndex("language")));
                cameraInfo.setStamp(cursor.getInt(cursor.getColumnIndex("stamp")));
                cameraInfo.setBattery(cursor.getInt(cursor.getColumnIndex("battery")));
                cameraInfo.setCameraId(cursor.getInt(cursor.getColumnIndex("cameraId")));

                // From here on, the fields are the ones that only updateCamera4InfoBySerial
                // writes; the earlier ones match what updateCameraInfoBySerial writes.
                cameraInfo.setTransPicIsOn(cursor.getInt(cursor.getColumnIndex("transPicIsOn")));
                cameraInfo.setTransVideoIsOn(cursor.getInt(cursor.getColumnIndex("transVideoIsOn")));
                cameraInfo.setPicCount(cursor.getString(cursor.getColumnIndex("picCount")));
                cameraInfo.setFlashRange(cursor.getInt(cursor.getColumnIndex("flashRange")));
                cameraInfo.setFrequency(cursor.getInt(cursor.getColumnIndex("frequency")));
                cameraInfo.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
                cameraInfo.setWorkingTimerStart2(cursor.getString(cursor.getColumnIndex("workingTimerStart2")));
                cameraInfo.setWorkingTimerEnd2(cursor.getString(cursor.getColumnIndex("workingTimerEnd2")));
                cameraInfo.setWorkingTimerIsOn2(cursor.getInt(cursor.getColumnIndex("workingTimerIsOn2")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return cameraInfo;
    }

    public CameraOther findCameraOther(int cameraId) {
        CameraOther cameraOther = null;
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getReadableDatabase();
            // cameraId is bound as text. The result is null when no row matches or a read fails,
            // and the last matching row wins if there are several.
            Cursor cursor = db.rawQuery("select * from CameraOther  where cameraId=?",
                    new String[]{cameraId + ""});
            while (cursor.moveToNext()) {
                cameraOther = new CameraOther();
                // This is the CameraOther row's own id, not the camera's; updateCameraName,
                // updateLowBattery, the string form of updateEmail and updateCameraTime all match
                // on it.
                cameraOther.setId(cursor.getInt(cursor.getColumnIndex("id")));
                cameraOther.setCameraId(cursor.getInt(cursor.getColumnIndex("cameraId")));
                cameraOther.setCameraName(cursor.getString(cursor.getColumnIndex("cameraName")));
                cameraOther.setSmsWarnPhoneNumber(cursor.getString(cursor.getColumnIndex("smsWarnPhoneNumber")));
                cameraOther.setLowBattery(cursor.getInt(cursor.getColumnIndex("lowBattery")));
                cameraOther.setEmail1(cursor.getString(cursor.getColumnIndex("email1")));
                cameraOther.setEmail2(cursor.getString(cursor.getColumnIndex("email2")));
                cameraOther.setEmail3(cursor.getString(cursor.getColumnIndex("email3")));
                cameraOther.setEmail4(cursor.getString(cursor.getColumnIndex("email4")));
                cameraOther.setDate(cursor.getString(cursor.getColumnIndex("date")));
                cameraOther.setTime(cursor.getString(cursor.getColumnIndex("time")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return cameraOther;
    }

    public boolean updateCameraName(String cameraName, int id) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            // Matches CameraOther.id, so callers pass the id from findCameraOther, not the Camera
            // id.
            db.execSQL("update CameraOther set cameraName=? where id=?", new Object[]{cameraName, id});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    public boolean updateCameraName4(String cameraName, int id) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            // Writes CameraInfo instead, matching CameraInfo.id, which is the id findCameraOther4
            // puts into its CameraOther result.
            db.execSQL("update CameraInfo set cameraName=? where id=?", new Object[]{cameraName, id});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    public boolean updateLowBattery(String smsWarnPhoneNumber, int lowBattery, int id) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            // Sets the warning number and the lowBattery value together, so a caller changing only
            // one must pass the other's current value.
            db.execSQL("update CameraOther set smsWarnPhoneNumber=? , lowBattery=?  where id=?", new Object[]{smsWarnPhoneNumber, lowBattery, id});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    public boolean updateLowBattery4(String smsWarnPhoneNumber, int lowBattery, int id) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            // The same pair of columns stored on the CameraInfo row, matched by CameraInfo.id.
            db.execSQL("update CameraInfo set smsWarnPhoneNumber=? , lowBattery=?  where id=?", new Object[]{smsWarnPhoneNumber, lowBattery, id});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    public boolean updateEmail(String email1, String email2, String email3, String email4, int id) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            // All four addresses are overwritten at once, so unchanged slots must be passed back
            // with their current values.
            db.execSQL("update CameraOther set email1=? , email2=?  , email3=?  , email4=?   where id=?", new Object[]{email1, email2, email3, email4, id});
        } catch (Exception e) {
            // Unlike most update methods here, the exception is dropped without printing a trace
            // before false is returned.
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    public boolean updateCameraTime(String date, String time, int id) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            // Stores date and time as the caller's strings, with no format check, on the
            // CameraOther row with this id.
            db.execSQL("update CameraOther set date=? , time=?  where id=?", new Object[]{date, time, id});
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    public boolean updateCameraTime4(String date, String time, int id) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            // Same update against CameraInfo, matched by CameraInfo.id.
            db.execSQL("update CameraInfo set date=? , time=?  where id=?", new Object[]{date, time, id});
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    public Camera findCameraById(int id) {
        // Starts null so the catch path can return null.
        Camera camera = null;
        SQLiteDatabase db = null;
        try {
            // Created before the query, so an id with no row returns a Camera on which no setter
            // was called, not null; null comes back only when the query throws.
            camera = new Camera();
            db = dbOpenHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from Camera where id=?",
                    new String[]{"" + id});
            if (cursor.moveToNext()) {
                camera.setId(cursor.getInt(cursor.getColumnIndex("id")));
                camera.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
                camera.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
                camera.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                camera.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                camera.setSerial(cursor.getString(cursor.getColumnIndex("serial")));
                camera.setType(cursor.getInt(cursor.getColumnIndex("type")));
            }
            cursor.close();
        } catch (Exception e) {
            return null;
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return camera;
    }

    // 4g网络
    public CameraOther findCameraOther4(int cameraId) {
        CameraOther cameraOther = null;
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getReadableDatabase();
            // Despite the return type, this reads the CameraInfo row for the camera and copies a
            // subset of its columns into a CameraOther object.
            Cursor cursor = db.rawQuery("select * from CameraInfo where cameraId=?",
                    new String[]{cameraId + ""});
            while (cursor.moveToNext()) {
                cameraOther = new CameraOther();
                // The id is CameraInfo.id, which is what updateCameraOther4, updatePhone,
                // updateEmail(CameraOther) and the single-field updaters ending in 4 match on.
                cameraOther.setId(cursor.getInt(cursor.getColumnIndex("id")));
                cameraOther.setCameraId(cursor.getInt(cursor.getColumnIndex("cameraId")));
                cameraOther.setSendPicSize(cursor.getInt(cursor.getColumnIndex("sendPicSize")));
                cameraOther.setMaxNum(cursor.getString(cursor.getColumnIndex("maxNum")));
                cameraOther.setMaxNumIsOn(cursor.getInt(cursor.getColumnIndex("maxNumIsOn")));
                cameraOther.setDailyReport(cursor.getString(cursor.getColumnIndex("dailyReport")));
                cameraOther.setDailyReportIsOn(cursor.getInt(cursor.getColumnIndex("dailyReportIsOn")));

                cameraOther.setGpsIsOn(cursor.getInt(cursor.getColumnIndex("gpsIsOn")));
                cameraOther.setAutoMatch(cursor.getInt(cursor.getColumnIndex("autoMatch")));
                cameraOther.setMmsIsOn(cursor.getInt(cursor.getColumnIndex("mmsIsOn")));
                cameraOther.setSmtpIsOn(cursor.getInt(cursor.getColumnIndex("smtpIsOn")));
                cameraOther.setSmsRemoteControl(cursor.getInt(cursor.getColumnIndex("smsRemoteControl")));
                cameraOther.setFtpOn(cursor.getInt(cursor.getColumnIndex("ftpOn")));

                cameraOther.setPhoneNumber1(cursor.getString(cursor.getColumnIndex("phoneNumber1")));
                cameraOther.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phoneNumber2")));
                cameraOther.setPhoneNumber3(cursor.getString(cursor.getColumnIndex("phoneNumber3")));
                cameraOther.setPhoneNumber4(cursor.getString(cursor.getColumnIndex("phoneNumber4")));
                cameraOther.setEmail1(cursor.getString(cursor.getColumnIndex("email1")));
                cameraOther.setEmail2(cursor.getString(cursor.getColumnIndex("email2")));
                cameraOther.setEmail3(cursor.getString(cursor.getColumnIndex("email3")));
                cameraOther.setEmail4(cursor.getString(cursor.getColumnIndex("email4")));

                cameraOther.setCameraName(cursor.getString(cursor.getColumnIndex("cameraName")));

                cameraOther.setSmsWarnPhoneNumber(cursor.getString(cursor.getColumnIndex("smsWarnPhoneNumber")));
                cameraOther.setLowBattery(cursor.getInt(cursor.getColumnIndex("lowBattery")));
                cameraOther.setDate(cursor.getString(cursor.getColumnIndex("date")));
                cameraOther.setTime(cursor.getString(cursor.getColumnIndex("time")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return cameraOther;
    }

    public boolean updateCameraOther4(CameraOther cameraOther) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            db.beginTransaction();
            // Writes back the eleven report and transfer fields that findCameraOther4 loaded,
            // matched by CameraInfo.id. The object should come from findCameraOther4 so that getId
            // names a CameraInfo row.
            db.execSQL("update CameraInfo set sendPicSize=? ,maxNum=? ,maxNumIsOn=? ,dailyReport=? ,dailyReportIsOn=? ,gpsIsOn=? ,autoMatch=? ,mmsIsOn=? ,smtpIsOn=? ,smsRemoteControl=? ,ftpOn=? where id=?",
                    new Object[]{cameraOther.getSendPicSize(), cameraOther.getMaxNum(), cameraOther.getMaxNumIsOn(), cameraOther.getDailyReport(), cameraOther.getDailyReportIsOn(), cameraOther.getGpsIsOn(), cameraOther.getAutoMatch(), cameraOther.getMmsIsOn(), cameraOther.getSmtpIsOn(), cameraOther.getSmsRemoteControl(), cameraOther.getFtpOn(), cameraOther.getId()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    public boolean updatePhone(CameraOther cameraOther) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            db.beginTransaction();
            // Writes only the four extra numbers, by CameraInfo.id. The main phoneNumber on
            // CameraInfo and Camera is left unchanged.
            db.execSQL("update CameraInfo set phoneNumber1=? ,phoneNumber2=? ,phoneNumber3=? ,phoneNumber4=? where id=?",
                    new Object[]{cameraOther.getPhoneNumber1(), cameraOther.getPhoneNumber2(), cameraOther.getPhoneNumber3(), cameraOther.getPhoneNumber4(), cameraOther.getId()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    public boolean updateEmail(CameraOther cameraOther) {
        SQLiteDatabase db = null;
        try {
            db = dbOpenHelper.getWritableDatabase();
            db.beginTransaction();
            // Unlike the overload taking four strings, which writes CameraOther, this one writes
            // the email columns of the CameraInfo row with the object's id.
            db.execSQL("update CameraInfo set email1=? ,email2=? ,email3=? ,email4=? where id=?",
                    new Object[]{cameraOther.getEmail1(), cameraOther.getEmail2(), cameraOther.getEmail3(), cameraOther.getEmail4(), cameraOther.getId()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }
}
