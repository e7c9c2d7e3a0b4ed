/*
 * Contract for password login and the saved-account drop-down. The presenter reads saved accounts
 * and reports through the view whether any exist, and a login success hands the view the whole
 * server answer.
 */
package com.galravex.login.interfaces

import com.galravex.lib.base.presenter.IBasePresenter
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.login.bean.LoginBean
import com.galravex.login.db.entity.PasswordLoginAccountEntity

interface IPasswordLoginContract {
    interface IView {
        /**
         * Receives whether any saved accounts exist.
         */
        fun showAccountDropDownList(isShow: Boolean)

        fun loginSuccess(data: ResponseBean<LoginBean>)

        fun getAccountSuccess(account: String, password: String)

        fun getAccountDefeat()
    }

    interface IPresenter : IBasePresenter {
        fun gotoLogin(account: String, password: String, deviceId: String, is_cancel: Int)

        /** 已保存的账号，最近登录的在前 */
        fun getLoginAccount(): MutableList<PasswordLoginAccountEntity>
    }
}
