/*
 * The callback is read when a button is clicked, not when the dialog is shown, so it may be set
 * after show. With no callback set, both buttons just close the dialog.
 */
package com.galravex.login.widget.dialog

import android.app.AlertDialog
import android.content.Context

/** 提示框：消息、确定和取消，按下的按钮交给回调 */
class BaseDialogHolder(private val context: Context) {
    interface DialogHolderCallback {
        fun onHandleCallback(isOkBtn: Boolean)
    }

    private var callback: DialogHolderCallback? = null

    fun setDialogHolderCallback(callback: DialogHolderCallback) {
        this.callback = callback
    }

    fun show(msg: String?) {
        AlertDialog.Builder(context)
            .setMessage(msg)
            .setPositiveButton("确定") { _, _ -> callback?.onHandleCallback(true) }
            .setNegativeButton("取消") { _, _ -> callback?.onHandleCallback(false) }
            .show()
    }
}
