package com.drarotor.hyltelantman.util;

import android.content.Context;

/**
 * The app's one image loader, shared by the screens that show the cameras' pictures.
 */
public class ImageDownLoader {
    private static ImageDownLoader mImageDownLoader;
    private Context mContext;

    private ImageDownLoader(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ImageDownLoader getInstance(Context context) {
        if (mImageDownLoader == null) {
            mImageDownLoader = new ImageDownLoader(context);
        }
        return mImageDownLoader;
    }
}
