/*
 * Holds the other settings as plain fields, each with one getter and one setter. No setter checks,
 * converts or clears anything, so any value, null included, passes through unchanged. Numbers are
 * int fields and texts are String fields. A newly constructed object has 0 in every int and null
 * in every String until its setters run. The class has no logic of its own; whoever reads it from
 * the database and writes it back decides what each value means.
 */
package com.drarotor.hyltelantman.entity;

/**
 * The other settings of one camera: the CameraOther row of a 36CG or 23 camera, or the matching
 * CameraInfo columns of a type-40 camera (CameraService.findCameraOther4).
 */
public class CameraOther {
    /**
     * The row's own key, kept apart from cameraId.
     */
    private int id;
    /**
     * Names the camera these settings belong to; CameraLocalSettingFragment passes its manager's
     * camera id to the other-settings screen under the extra "cameraId".
     */
    private int cameraId;
    /**
     * The int settings run from here to ftpOn; the class puts no range on any of them.
     */
    private int lowBattery;
    private int sendPicSize;
    private int maxNumIsOn;
    private int dailyReportIsOn;
    private int gpsIsOn;
    private int autoMatch;
    private int mmsIsOn;
    private int smtpIsOn;
    private int smsRemoteControl;
    private int ftpOn;
    /**
     * String settings start here; date, time, maxNum and dailyReport are kept as text too, in
     * whatever form the caller sets.
     */
    private String cameraName;
    /**
     * Held separately from the four numbered phone slots below.
     */
    private String smsWarnPhoneNumber;
    /**
     * The four e-mail slots, like the four phone slots, are separate fields rather than an array,
     * so each is read and written on its own.
     */
    private String email1;
    private String email2;
    private String email3;
    private String email4;
    private String date;
    private String time;
    private String maxNum;
    private String dailyReport;
    private String phoneNumber1;
    private String phoneNumber2;
    private String phoneNumber3;
    private String phoneNumber4;

    public int getId() {
        return id;
    }

    /**
     * Setting one field never touches another; callers that copy settings between objects have to
     * copy each field themselves.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getLowBattery() {
        return lowBattery;
    }

    public void setLowBattery(int lowBattery) {
        this.lowBattery = lowBattery;
    }

    public int getSendPicSize() {
        return sendPicSize;
    }

    public void setSendPicSize(int sendPicSize) {
        this.sendPicSize = sendPicSize;
    }

    public int getMaxNumIsOn() {
        return maxNumIsOn;
    }

    public void setMaxNumIsOn(int maxNumIsOn) {
        this.maxNumIsOn = maxNumIsOn;
    }

    public int getDailyReportIsOn() {
        return dailyReportIsOn;
    }

    public void setDailyReportIsOn(int dailyReportIsOn) {
        this.dailyReportIsOn = dailyReportIsOn;
    }

    public int getGpsIsOn() {
        return gpsIsOn;
    }

    public void setGpsIsOn(int gpsIsOn) {
        this.gpsIsOn = gpsIsOn;
    }

    public int getAutoMatch() {
        return autoMatch;
    }

    public void setAutoMatch(int autoMatch) {
        this.autoMatch = autoMatch;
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

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getSmsWarnPhoneNumber() {
        return smsWarnPhoneNumber;
    }

    public void setSmsWarnPhoneNumber(String smsWarnPhoneNumber) {
        this.smsWarnPhoneNumber = smsWarnPhoneNumber;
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

    public String getEmail3() {
        return email3;
    }

    public void setEmail3(String email3) {
        this.email3 = email3;
    }

    public String getEmail4() {
        return email4;
    }

    public void setEmail4(String email4) {
        this.email4 = email4;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getDailyReport() {
        return dailyReport;
    }

    public void setDailyReport(String dailyReport) {
        this.dailyReport = dailyReport;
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

    public String getPhoneNumber3() {
        return phoneNumber3;
    }

    public void setPhoneNumber3(String phoneNumber3) {
        this.phoneNumber3 = phoneNumber3;
    }

    public String getPhoneNumber4() {
        return phoneNumber4;
    }

    /**
     * Last of the four phone slots; like the others it takes null or empty text without complaint.
     */
    public void setPhoneNumber4(String phoneNumber4) {
        this.phoneNumber4 = phoneNumber4;
    }
}
