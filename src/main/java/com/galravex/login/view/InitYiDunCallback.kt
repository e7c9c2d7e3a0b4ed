/*
 * Handles the reply to the one-tap setup request and calls initYiDun on the given
 * PasswordLoginActivity, passing the businessId and two empty strings.
 */
package com.galravex.login.view

import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.login.bean.InitYiDunBean

/** 问题入口的易盾参数：开关为1且有businessId时开始一键登录 */
class InitYiDunCallback(private val activity: PasswordLoginActivity) :
    BaseHttpRequest.Callback<ResponseBean<InitYiDunBean>> {
    override fun onRequestSuccess(data: ResponseBean<InitYiDunBean>) {
        val businessId = data.data?.businessId
        // If data is null, both checks fail and nothing starts; a failed request only shows the
        // server message.
        if (data.data?.switch == 1 && !businessId.isNullOrEmpty()) {
            activity.initYiDun(activity, businessId, "", "")
        }
    }

    override fun onRequestDefeat(data: ResponseBean<*>) = GMToastUtils.show(data.msg)
}
