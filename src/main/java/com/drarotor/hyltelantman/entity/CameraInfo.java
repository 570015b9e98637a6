/*
 * Holds one camera's settings and contact details as a flat set of properties, and each getter and
 * setter only returns or stores its value. Many settings pair a value field with an int switch
 * whose name ends in IsOn, and the two must be set separately because neither setter touches the
 * other. No setter checks ranges or formats, so int fields keep whatever is passed and default to
 * 0, while String fields stay null until set. Unlike BalanceSim, it does not implement
 * Serializable.
 */
package com.drarotor.hyltelantman.entity;

public class CameraInfo {
    /**
     * These are three separate identifiers: cameraId and id are ints that default to 0, and
     * deviceId is a String that defaults to null. Nothing here links them or keeps them
     * consistent.
     */
    private int cameraId;
    private String deviceId;
    private int id;
    /**
     * The three phone-number fields are independent Strings, and none is derived from another. A
     * null means that slot was never set.
     */
    private String phoneNumber;
    private String phoneNumber1;
    private String phoneNumber2;
    /**
     * Email addresses are plain Strings with no format check.
     */
    private String email1;
    private String email2;
    /**
     * Mode and size settings are raw int codes, and the class defines no constants for them, so
     * their allowed values are not fixed here.
     */
    private int cameraMode;
    private int nightMode;
    private int pictureSize;
    private int videoSize;
    private int videoLength;
    /**
     * picCount is a String while multiShot next to it is an int, so any numeric parsing is left to
     * callers and fails on non-numeric text.
     */
    private String picCount;
    private int multiShot;
    /**
     * This is the first working-timer window. Start and end are unparsed Strings, and
     * workingTimerIsOn is a separate int switch, so setting the times alone does not change the
     * switch.
     */
    private String workingTimerStart;
    private String workingTimerEnd;
    private int workingTimerIsOn;
    /**
     * delay, timeLapse and maxNum each pair a String value with an int switch, and the value is
     * kept even while its switch is 0.
     */
    private String delay;
    private int delayIsOn;
    private String timeLapse;
    private int timeLapseIsOn;
    private String maxNum;
    private int maxNumIsOn;
    /**
     * sdCycleIsOn is a switch with no companion value field.
     */
    private int sdCycleIsOn;
    /**
     * The serial is stored as a String. UserDevice also has a serial String, but nothing here ties
     * the two together.
     */
    private String serial;
    /**
     * These channel switches are independent ints, and more than one can be nonzero at once
     * because no setter clears another.
     */
    private int mmsIsOn;
    private int smtpIsOn;
    private int smsRemoteControl;
    private int ftpOn;
    /**
     * dailyReport is a String value whose switch is dailyReportIsOn, declared just below it.
     */
    private String dailyReport;
    private int dailyReportIsOn;
    /**
     * pirSensitivity is an int level paired with pirSensitivityIsOn, so a level can be stored
     * while the switch is 0.
     */
    private int pirSensitivity;
    private int pirSensitivityIsOn;
    private int emailPictureSize;
    private int irLEDS;
    private int language;
    /**
     * stamp and stampIsOn follow the same value-plus-switch pattern, with the value held as an
     * int.
     */
    private int stamp;
    private int stampIsOn;
    /**
     * battery is a bare int with no range applied, so it holds whatever the setter receives.
     */
    private int battery;
    private int frequency;
    /**
     * This second working-timer window parallels the first. Both windows and their switches are
     * stored separately, and nothing checks how the two windows relate.
     */
    private String workingTimerStart2;
    private String workingTimerEnd2;
    private int workingTimerIsOn2;
    /**
     * transPicIsOn and transVideoIsOn are separate switches, and either can be nonzero without the
     * other.
     */
    private int transPicIsOn;
    private int transVideoIsOn;
    private int flashRange;

    public int getTransPicIsOn() {
        return transPicIsOn;
    }

    public void setTransPicIsOn(int transPicIsOn) {
        this.transPicIsOn = transPicIsOn;
    }

    public int getTransVideoIsOn() {
        return transVideoIsOn;
    }

    public void setTransVideoIsOn(int transVideoIsOn) {
        this.transVideoIsOn = transVideoIsOn;
    }

    /**
     * Returns the String as stored, which is null if setPicCount was never called.
     */
    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public int getStampIsOn() {
        return stampIsOn;
    }

    public void setStampIsOn(int stampIsOn) {
        this.stampIsOn = stampIsOn;
    }

    public int getFlashRange() {
        return flashRange;
    }

