/*
 * Holds one centered short toast made in the constructor and reuses it, so each showToast replaces
 * the text on screen instead of queuing another toast. toastStop cancels and drops it, after which
 * both show calls return without effect.
 */
package com.drarotor.hyltelantman.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 独立的吐司工具类
 */

public class ToastUtil {
    private Toast mToast;

    public ToastUtil(Context context) {
        if (mToast == null) {
            mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
    }

    public void showToast(Context context, String text) {
        // The context is only checked for null; the toast built from the constructor's context is
        // the one shown.
        if (text == null || "".equals(text)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (mToast == null) {
            return;
        }
        mToast.setText(text);
        mToast.show();
    }

    /**
     * txt is a string resource ID, resolved by setText.
     */
    public void showToast(Context context, int txt) {
        if (context == null) {
            return;
        }
        if (mToast == null) {
            return;
        }
        mToast.setText(txt);
        mToast.show();
    }

    public void toastStop() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
