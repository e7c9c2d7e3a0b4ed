/*
 * Data holder with one text field, empty by default.
 */
package com.galravex.login.bean

data class RealNameDescBean(var str: String = "")
