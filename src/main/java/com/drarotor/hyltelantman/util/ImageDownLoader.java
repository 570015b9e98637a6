package com.drarotor.hyltelantman.util;

import android.content.Context;

/**
 * The app's one image loader, shared by the screens that show the cameras' pictures.
 */
public class ImageDownLoader {
    private static ImageDownLoader mImageDownLoader;

    public static synchronized ImageDownLoader getInstance(Context context) {
        if (mImageDownLoader == null) {
            mImageDownLoader = new ImageDownLoader();
        }
        return mImageDownLoader;
    }
}
