package com.galravex.login.bean

/** 易盾一键登录参数：switch为1时打开 */
data class InitYiDunBean(var businessId: String? = null, var switch: Int = 0)
