/*
 * Carries the WeChat Pay app parameters that RechargeResponseBean holds, with every field a
 * string.
 */
package com.melvolio.wallet_module.bean

data class WxpayAppPay(
    val appid: String,
    val noncestr: String,
    val packageValue: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
