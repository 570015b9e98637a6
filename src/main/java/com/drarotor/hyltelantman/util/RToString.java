/*
 * Looks up a string resource by ID and gives "" when the context is null or the lookup throws, as
 * for an unknown ID, so callers never get null.
 */
package com.drarotor.hyltelantman.util;

import android.content.Context;

/**
 * R文件转字符串的方法
 */
public class RToString {
    public static String RChangeToString(Context context, int resID) {
        if (context == null) {
            return "";
        }
        String value = "";
        try {
            String temp = context.getResources().getString(resID);
            if (temp != null) {
                value = temp;
            }
        } catch (Exception e) {
        }
        return value;
    }
}
