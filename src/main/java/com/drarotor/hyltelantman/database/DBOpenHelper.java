/*
 * Creates and migrates the app's SQLite database through SQLiteOpenHelper. onCreate builds six
 * tables for cameras, camera settings, login records and gallery types and images. It then replays
 * the upgrade steps, so a new install ends with the same columns as an upgraded one. onUpgrade
 * acts only when the target version is 3: it adds each missing CameraInfo column, guarded by
 * checkColumnExists, inside one transaction. Because every add is guarded, running the upgrade on
 * a schema that already has the columns changes nothing.
 */
package com.drarotor.hyltelantman.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file and calls onCreate or
	 * onUpgrade. onUpgrade1 also uses it as the last step to replay.
	 */
	public static final int databaseVersion = 3;
	private String TAG="DBOpenHelper";
    /**
     * name is the database file name; the null factory gives default cursors.
     */
    public DBOpenHelper(Context context,String name){
    	super(context, name, null, databaseVersion);
    }
	/**
	 * Called only when the database file has no tables yet; once it returns, the helper records
	 * databaseVersion as the file's version.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建表Camera
		db.execSQL("create table Camera (" +
                "id integer primary key autoincrement," +
                "nickName varchar(100)," +
                "latitude varchar(50)," +
                "longitude varchar(50)," +
                "serial varchar(50)," +
                "uid integer," +
                "sysOrLocal integer," +//系统或者本地
                "uflag integer," +
                "mid integer," +
                "type integer," +
                "phoneNumber varchar(50))");
		//创建表CameraInfo
		String sql = "create table CameraInfo (" +
				"id integer primary key autoincrement," +
				"serial varchar(50)," +
				"phoneNumber1 varchar(50)," +
				"phoneNumber2 varchar(50)," +
				"email1 varchar(50)," +
				"email2 varchar(50)," +
				"cameraMode integer," +//拍摄模式
				"nightMode integer," +//夜视模式
				"pictureSize integer," +
				"videoSize integer," +
				"videoLength integer," +
				"multiShot integer," +
				"workingTimerStart varchar(50)," +
				"workingTimerEnd varchar(50)," +
				"workingTimerIsOn integer," +
				"delay varchar(50)," +
				"delayIsOn integer," +
				"timeLapse varchar(50)," +
				"timeLapseIsOn integer," +
				"maxNum varchar(50)," +
				"maxNumIsOn integer," +
				"sdCycleIsOn integer," +
				"mmsIsOn integer," +//彩信
				"smtpIsOn integer," +//发邮件
				"smsRemoteControl integer," +
				"ftpOn integer," +
				"dailyReportIsOn integer," +//每日报告
				"dailyReport varchar(50)," +
				"emailPictureSize integer," +
				"irLEDS integer," +
				"language integer," +
				"stamp integer," +
				"battery integer," +
				"pirSensitivity integer," +
				"pirSensitivityIsOn integer," +
				"phoneNumber varchar(50))";
		db.execSQL(sql);
		//创建表HxLoginRecord保存登录信息
		db.execSQL("create table HxLoginRecord (" +
				"id integer primary key autoincrement," +
				"uid integer," +
				"name varchar(50)," +
				"email varchar(50)," +
				"pwd varchar(50)," +
				"describe varchar(50))");

		//创建表HxgalleryType保存自定义分类信息
		db.execSQL("create table HxgalleryType (" +
				"id integer primary key autoincrement," +
				"uid integer," +
				"name varchar(50)," +
				"describe varchar(50)," +
				"isDefaultType integer)");

		//创建表HxgalleryImage
		db.execSQL("create table HxgalleryImage (" +
				"id integer primary key autoincrement," +
				"uid integer," +
				"serial varchar(50)," +
				"day varchar(50)," +
				"time varchar(50)," +
				"typeId integer," +
				"imagePath varchar(100))");
		//创建表CameraOther
		String sqlo = "create table CameraOther (" +
				"id integer primary key autoincrement," +
				"cameraId integer," +
				"cameraName varchar(100)," +
				"smsWarnPhoneNumber varchar(50)," +
				"lowBattery integer," +
				"email1 varchar(50)," +
				"email2 varchar(50)," +
				"email3 varchar(50)," +
				"email4 varchar(50)," +
				"date varchar(50)," +
				"time varchar(50))";
		db.execSQL(sqlo);

		// Replays steps 2 through databaseVersion, so a fresh database gets the extra CameraInfo
		// columns that older installs receive through onUpgrade.
		onUpgrade1(db,databaseVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,int oldVersion, int newVersion) {
		// Runs both when the framework upgrades an older file and when onUpgrade1 calls it with
		// oldVersion fixed at 1; oldVersion is only logged.
		Log.e(TAG, "onUpgrade oldVersion："+oldVersion+"  newVersion:"+newVersion);
		//升级到版本3时补齐CameraInfo缺少的字段
		if(newVersion==3){
			// All the column additions share one transaction, so a failure partway leaves none of
			// them in place.
			db.beginTransaction();
				try {
					// checkColumnExists returns true when the column is absent, so each ALTER runs
					// only for a missing column; this lets the step run more than once without a
					// duplicate-column error.
					if(checkColumnExists(db,"CameraInfo","transPicIsOn")){
						db.execSQL("ALTER TABLE CameraInfo ADD transPicIsOn integer");
					}
					if(checkColumnExists(db,"CameraInfo","transVideoIsOn")){
						db.execSQL("ALTER TABLE CameraInfo ADD transVideoIsOn integer");
					}
					if(checkColumnExists(db,"CameraInfo","picCount")){
						db.execSQL("ALTER TABLE CameraInfo ADD picCount varchar(50)");
					}
					if(checkColumnExists(db,"CameraInfo","stampIsOn")){
						db.execSQL("ALTER TABLE CameraInfo ADD stampIsOn integer");
					}
					//flashRange
					if(checkColumnExists(db,"CameraInfo","flashRange")){
						db.execSQL("ALTER TABLE CameraInfo ADD flashRange integer");
					}
					//frequency
					if(checkColumnExists(db,"CameraInfo","frequency")){
						db.execSQL("ALTER TABLE CameraInfo ADD frequency integer");
					}
					//cameraId
					if(checkColumnExists(db,"CameraInfo","cameraId")){
						db.execSQL("ALTER TABLE CameraInfo ADD cameraId integer");
					}
					//email3
					if(checkColumnExists(db,"CameraInfo","email3")){
						db.execSQL("ALTER TABLE CameraInfo ADD email3 varchar(50)");
					}
					//email4
					if(checkColumnExists(db,"CameraInfo","email4")){
						db.execSQL("ALTER TABLE CameraInfo ADD email4 varchar(50)");
					}
					//workingTimer2
					if(checkColumnExists(db,"CameraInfo","workingTimerStart2")){
						db.execSQL("ALTER TABLE CameraInfo ADD workingTimerStart2 varchar(50)");
					}
					if(checkColumnExists(db,"CameraInfo","workingTimerEnd2")){
						db.execSQL("ALTER TABLE CameraInfo ADD workingTimerEnd2 varchar(50)");
					}
					if(checkColumnExists(db,"CameraInfo","workingTimerIsOn2")){
						db.execSQL("ALTER TABLE CameraInfo ADD workingTimerIsOn2 integer");
					}
					//phoneNumber3和4
					if(checkColumnExists(db,"CameraInfo","phoneNumber3")){
						db.execSQL("ALTER TABLE CameraInfo ADD phoneNumber3 varchar(50)");
					}
					if(checkColumnExists(db,"CameraInfo","phoneNumber4")){
						db.execSQL("ALTER TABLE CameraInfo ADD phoneNumber4 varchar(50)");
					}
					//sendPicSize
					if(checkColumnExists(db,"CameraInfo","sendPicSize")){
						db.execSQL("ALTER TABLE CameraInfo ADD sendPicSize integer");
					}
					if(checkColumnExists(db,"CameraInfo","cameraName")){
						db.execSQL("ALTER TABLE CameraInfo ADD cameraName varchar(100)");
					}
					if(checkColumnExists(db,"CameraInfo","smsWarnPhoneNumber")){
						db.execSQL("ALTER TABLE CameraInfo ADD smsWarnPhoneNumber varchar(50)");
					}
					if(checkColumnExists(db,"CameraInfo","lowBattery")){
						db.execSQL("ALTER TABLE CameraInfo ADD lowBattery integer");
					}
					if(checkColumnExists(db,"CameraInfo","date")){
						db.execSQL("ALTER TABLE CameraInfo ADD date varchar(50)");
					}
					if(checkColumnExists(db,"CameraInfo","time")){
						db.execSQL("ALTER TABLE CameraInfo ADD time varchar(50)");
					}
					if(checkColumnExists(db,"CameraInfo","gpsIsOn")){
						db.execSQL("ALTER TABLE CameraInfo ADD gpsIsOn integer");
					}
					if(checkColumnExists(db,"CameraInfo","autoMatch")){
						db.execSQL("ALTER TABLE CameraInfo ADD autoMatch integer");
					}
					if(checkColumnExists(db,"CameraInfo","deviceId")){
						db.execSQL("ALTER TABLE CameraInfo ADD deviceId varchar(50)");
					}
					// Reached only if every ALTER succeeded; without this call endTransaction
					// rolls back the whole batch.
					db.setTransactionSuccessful();
				} catch (Exception e) {
					// The exception is printed and swallowed, so opening the database goes on with
					// CameraInfo still lacking the new columns.
					e.printStackTrace();
				} finally {
					// Commits if the success mark was set, otherwise rolls back; in finally so the
					// transaction is closed on every path.
					db.endTransaction();
				}

		}
	}
	//依次执行从版本2到最新版本的升级
	public void onUpgrade1(SQLiteDatabase db,int newestDbVersion) {
		// With databaseVersion 3 this calls onUpgrade(db,1,2), which does nothing, and then
		// onUpgrade(db,1,3), which adds the columns.
		for(int n=2;n<=newestDbVersion;n++)onUpgrade(db,1,n);
	}
	/**
	 *  检查某一个表中的某一个字段是否存在
	 *  
	 *  @param db 数据库
	 *  @param tableName 被检查的表名
	 *  @param columnName 检查的字段名
	 *  @return true 不存在  
	 *          false 存在
	 */
	private static boolean checkColumnExists(SQLiteDatabase db,String tableName,String columnName){
		Cursor c = null;
		boolean ifExists = false;
		try{
			// LIMIT 0 returns no rows, but the cursor still carries the table's column names,
			// which is all getColumnIndex needs.
			String queryTable = "SELECT * FROM " + tableName + " LIMIT 0";
			c = db.rawQuery(queryTable, null);
			// getColumnIndex returns -1 for a name the table lacks, leaving ifExists false.
			if (c != null && c.getColumnIndex(columnName) != -1) {
				ifExists = true;//存在
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If the query fails, for example on a missing table, ifExists is still false, so the
			// column is reported as absent and the caller tries the ALTER.
			return !ifExists;
		}finally {
			// Closed in finally so the cursor is released on both the normal and the exception
			// return.
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		// Inverted on purpose: true means absent, which lets each caller use the result directly
		// as the condition to add the column.
		return !ifExists;
	}
}
