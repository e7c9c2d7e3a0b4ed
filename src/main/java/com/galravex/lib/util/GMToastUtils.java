/*
 * Shows short or long toasts through GMSDKUtil.context, which is null until a BaseActivity has
 * been created.
 */
package com.galravex.lib.util;

import android.widget.Toast;

import com.galravex.lib.GMSDKUtil;

public class GMToastUtils {
    public static void show(String msg) {
        Toast.makeText(GMSDKUtil.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(GMSDKUtil.context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLength(String msg) {
        Toast.makeText(GMSDKUtil.context, msg, Toast.LENGTH_LONG).show();
    }
}
