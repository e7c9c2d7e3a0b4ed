/*
 * Returns a new UnifyUiConfig with default settings on each call; the context argument is not
 * read.
 */
package com.galravex.login.util;

import android.content.Context;

import com.netease.nis.quicklogin.UnifyUiConfig;

public class QuickLoginUiConfig {
    /** 一键登录的弹窗样式 */
    public static UnifyUiConfig getDialogUiConfig(Context context) {
        return new UnifyUiConfig();
    }
}