    public void setFlashRange(int flashRange) {
        this.flashRange = flashRange;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getWorkingTimerStart2() {
        return workingTimerStart2;
    }

    public void setWorkingTimerStart2(String workingTimerStart2) {
        this.workingTimerStart2 = workingTimerStart2;
    }

    public String getWorkingTimerEnd2() {
        return workingTimerEnd2;
    }

    public void setWorkingTimerEnd2(String workingTimerEnd2) {
        this.workingTimerEnd2 = workingTimerEnd2;
    }

    public int getWorkingTimerIsOn2() {
        return workingTimerIsOn2;
    }

    public void setWorkingTimerIsOn2(int workingTimerIsOn2) {
        this.workingTimerIsOn2 = workingTimerIsOn2;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber1() {
        return phoneNumber1;
    }

    public void setPhoneNumber1(String phoneNumber1) {
        this.phoneNumber1 = phoneNumber1;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    public String getEmail1() {
        return email1;
    }

    public void setEmail1(String email1) {
        this.email1 = email1;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getNightMode() {
        return nightMode;
    }

    public void setNightMode(int nightMode) {
        this.nightMode = nightMode;
    }

    public int getPictureSize() {
        return pictureSize;
    }

    public void setPictureSize(int pictureSize) {
        this.pictureSize = pictureSize;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public int getMultiShot() {
        return multiShot;
    }

    public void setMultiShot(int multiShot) {
        this.multiShot = multiShot;
    }

    public String getWorkingTimerStart() {
        return workingTimerStart;
    }

    public void setWorkingTimerStart(String workingTimerStart) {
        this.workingTimerStart = workingTimerStart;
    }

    public String getWorkingTimerEnd() {
        return workingTimerEnd;
    }

    public void setWorkingTimerEnd(String workingTimerEnd) {
        this.workingTimerEnd = workingTimerEnd;
    }

    public int getWorkingTimerIsOn() {
        return workingTimerIsOn;
    }

    public void setWorkingTimerIsOn(int workingTimerIsOn) {
        this.workingTimerIsOn = workingTimerIsOn;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public int getDelayIsOn() {
        return delayIsOn;
    }

    public void setDelayIsOn(int delayIsOn) {
        this.delayIsOn = delayIsOn;
    }

    public String getTimeLapse() {
        return timeLapse;
    }

    public void setTimeLapse(String timeLapse) {
        this.timeLapse = timeLapse;
    }

    public int getTimeLapseIsOn() {
        return timeLapseIsOn;
    }

    public void setTimeLapseIsOn(int timeLapseIsOn) {
        this.timeLapseIsOn = timeLapseIsOn;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public int getMaxNumIsOn() {
        return maxNumIsOn;
    }

    public void setMaxNumIsOn(int maxNumIsOn) {
        this.maxNumIsOn = maxNumIsOn;
    }

    public int getSdCycleIsOn() {
        return sdCycleIsOn;
    }

    public void setSdCycleIsOn(int sdCycleIsOn) {
        this.sdCycleIsOn = sdCycleIsOn;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getMmsIsOn() {
        return mmsIsOn;
    }

    public void setMmsIsOn(int mmsIsOn) {
        this.mmsIsOn = mmsIsOn;
    }

    public int getSmtpIsOn() {
        return smtpIsOn;
    }

    public void setSmtpIsOn(int smtpIsOn) {
        this.smtpIsOn = smtpIsOn;
    }

    public int getSmsRemoteControl() {
        return smsRemoteControl;
    }

    public void setSmsRemoteControl(int smsRemoteControl) {
        this.smsRemoteControl = smsRemoteControl;
    }

    public int getFtpOn() {
        return ftpOn;
    }

    public void setFtpOn(int ftpOn) {
        this.ftpOn = ftpOn;
    }

    public String getDailyReport() {
        return dailyReport;
    }

    public void setDailyReport(String dailyReport) {
        this.dailyReport = dailyReport;
    }

    public int getDailyReportIsOn() {
        return dailyReportIsOn;
    }

    public void setDailyReportIsOn(int dailyReportIsOn) {
        this.dailyReportIsOn = dailyReportIsOn;
    }

    public int getPirSensitivity() {
        return pirSensitivity;
    }

    public void setPirSensitivity(int pirSensitivity) {
        this.pirSensitivity = pirSensitivity;
    }

    public int getPirSensitivityIsOn() {
        return pirSensitivityIsOn;
    }

    public void setPirSensitivityIsOn(int pirSensitivityIsOn) {
        this.pirSensitivityIsOn = pirSensitivityIsOn;
    }

    public int getEmailPictureSize() {
        return emailPictureSize;
    }

    public void setEmailPictureSize(int emailPictureSize) {
        this.emailPictureSize = emailPictureSize;
    }

    public int getIrLEDS() {
        return irLEDS;
    }

    public void setIrLEDS(int irLEDS) {
        this.irLEDS = irLEDS;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getStamp() {
        return stamp;
    }

    public void setStamp(int stamp) {
        this.stamp = stamp;
    }

    public int getBattery() {
        return battery;
    }

    /**
     * Stores the value as given, so negative or out-of-range numbers are kept unchanged.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }
}
