/*
 * Holds the logged-in user's uid, phone, age status, customer-service list and box token in the
 * private "login_sp" preferences. setLogin writes four of these from a LoginBean in one edit and
 * leaves boxToken untouched. clear wipes every key, after which the string getters return empty
 * text, chatService returns "[]" and ageStatus returns 0.
 */
package com.galravex.login.sp

import android.content.Context
import com.galravex.lib.GMSDKUtil
import com.galravex.login.bean.LoginBean

object LoginSp {
    private val sp get() = GMSDKUtil.context.getSharedPreferences("login_sp", Context.MODE_PRIVATE)

    fun getphone(): String = sp.getString("phone", "")!!

    fun setphone(phone: String) = sp.edit().putString("phone", phone).apply()

    /**
     * This object has no setter for uid; only setLogin writes it.
     */
    fun getUid(): String = sp.getString("uid", "")!!

    /** 客服列表，JSON数组文本 */
    var chatService: String
        get() = sp.getString("chatService", "[]")!!
        set(value) = sp.edit().putString("chatService", value).apply()

    var ageStatus: Int
        get() = sp.getInt("ageStatus", 0)
        set(value) = sp.edit().putInt("ageStatus", value).apply()

    var boxToken: String
        get() = sp.getString("boxToken", "")!!
        set(value) = sp.edit().putString("boxToken", value).apply()

    fun setLogin(bean: LoginBean) = sp.edit().putString("uid", bean.uid).putString("phone", bean.phone)
        .putInt("ageStatus", bean.ageStatus)
        .putString("chatService", bean.chatService).apply()

    fun clear() = sp.edit().clear().apply()
}
