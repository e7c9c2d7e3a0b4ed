/*
 * Input helpers for the login screens: phone masking, a letters-and-digits check, a network check,
 * and wiring buttons to input fields through GMViewClickUtils. The static *InputState fields are
 * shared by every screen, and in this class they are read only when an isOnClick method runs.
 */
package com.galravex.login.util;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.galravex.lib.util.deviceutils.GMEditTextUtil;
import com.galravex.lib.util.deviceutils.GMNetworkUtils;
import com.galravex.lib.util.deviceutils.GMViewClickUtils;

/**
 * 输入框工具；*InputState是各输入框的起始状态（1为有内容），由界面在isOnClick*之前设置
 */
public class Utils {
    public static int inputState = 0;
    public static int firstInputState = 0;
    public static int secondInputState = 0;
    public static int accountInputState = 0;
    public static int passwordInputState = 0;
    public static int againPasswordInputState = 0;

    /** 隐藏手机号中间四位 */
    public static String maskPhone(String phone) {
        // Null, or text shorter than 7 characters, comes back unchanged. At exactly 7 characters
        // nothing is hidden: "1234567" becomes "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        // Example: "13800000001" keeps "138" and "0001", giving "138****0001".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static void isOnClick1(Context context, EditText editText, Button button) {
        // The state value is copied into a new array here, so later changes to the static field do
        // not reach this button.
        GMViewClickUtils.enableWhenFilled(button, new int[]{inputState}, editText);
    }

    public static void isOnClick2(Context context, EditText first, EditText second, Button button) {
        GMViewClickUtils.enableWhenFilled(button, new int[]{firstInputState, secondInputState}, first, second);
    }

    public static void isOnClick3(Context context, EditText account, EditText password, EditText againPassword, Button button) {
        GMViewClickUtils.enableWhenFilled(button, new int[]{accountInputState, passwordInputState, againPasswordInputState},
                account, password, againPassword);
    }

    public static void setEditTextInhibitInputSpace(EditText editText) {
        GMEditTextUtil.INSTANCE.setEditTextInhibitInputSpace(editText);
    }

    public static boolean isNetwork(Context context) {
        return GMNetworkUtils.isNetworkConnected(context);
    }

    /** 只有字母和数字 */
    public static boolean isLatterAndDigit(String text) {
        // matches needs the whole string to fit the pattern, and + needs at least one character,
        // so an empty string gives false.
        return text.matches("[a-zA-Z0-9]+");
    }
}
