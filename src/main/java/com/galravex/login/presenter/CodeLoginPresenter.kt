/*
 * Logs in with phone and code. loginCallback stores the login and shows failures; the view only
 * handles success.
 */
package com.galravex.login.presenter

import com.galravex.lib.base.presenter.BasePresenter
import com.galravex.login.interfaces.ICodeLoginContract
import com.galravex.login.request.CodeLoginRequest

class CodeLoginPresenter : BasePresenter<ICodeLoginContract.IView>(), ICodeLoginContract.IPresenter {
    override fun gotoLogin(phone: String, code: String, is_cancel: Int) {
        val request = CodeLoginRequest()
        request.setCallback(loginCallback { view?.loginSuccess(it) })
        // is_cancel is sent as a number, which BaseHttpRequest turns into text, e.g. is_cancel=0.
        request.sendPostRequest(mutableMapOf("phone" to phone, "code" to code, "is_cancel" to is_cancel))
    }
}
