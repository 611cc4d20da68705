package com.melvolio.order_module.bean

/**
 * Describe: 支付结果
 */
data class PayResultBean(val alipayAppPay:String?,
                         val wxpayAppPay:WxpayAppPay?)
