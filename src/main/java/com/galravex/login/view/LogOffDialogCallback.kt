/*
 * Cancel does nothing. Confirm picks the one-tap or the ordinary login according to the flag given
 * at construction.
 */
package com.galravex.login.view

import com.galravex.login.widget.dialog.BaseDialogHolder

/** 注销提示：确定后以is_cancel 1重新登录 */
class LogOffDialogCallback(private val isYiDunLogin: Boolean, private val activity: PasswordLoginActivity) :
    BaseDialogHolder.DialogHolderCallback {
    override fun onHandleCallback(isOkBtn: Boolean) {
        if (!isOkBtn) return
        if (isYiDunLogin) activity.yiDunLogin(1) else activity.login(1)
    }
}
