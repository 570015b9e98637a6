/*
 * Plain holder with one getter and one setter per column and no checks. AddLocalCameraActivity
 * fills every field except id before handing it to CameraService.insert.
 */
package com.drarotor.hyltelantman.entity;

/**
 * One row of the Camera table: a local camera reached by SMS. latitude and longitude are kept as
 * the texts the table stores.
 */
public class Camera {
    /**
     * Not set by AddLocalCameraActivity, so it is 0 in the object that activity builds.
     */
    private int id;
    private String nickName;
    private String phoneNumber;
    /**
     * Either empty, when no position was picked, or the text of a double such as "51.5".
     */
    private String latitude;
    private String longitude;
    private String serial;
    /**
     * AddLocalCameraActivity sets this from a CameraType constant chosen by the spinner's
     * position.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
