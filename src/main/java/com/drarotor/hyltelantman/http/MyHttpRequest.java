package com.drarotor.hyltelantman.http;

import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Sends requests to the camera web service through xUtils and hands each answer to the
 * HttpCallBack it was made with, on the main thread.
 */
public class MyHttpRequest {
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    public static final int CANCELLED = 2;

    private String TAG = "MyHttpRequest";
    private HttpCallBack callBack;

    private MyHttpRequest(HttpCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * One request object per caller, so answers never reach another caller's callback.
     */
    public static MyHttpRequest getInstance(HttpCallBack callBack) {
        return new MyHttpRequest(callBack);
    }

    public void sendToServerGet(final String url, RequestParams params) {
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.getbackresult(SUCCESS, result, url);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError:" + url + " " + ex);
                callBack.getbackresult(ERROR, String.valueOf(ex.getMessage()), url);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callBack.getbackresult(CANCELLED, "cancelled", url);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
