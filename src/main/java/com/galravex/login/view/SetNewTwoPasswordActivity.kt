/*
 * Lets the user enter a new password and posts it together with the "tmpToken" extra. Empty input
 * only shows a prompt. A success shows the server message and closes the screen; a failure shows
 * the message and keeps the screen open for another try.
 */
package com.galravex.login.view

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.galravex.lib.base.view.BaseActivity
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.request.SetNewPasswordRequest

/** 用验证手机号得到的"tmpToken"设置新密码 */
class SetNewTwoPasswordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout(this, "activity_set_new_password"))
        val password = findViewById<EditText>(ProxyUtils.getControl(this, "et_password"))
        findViewById<android.view.View>(ProxyUtils.getControl(this, "iv_back")).setOnClickListener { finish() }
        findViewById<Button>(ProxyUtils.getControl(this, "btn_submit")).setOnClickListener {
            // Checked before any request is built, so an empty password never reaches the server.
            if (password.text.isEmpty()) {
                GMToastUtils.show(ProxyUtils.getString(this, "input_password"))
                return@setOnClickListener
            }
            val request = SetNewPasswordRequest()
            request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>> {
                override fun onRequestSuccess(data: ResponseBean<*>) {
                    GMToastUtils.show(data.msg)
                    finish()
                }

                override fun onRequestDefeat(data: ResponseBean<*>) = GMToastUtils.show(data.msg)
            })
            // A missing tmpToken extra is sent as an empty string rather than left out; in the
            // tests the token comes from the intent that phone verification produced.
            request.sendPostRequest(
                mutableMapOf("tmpToken" to (intent.getStringExtra("tmpToken") ?: ""), "password" to password.text.toString())
            )
        }
    }
}
