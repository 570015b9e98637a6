package com.drarotor.hyltelantman.entity;

import java.util.List;

/**
 * The user's devices, as the camera web service's listUserDevice sends them in its content.
 * Read by Gson; lists stays null when the content has none.
 */
public class ListUserDevice {
    private List<UserDevice> lists;

    public List<UserDevice> getLists() {
        return lists;
    }
}
