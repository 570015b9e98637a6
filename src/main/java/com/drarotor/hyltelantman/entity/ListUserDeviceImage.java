package com.drarotor.hyltelantman.entity;

import java.util.List;

/**
 * One time group of a device's images, as listUserDeviceImageForNew sends them: its content is a
 * list of these. Read by Gson.
 */
public class ListUserDeviceImage {
    private String time;
    private List<UserDeviceImage> lists;

    public String getTime() {
        return time;
    }

    public List<UserDeviceImage> getLists() {
        return lists;
    }
}
