package com.drarotor.hyltelantman.entity;

/**
 * One image of a device. The service sends the bare file name; MapSystemFragment replaces it
 * with the thumbnail's address.
 */
public class UserDeviceImage {
    private String filename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
