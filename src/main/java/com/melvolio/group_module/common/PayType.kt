package com.melvolio.group_module.common

/**
 * Plain Int codes 0 to 3, so the compiler will not catch an unknown value.
 */
object PayType {
    const val YuE = 0//余额
    const val Wechat = 1 //微信
    const val AliPay = 2//支付宝
    const val INTEGRAL = 3//积分
}
