/*
 * Describes one device entry as plain properties whose getters and setters only store and return
 * values, with no validation or derived fields. Times are kept as unparsed Strings, so comparing
 * or formatting them is left to callers.
 */
package com.drarotor.hyltelantman.entity;

public class UserDevice {
    private int devid;
    private String lastimage;
    private String lastimageTime;
    private String logintime;
    /**
     * online is an int rather than a boolean, so any value can be stored, and it is 0 before
     * setOnline is called.
     */
    private int online;
    private int photoNum;
    private String serial;
    /**
     * xvalue and yvalue are a pair of doubles that default to 0.0, so an unset pair cannot be told
     * apart from a stored 0.0, 0.0.
     */
    private double xvalue;
    private double yvalue;
    private int fid;
    private String pointname;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getPointname() {
        return pointname;
    }

    public void setPointname(String pointname) {
        this.pointname = pointname;
    }

    public int getDevid() {
        return devid;
    }

    public void setDevid(int devid) {
        this.devid = devid;
    }

    public String getLastimage() {
        return lastimage;
    }

    public void setLastimage(String lastimage) {
        this.lastimage = lastimage;
    }

    public String getLastimageTime() {
        return lastimageTime;
    }

    public void setLastimageTime(String lastimageTime) {
        this.lastimageTime = lastimageTime;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public double getXvalue() {
        return xvalue;
    }

    public void setXvalue(double xvalue) {
        this.xvalue = xvalue;
    }

    public double getYvalue() {
        return yvalue;
    }

    public void setYvalue(double yvalue) {
        this.yvalue = yvalue;
    }
}
