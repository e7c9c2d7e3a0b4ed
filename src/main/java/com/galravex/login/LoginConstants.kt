/*
 * Login switches and the server code that registerCallback checks for an account being
 * deactivated.
 */
package com.galravex.login

object LoginConstants {
    /** 账号密码登录开关，1为打开 */
    var USE_LOGIN = 1

    /** 服务器答复：账号注销中，不能注册 */
    const val LOG_OFF_CODE = 1001
}
