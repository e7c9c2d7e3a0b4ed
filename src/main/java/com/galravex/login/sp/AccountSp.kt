/*
 * Stores these two strings in the private "account_sp" preferences, opened again on each access; a
 * value never stored reads back as an empty string, and each write is applied asynchronously.
 */
package com.galravex.login.sp

import android.content.Context
import com.galravex.lib.GMSDKUtil

/** 最近一次账号密码登录的账号和密码 */
object AccountSp {
    private val sp get() = GMSDKUtil.context.getSharedPreferences("account_sp", Context.MODE_PRIVATE)

    var account: String
        get() = sp.getString("account", "")!!
        set(value) = sp.edit().putString("account", value).apply()

    var password: String
        get() = sp.getString("password", "")!!
        set(value) = sp.edit().putString("password", value).apply()
}
