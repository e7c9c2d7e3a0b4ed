/*
 * Mutable global configuration: the server base URL, the SDK-supplied page addresses, and page
 * addresses derived from BASE_URL.
 */
package com.galravex.lib.network.net

/**
 * 服务器地址和协议页面；SDK_开头的地址由SDK设置，为空时打开服务器上的默认页面
 */
object HttpConstant {
    /** 登录服务器的地址，以/结尾；接入方或测试设置 */
    @JvmField
    var BASE_URL = "http://localhost:8080/"

    var SDK_RESIGN_PRIVACY = ""
    var SDK_USER_PRIVACY = ""
    var SDK_CHILDREN_PRIVACY = ""
    var SDK_SHARE_LIST = ""

    /**
     * These are getters, so each read uses the current BASE_URL; e.g. a BASE_URL of X/ gives
     * X/page/user_privacy.html.
     */
    val user_resign_privacy get() = BASE_URL + "page/resign_privacy.html"
    val user_privacy get() = BASE_URL + "page/user_privacy.html"
    val children_privacy get() = BASE_URL + "page/children_privacy.html"
    val third_list_privacy get() = BASE_URL + "page/third_list.html"

    var YIDUN_KEY = ""
    var SWITCH = 0
    var IMEI: String? = null
}
