/*
 * Fills two TextViews from the "account" and "password" extras, using a layout and view ids that
 * ProxyUtils looks up by name.
 */
package com.galravex.login.view

import android.os.Bundle
import android.widget.TextView
import com.galravex.lib.base.view.BaseActivity
import com.galravex.lib.util.ProxyUtils

/** 显示生成的账号和密码 */
class KeyRegisterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout(this, "activity_key_register"))
        // A missing extra is joined in as the text "null".
        findViewById<TextView>(ProxyUtils.getControl(this, "tv_account")).text = "账号：" + intent.getStringExtra("account")
        findViewById<TextView>(ProxyUtils.getControl(this, "tv_password")).text = "密码：" + intent.getStringExtra("password")
    }
}
