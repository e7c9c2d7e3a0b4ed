/*
 * Turns a quick-login token into a server login by posting the token, access code and the
 * is_cancel value passed at construction, using the shared loginCallback. In the block given to
 * that callback, an account that getAccountLogOffing reports as 1 makes the activity show the
 * log-off dialog, flagged as a one-tap login.
 */
package com.galravex.login.view

import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.SDKLoginManager
import com.galravex.login.presenter.loginCallback
import com.galravex.login.request.OnePassLoginRequest
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener

/** 一键登录的token交给服务器登录；账号注销中时弹出注销提示 */
class OnePassTokenListener(private val activity: PasswordLoginActivity, private val is_cancel: Int) :
    QuickLoginTokenListener {
    override fun onGetTokenSuccess(token: String, accessCode: String) {
        val request = OnePassLoginRequest()
        request.setCallback(loginCallback {
            if (SDKLoginManager.getAccountLogOffing() == 1) {
                activity.showLogOffDialog(true, activity.getString(ProxyUtils.getString(activity, "str_account_logOffIng_desc")))
            }
        })
        request.sendPostRequest(mutableMapOf("token" to token, "access_code" to accessCode, "is_cancel" to is_cancel))
    }

    /**
     * A token error only shows the SDK message; no request is sent.
     */
    override fun onGetTokenError(token: String, msg: String) = GMToastUtils.show(msg)
}
