/*
 * Static SDK state; context stays null until a BaseActivity's onCreate runs.
 */
package com.galravex.lib;

import android.content.Context;

public class GMSDKUtil {
    public static String SDKVersionName = "1.0.0";
    /** 应用的Context，由BaseActivity设置；LoginSp、AccountSp和GMToastUtils使用 */
    public static Context context;
}
