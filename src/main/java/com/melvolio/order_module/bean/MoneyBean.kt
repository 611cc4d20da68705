package com.melvolio.order_module.bean

/**
 * Returned by OrderService.moneyInfo; every amount is a String, so parse before arithmetic.
 */
data class MoneyBean(
    val balance: String,//余额
    val integral: String,//积分
    val redEnvelope: String,//红包优惠券
    val experienceCoupon: String// 体验券
)
