package com.drarotor.hyltelantman;

import android.app.Application;

import org.xutils.x;

/**
 * Keeps the application for code that has no context of its own, and sets up xUtils for the
 * web requests and image loading.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }
}
