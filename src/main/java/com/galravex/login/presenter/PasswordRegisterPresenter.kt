/*
 * Registers by account and password; on success, the account is saved, the message is shown and
 * the Activity is finished.
 */
package com.galravex.login.presenter

import com.galravex.lib.base.presenter.BasePresenter
import com.galravex.login.interfaces.IPasswordRegisterContract
import com.galravex.login.request.PasswordRegisterRequest

class PasswordRegisterPresenter : BasePresenter<IPasswordRegisterContract.IView>(), IPasswordRegisterContract.IPresenter {
    override fun gotoRegister(account: String, password: String) {
        val request = PasswordRegisterRequest()
        // saveAccount runs before the toast and the finish inside registerCallback.
        request.setCallback(registerCallback(view, { view?.logOffAccountRegisterError() }) {
            saveAccount(account, password)
        })
        request.sendPostRequest(mutableMapOf("account" to account, "password" to password))
    }
}
