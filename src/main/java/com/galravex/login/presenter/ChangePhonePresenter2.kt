/*
 * Posts a phone change for the current uid together with the old and new numbers and the code. On
 * success it saves the new number, shows the server's message and tells the view. On defeat it
 * only shows the message.
 */
package com.galravex.login.presenter

import com.galravex.lib.base.presenter.BasePresenter
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.login.interfaces.IChangePhoneContract2
import com.galravex.login.request.ChangePhoneRequest
import com.galravex.login.sp.LoginSp

class ChangePhonePresenter2 : BasePresenter<IChangePhoneContract2.IView>(), IChangePhoneContract2.IPresenter {
    override fun gotoChange(oldPhone: String, newPhone: String, code: String) {
        val request = ChangePhoneRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>> {
            override fun onRequestSuccess(data: ResponseBean<*>) {
                // The save happens before changeSuccess, so the view's handler already sees the
                // new phone in LoginSp.
                LoginSp.setphone(newPhone)
                GMToastUtils.show(data.msg)
                // If no view is attached, only the save and the toast happen.
                view?.changeSuccess()
            }

            // For a transport failure, msg is the fixed network-error text from BaseHttpRequest.
            override fun onRequestDefeat(data: ResponseBean<*>) = GMToastUtils.show(data.msg)
        })
        request.sendPostRequest(
            mutableMapOf("uid" to LoginSp.getUid(), "old_phone" to oldPhone, "new_phone" to newPhone, "code" to code)
        )
    }
}
