/*
 * View and presenter contract for changing the bound phone number with a verification code.
 */
package com.galravex.login.interfaces

import com.galravex.lib.base.presenter.IBasePresenter

interface IChangePhoneContract2 {
    interface IView {
        fun changeSuccess()
    }

    interface IPresenter : IBasePresenter {
        fun gotoChange(oldPhone: String, newPhone: String, code: String)
    }
}
