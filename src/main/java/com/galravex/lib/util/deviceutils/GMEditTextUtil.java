/*
 * Input filtering that strips spaces from EditText input.
 */
package com.galravex.lib.util.deviceutils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public final class GMEditTextUtil {
    /**
     * Shared instance for the instance method; filterSpace is static.
     */
    public static final GMEditTextUtil INSTANCE = new GMEditTextUtil();

    /** 禁止输入空格 */
    public void setEditTextInhibitInputSpace(EditText editText) {
        // Replaces any filters already on the field, such as a length limit.
        editText.setFilters(new InputFilter[]{EditTextInputFilter.INSTANCE});
    }

    /** 输入里的空格被去掉；没有空格时返回null，保留原输入 */
    public static CharSequence filterSpace(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // E.g. typing or pasting "a b" inserts "ab"; a String result drops the source's spans.
        return input.contains(" ") ? input.replace(" ", "") : null;
    }
}
