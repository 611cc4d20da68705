package com.melvolio.order_module.common

/**
 * Describe: 支付类型
 */

object PayType {

    /**
     * 余额支付
     */
    const val YuE    = 0

    /**
     * 积分支付
     */
    const val INTEGRAL = 1

    /**
     * 支付宝支付
     */
    const val ALIPAY = 2

    /**
     * 微信支付
     */
    const val WECHATPAY = 3
}
