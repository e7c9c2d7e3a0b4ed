/*
 * A single shared InputFilter whose filter passes all six arguments unchanged to
 * GMEditTextUtil.filterSpace and returns its result, so every EditText can reuse one instance.
 */
package com.galravex.lib.util.deviceutils;

import android.text.InputFilter;
import android.text.Spanned;

public final class EditTextInputFilter implements InputFilter {

    public static final EditTextInputFilter INSTANCE = new EditTextInputFilter();

    private EditTextInputFilter() {
        // No perform action
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return GMEditTextUtil.filterSpace(source, start, end, dest, dstart, dend);
    }
}
