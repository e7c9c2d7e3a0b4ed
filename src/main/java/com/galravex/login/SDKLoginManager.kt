/*
 * Keeps the current login in memory and mirrors changes into LoginSp.
 */
package com.galravex.login

import com.galravex.login.bean.LoginBean
import com.galravex.login.sp.LoginSp
import com.netease.nis.quicklogin.QuickLogin

/**
 * 当前登录：登录的presenter保存，logout清除
 */
object SDKLoginManager {
    /**
     * Null when no one is logged in; the getters then return null or 0.
     */
    private var loginBean: LoginBean? = null
    /**
     * Held only so that other code can read it back; this object does not call it.
     */
    private var quickLogin: QuickLogin? = null

    fun login(bean: LoginBean) {
        loginBean = bean
        LoginSp.setLogin(bean)
    }

    /** 1为账号注销中 */
    fun getAccountLogOffing(): Int? = loginBean?.logOffing

    /** 1为需要绑定手机号 */
    fun getBindPhone(): Int = loginBean?.bindPhone ?: 0

    /**
     * Clears both the memory copy and LoginSp.
     */
    fun logout() {
        loginBean = null
        LoginSp.clear()
    }

    /**
     * Updates only the in-memory bean and does nothing when logged out.
     */
    fun callbackIdentificationSuccess(ageStatus: Int) {
        loginBean?.ageStatus = ageStatus
    }

    fun setQuickLogin(quickLogin: QuickLogin?) {
        this.quickLogin = quickLogin
    }

    fun getQuickLogin(): QuickLogin? = quickLogin
}
