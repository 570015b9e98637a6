package com.drarotor.hyltelantman.util;

/**
 * Names and addresses the app shares.
 */
public class Constant {
    public static String databaseName = "trailcamera.db";
    /**
     * The camera web service. Runs and tests point it at a stand-in on this machine.
     */
    public static String serverUrl = "http://203.0.113.10";
    /**
     * The store's details page, followed by the package name.
     */
    public static String storeUrl = "https://play.google.com/store/apps/details?id=";
}
