/*
 * Builds AlertDialog prompts for the login screens and shows each one at once: binding a phone, a
 * weak password, and a network failure. Only the bind prompt acts on its positive button; every
 * other button just closes its dialog.
 */
package com.galravex.login.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galravex.login.view.ChangePhoneActivity;

public class Alert {
    /** 提示绑定手机号，确定打开ChangePhoneActivity */
    public static void alertBindPhone(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("为了账号安全，请绑定手机号")
                .setPositiveButton("去绑定", (dialog, which) -> activity.startActivity(new Intent(activity, ChangePhoneActivity.class)))
                .setNegativeButton("取消", null)
                .show();
    }

    /** 密码不合注册规则（少于6位、和账号相同、不是字母和数字）时提醒；没有密码时不提醒 */
    public static void AlertPasswordEasy(Activity activity, String password, String account) {
        if (TextUtils.isEmpty(password)) return;
        // Example: "abc12" is too short, "abc123" with account "abc123" equals it, and "abc_123"
        // fails the letters-and-digits check, so each of these shows the dialog; "abc1234" with
        // account "p1" does not.
        if (password.length() < 6 || password.equals(account) || !Utils.isLatterAndDigit(password)) {
            new AlertDialog.Builder(activity)
                    .setMessage("您的密码过于简单，建议修改密码")
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }

    public static void AlertNetWorkError(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("网络不给力哦！请检查网络")
                .setPositiveButton("确定", null)
                .show();
    }
}
