package com.drarotor.hyltelantman.entity;

/**
 * One row of a title-bar drop-down: the page's name and a line telling what it shows.
 */
public class GalleryPopWinData {
    private String name;
    private String detail;

    public GalleryPopWinData(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
