/*
 * Holds the WeChat app-payment parameters carried inside a pay result.
 */
package com.melvolio.order_module.bean

data class WxpayAppPay(
    val appid: String,
    val noncestr: String,
    val packageValue: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
