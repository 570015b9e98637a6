/*
 * Keeps login details, a check code with its time, language choices, a position string and a
 * last-update time as key-value pairs in one private SharedPreferences file named "MyPreference".
 * getInstance builds the single instance on the first call and reuses it, and each setter opens an
 * editor, puts one value and commits it synchronously. Getters give a fixed default for a key
 * never written: empty text for strings, 0 for times, false for flags and -1 for the user ID.
 */
package com.drarotor.hyltelantman.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class MyPreference {
	/**
	 * Built once from the first caller's context; contexts passed on later calls are ignored.
	 */
	private static MyPreference preference;
	/**
	 * 最后更新表示
	 */
	private static final String LAST_TIME = "lastTime";
	private static final String PM25_POSITION = "pm25Position";
	private static final String USERNAME = "userName";
	private static final String PASSWORD = "password";
	/**
	 * These key texts are what is stored on disk, so changing one, such as "logingFlag", leaves
	 * values saved earlier unread.
	 */
	private static final String LOGIN_FLAG = "logingFlag";
	private static final String CHECK_CODE = "checkCode";
	private static final String CHECK_CODE_TIME = "checkCodeTime";
	private static final String REMEMBER_PASSWORD = "rememberPassword";
	private static final String USER_ID = "userID";
	private static final String LANGUAGE = "language";
	private static final String LAST_LANGUAGE = "lastLanguage";
	private SharedPreferences sharedPreference;

	/**
	 * synchronized so two first calls at once cannot each build their own instance.
	 */
	public static synchronized MyPreference getInstance(Context context) {
		if (preference == null) {
			preference = new MyPreference(context);
		}
		return preference;
	}
	private MyPreference(Context context) {
		sharedPreference = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
	}

	public long getLastTime() {
		return sharedPreference.getLong(LAST_TIME, 0);
	}

	public void setLastTime(long time) {
		Editor editor = sharedPreference.edit();
		editor.putLong(LAST_TIME, time);
		// commit writes before returning and its boolean result is dropped; every setter does the
		// same.
		editor.commit();
	}
	public String getPm25Position() {
		return sharedPreference.getString(PM25_POSITION, "");
	}

	public void setPm25Position(String pm25Position) {
		Editor editor = sharedPreference.edit();
		editor.putString(PM25_POSITION, pm25Position);
		editor.commit();
	}
	
	/**
	 * 存储用户名和密码
	 */
	public String getUserName() {
		return sharedPreference.getString(USERNAME, "");
	}

	public void setUserName(String userName) {
		Editor editor = sharedPreference.edit();
		editor.putString(USERNAME, userName);
		editor.commit();
	}
	public String getPassword() {
		return sharedPreference.getString(PASSWORD, "");
	}

	public void setPassword(String password) {
		Editor editor = sharedPreference.edit();
		editor.putString(PASSWORD, password);
		editor.commit();
	}
	/**
	 * 是否是登录状态
	 */
	public boolean getLogingFlag() {
		return sharedPreference.getBoolean(LOGIN_FLAG, false);
	}

	public void setLogingFlag(boolean logingFlag) {
		Editor editor = sharedPreference.edit();
		editor.putBoolean(LOGIN_FLAG, logingFlag);
		editor.commit();
	}
	

	public String getCheckCode() {
		return sharedPreference.getString(CHECK_CODE, "");
	}

	public void setCheckCode(String checkCode) {
		Editor editor = sharedPreference.edit();
		editor.putString(CHECK_CODE, checkCode);
		editor.commit();
	}

	public long getCheckCodeTime() {
		return sharedPreference.getLong(CHECK_CODE_TIME, 0);
	}

	public void setCheckCodeTime(long checkCodeTime) {
		Editor editor = sharedPreference.edit();
		editor.putLong(CHECK_CODE_TIME, checkCodeTime);
		editor.commit();
	}
	
	public boolean getRememberPassword() {
		return sharedPreference.getBoolean(REMEMBER_PASSWORD, false);
	}

	public void setRememberPassword(boolean remember) {
		Editor editor = sharedPreference.edit();
		editor.putBoolean(REMEMBER_PASSWORD, remember);
		editor.commit();
	}

	public int getUserID() {
		// -1 marks that no user ID has been saved yet.
		return sharedPreference.getInt(USER_ID, -1);
	}

	public void setUserID(int id) {
		Editor editor = sharedPreference.edit();
		editor.putInt(USER_ID, id);
		editor.commit();
	}
	public String getLanguage(){
		return  sharedPreference.getString(LANGUAGE, "");
	}
	public void setLanguage(String language){
		Editor editor = sharedPreference.edit();
		editor.putString(LANGUAGE, language);
		editor.commit();
	}
	
	public String getLastLanguage(){
		return  sharedPreference.getString(LAST_LANGUAGE, "");
	}
	public void setLastLanguage(String language){
		Editor editor = sharedPreference.edit();
		editor.putString(LAST_LANGUAGE, language);
		editor.commit();
	}
}
