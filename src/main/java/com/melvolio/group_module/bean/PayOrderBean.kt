/*
 * Links activity, groupon, order and user ids; patTypeText and wxpayAppPay may be null, so check
 * them before use.
 */
package com.melvolio.group_module.bean

data class PayOrderBean(
    val activityId: Int,
    val addTime: String,
    val bingo: String,
    val deleted: Boolean,
    val grouponId: Int,
    val id: Int,
    val orderId: Int,
    val status: Int,
    val updateTime: String,
    val userId: Int,
    val patTypeText: String?,
    val wxpayAppPay: WxpayAppPay?
)
