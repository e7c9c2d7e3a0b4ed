/*
 * A View.OnClickListener that hands its stored Kotlin function and the clicked view to
 * CommonUtilsKt.onFastClick on every click.
 */
package com.galravex.login.util;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CommonUtilsClickListener implements View.OnClickListener {

    public final Function0 function;

    public CommonUtilsClickListener(Function0 function) {
        this.function = function;
    }

    @Override
    public final void onClick(final View v) {
        CommonUtilsKt.onFastClick(this.function, v);
    }
}
