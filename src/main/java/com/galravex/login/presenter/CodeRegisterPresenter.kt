/*
 * Registers by phone and code through registerCallback, which finishes the view's Activity on
 * success.
 */
package com.galravex.login.presenter

import com.galravex.lib.base.presenter.BasePresenter
import com.galravex.login.interfaces.ICodeRegisterContract
import com.galravex.login.request.CodeRegisterRequest

class CodeRegisterPresenter : BasePresenter<ICodeRegisterContract.IView>(), ICodeRegisterContract.IPresenter {
    override fun gotoRegister(phone: String, code: String) {
        val request = CodeRegisterRequest()
        // The first argument captures view now, while the lambda reads view when a deactivation
        // answer arrives.
        request.setCallback(registerCallback(view, { view?.logOffAccountRegisterError() }))
        request.sendPostRequest(mutableMapOf("phone" to phone, "code" to code))
    }
}
