/*
 * Passes its arguments unchanged to sendSms, so it has the same toasts and countdown.
 */
package com.galravex.login.util

import android.widget.TextView

fun sendSms2(textView: TextView, phone: String) = sendSms(textView, phone)
