/*
 * Enables a button only while every watched EditText is non-empty. One 0/1 flag is kept per field,
 * and all flags are rechecked on each text change.
 */
package com.galravex.lib.util.deviceutils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public class GMViewClickUtils {
    /**
     * Starting states for isOnClick2; they are read once per call and are not updated by typing.
     */
    public static int firstInputState = 0;
    public static int secondInputState = 0;

    public static void isOnClick2(Context context, EditText first, EditText second, Button button) {
        // The two values are copied into a new array, so typing updates that array, not these
        // fields.
        enableWhenFilled(button, new int[]{firstInputState, secondInputState}, first, second);
    }

    /**
     * 按钮只在每个输入框都有内容时可点；states是各输入框的起始状态（1为有内容），随输入更新
     */
    public static void enableWhenFilled(Button button, int[] states, EditText... fields) {
        button.setEnabled(allFilled(states));
        // index is captured per field, so each watcher writes its own slot; states needs one slot
        // per field.
        for (int i = 0; i < fields.length; i++) {
            final int index = i;
            fields[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // E.g. states [1,0]: typing in the second field makes [1,1] and enables the
                    // button; clearing either field disables it.
                    states[index] = s.length() > 0 ? 1 : 0;
                    button.setEnabled(allFilled(states));
                }
            });
        }
    }

    /**
     * An empty states array counts as filled.
     */
    private static boolean allFilled(int[] states) {
        for (int state : states) {
            if (state != 1) return false;
        }
        return true;
    }
}
