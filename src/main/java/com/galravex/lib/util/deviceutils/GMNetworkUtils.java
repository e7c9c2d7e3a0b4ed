/*
 * Static checks of connectivity through ConnectivityManager and of proxy settings through JVM
 * properties.
 */
package com.galravex.lib.util.deviceutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class GMNetworkUtils {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 是否设置了代理 */
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // A port of -1 counts as unset; e.g. a host with port 8888 gives true, and the same host
        // with port -1 gives false.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    /** 当前网络类型（ConnectivityManager.TYPE_*），无网络为-1 */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    /** 移动数据开关是否打开（隐藏方法，反射读取；读不到时为false） */
    public static boolean isMobileEnableReflex(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reflection, permission or null-manager failures, and a null result, all end in
            // false.
            return (Boolean) ConnectivityManager.class.getMethod("getMobileDataEnabled").invoke(manager);
        } catch (Exception e) {
            return false;
        }
    }
}
