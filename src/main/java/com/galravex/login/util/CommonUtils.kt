/*
 * Shared helpers for the login views: a per-View click throttle, a short toast, and sending an SMS
 * code. The throttle keeps the last accepted click time of each View in a WeakHashMap, so views
 * that are no longer referenced drop out of the map.
 */
package com.galravex.login.util

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.login.request.SendCodeRequest
import java.util.WeakHashMap

/** 同一个View两次点击间隔不到这个时间（毫秒）时，后一次不处理 */
private const val FAST_CLICK_INTERVAL = 500L
private val lastClickTimes = WeakHashMap<View, Long>()

fun View.setOnFastClickListener(action: () -> Unit) = setOnClickListener(CommonUtilsClickListener(action))

fun onFastClick(function: Function0<*>, v: View) {
    val now = SystemClock.uptimeMillis()
    val last = lastClickTimes[v]
    // Uses uptimeMillis, which does not jump when the wall clock changes. A click 499 ms after the
    // last accepted one is dropped and does not restart the interval; a click at 500 ms passes.
    if (last != null && now - last < FAST_CLICK_INTERVAL) return
    lastClickTimes[v] = now
    function.invoke()
}

fun toast(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

/** 向服务器要这个手机号的验证码；发出后textView倒计时60秒，之后才能再发 */
fun sendSms(textView: TextView, phone: String) {
    val request = SendCodeRequest()
    request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>> {
        override fun onRequestSuccess(data: ResponseBean<*>) {
            GMToastUtils.show(data.msg)
            // Captured before the countdown overwrites the label, so onFinish can put the original
            // text back.
            val text = textView.text
            textView.isEnabled = false
            object : CountDownTimer(60_000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds up: 59,400 ms left shows "60s", and 400 ms left shows "1s".
                    textView.text = "${(millisUntilFinished + 999) / 1000}s"
                }

                override fun onFinish() {
                    textView.text = text
                    textView.isEnabled = true
                }
            }.start()
        }

        override fun onRequestDefeat(data: ResponseBean<*>) = GMToastUtils.show(data.msg)
    })
    request.sendPostRequest(mutableMapOf("phone" to phone))
}
