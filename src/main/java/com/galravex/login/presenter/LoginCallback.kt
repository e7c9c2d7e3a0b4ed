/*
 * Shared answer handling for the login and register presenters, plus saving of password-login
 * accounts.
 */
package com.galravex.login.presenter

import android.app.Activity
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.login.LoginConstants
import com.galravex.login.SDKLoginManager
import com.galravex.login.bean.LoginBean
import com.galravex.login.db.DBManager
import com.galravex.login.db.entity.PasswordLoginAccountEntity
import com.galravex.login.sp.AccountSp

/**
 * 登录和注册的答复：成功时保存登录再交给onSuccess；失败时交给onDefeat，默认提示服务器的msg
 */
fun loginCallback(
    onDefeat: (ResponseBean<*>) -> Unit = { GMToastUtils.show(it.msg) },
    onSuccess: (ResponseBean<LoginBean>) -> Unit
) = object : BaseHttpRequest.Callback<ResponseBean<LoginBean>> {
    override fun onRequestSuccess(data: ResponseBean<LoginBean>) {
        // data must be present, because SDKLoginManager.login takes a non-null bean.
        SDKLoginManager.login(data.data)
        onSuccess(data)
    }

    override fun onRequestDefeat(data: ResponseBean<*>) = onDefeat(data)
}

/** 注册的答复：成功时保存登录并关闭注册页，注销中的账号交给onLogOff */
fun registerCallback(view: Any?, onLogOff: () -> Unit, onSuccess: () -> Unit = {}) = loginCallback({
    // E.g. code 1001 calls onLogOff with no toast; any other defeat shows msg.
    if (it.code == LoginConstants.LOG_OFF_CODE) onLogOff() else GMToastUtils.show(it.msg)
}) {
    // Order: the caller's action, then the server message, then finishing the Activity; the login
    // was already saved by loginCallback.
    onSuccess()
    GMToastUtils.show(it.msg)
    (view as? Activity)?.finish()
}

/** 记住账号密码登录的账号：AccountSp和已保存账号表 */
fun saveAccount(account: String, password: String) {
    // The account is remembered in AccountSp and in the table, where saving moves it to the top of
    // the list.
    AccountSp.account = account
    AccountSp.password = password
    // Requires GMSDKUtil.context, which is set once a BaseActivity has been created.
    DBManager.getInstance(GMSDKUtil.context).passwordLoginAccountDao()
        .save(PasswordLoginAccountEntity(account, password))
}
