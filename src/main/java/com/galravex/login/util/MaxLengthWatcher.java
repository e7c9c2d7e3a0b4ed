/*
 * Trims input after each change once it grows past maxLen. With maxLen 11, pasting 13 characters
 * deletes the last two. That deletion fires afterTextChanged again, and the length check ends the
 * repeat.
 */
package com.galravex.login.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 超过maxLen的输入被截掉
 */
public class MaxLengthWatcher implements TextWatcher {
    private final int maxLen;

    public MaxLengthWatcher(int maxLen, EditText editText, Context context) {
        this.maxLen = maxLen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLen) {
            s.delete(maxLen, s.length());
        }
    }
}
