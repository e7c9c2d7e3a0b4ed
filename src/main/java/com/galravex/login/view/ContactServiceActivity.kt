/*
 * Static contact screen that inflates the contact_service layout, found by name through
 * ProxyUtils, and closes itself when the back image is tapped.
 */
package com.galravex.login.view

import android.os.Bundle
import android.widget.ImageView
import com.galravex.lib.base.view.BaseActivity
import com.galravex.lib.util.ProxyUtils

class ContactServiceActivity : BaseActivity() {
    lateinit var back:ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout(this,"contact_service"))
        back = findViewById(ProxyUtils.getControl(this,"ivback"))
        back.setOnClickListener(){
            finish()
        }

    }
}
