package com.galravex.login.bean

/** 一条客服联系方式 */
data class ServiceBean(var title: String = "", var content: String = "")
