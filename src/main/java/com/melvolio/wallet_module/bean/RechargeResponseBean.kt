package com.melvolio.wallet_module.bean

/**
 * 充值返回结果bean
 * @property alipayAppPay 支付宝支付参数
 * @property wxpayAppPay 微信支付参数
 * @property orderSn 订单号
 */
data class RechargeResponseBean(
    val alipayAppPay: String?,
    val wxpayAppPay: WxpayAppPay?,
    val orderSn: String
)
