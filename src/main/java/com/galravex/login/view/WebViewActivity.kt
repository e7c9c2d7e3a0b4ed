/*
 * Shows a single WebView built in code, with no layout file, and loads the "url" extra; a missing
 * extra loads an empty string.
 */
package com.galravex.login.view

import android.os.Bundle
import android.webkit.WebView
import com.galravex.lib.base.view.BaseActivity

/** 打开"url"页面（协议等） */
class WebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
