/*
 * Sends one POST per call; on success it stores the data string, and on defeat it does nothing.
 */
package com.galravex.login.presenter

import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.login.request.BoxTokenRequest
import com.galravex.login.sp.LoginSp

/** 账号密码登录后取这个账号的box token，存进LoginSp */
class BoxTokenPresenter {
    fun onHandleBoxToken(account: String) {
        val request = BoxTokenRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<String>> {
            override fun onRequestSuccess(data: ResponseBean<String>) {
                // data is null if the answer JSON has no data field.
                LoginSp.boxToken = data.data
            }

            // A failure leaves the stored token unchanged and shows no message.
            override fun onRequestDefeat(data: ResponseBean<*>) {}
        })
        request.sendPostRequest(mutableMapOf("account" to account))
    }
}
