/*
 * Contract for registering by phone and code; the view is told when the account is being
 * deactivated.
 */
package com.galravex.login.interfaces

import com.galravex.lib.base.presenter.IBasePresenter

interface ICodeRegisterContract {
    interface IView {
        fun logOffAccountRegisterError()
    }

    interface IPresenter : IBasePresenter {
        fun gotoRegister(phone: String, code: String)
    }
}
