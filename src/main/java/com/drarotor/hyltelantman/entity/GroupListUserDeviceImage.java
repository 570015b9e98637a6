/*
 * Wraps one list of ListUserDeviceImage as the content property. The setter keeps the given
 * reference, and the field is null until set.
 */
package com.drarotor.hyltelantman.entity;

import java.util.List;

public class GroupListUserDeviceImage {
    private List<ListUserDeviceImage> content;

    public List<ListUserDeviceImage> getContent() {
        return content;
    }

    public void setContent(List<ListUserDeviceImage> content) {
        this.content = content;
    }
}
