/*
 * Contract for phone and code login; on success, the view gets the whole server answer.
 */
package com.galravex.login.interfaces

import com.galravex.lib.base.presenter.IBasePresenter
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.login.bean.LoginBean

interface ICodeLoginContract {
    interface IView {
        fun loginSuccess(data: ResponseBean<LoginBean>)
    }

    interface IPresenter : IBasePresenter {
        fun gotoLogin(phone: String, code: String, is_cancel: Int)
    }
}
