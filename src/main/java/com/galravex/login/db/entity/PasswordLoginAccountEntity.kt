package com.galravex.login.db.entity

/** 一个已保存的账号密码登录账号 */
data class PasswordLoginAccountEntity(var account: String?, var password: String?)
