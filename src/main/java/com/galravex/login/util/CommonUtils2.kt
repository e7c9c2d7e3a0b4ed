package com.galravex.login.util

import android.view.View
import android.widget.TextView

fun `_lambda$Dx8UQ39W9ZgY3Ww_hBH6RS4QpWE`(function: Function0<*>, v: View) =
    `_lambda$FPsXNR1tpWkZCgUf3TLDOfVW06Q`(function, v)

fun sendSms2(textView: TextView, phone: String) = sendSms(textView, phone)
