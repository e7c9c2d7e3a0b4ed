/*
 * Contract for registering by account and password, with a deactivating-account error.
 */
package com.galravex.login.interfaces

import com.galravex.lib.base.presenter.IBasePresenter

interface IPasswordRegisterContract {
    interface IView {
        fun logOffAccountRegisterError()
    }

    interface IPresenter : IBasePresenter {
        fun gotoRegister(account: String, password: String)
    }
}
