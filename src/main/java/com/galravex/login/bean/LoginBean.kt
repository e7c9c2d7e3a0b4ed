package com.galravex.login.bean

import java.io.Serializable

/** 登录答复；logOffing为1时账号注销中，bindPhone为1时需要绑定手机号，chatService是客服列表的JSON文本 */
data class LoginBean(
    var uid: String = "",
    var account: String = "",
    var phone: String = "",
    var ageStatus: Int = 0,
    var logOffing: Int = 0,
    var bindPhone: Int = 0,
    var chatService: String = "[]"
) : Serializable
