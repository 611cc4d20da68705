/*
 * Holds seven non-null string parameters and is nested, as a nullable field, inside PayOrderBean.
 */
package com.melvolio.group_module.bean

data class WxpayAppPay(
    val appid: String,
    val noncestr: String,
    val packageValue: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
