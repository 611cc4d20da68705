package com.melvolio.wallet_module.common

/**
 * Plain Int codes grouped by comment: income uses 1010–1023, expense uses 1000 and 1030–1043.
 * Being constants rather than an enum, a when over a bill code needs an else branch.
 */
object BillType {
    // 收入
    /**
     * 系统充值
     */
    const val SYSTEM_RECHARGE = 1010
    /**
     * 微信充值
     */
    const val WECHAT_RECHARGE = 1011
    /**
     * 支付宝充值
     */
    const val ALI_RECHARGE = 1012
    /**
     * 铜币充值
     */
    const val XNB_RECHARGE = 1013
    /**
     * 群退款到余额
     */
    const val GROUP_YUE_REFUND = 1021
    /**
     * 退款到余额
     */
    const val YUE_REFUND = 1020
    /**
     * 提现失败（到余额）
     */
    const val YUE_WITHDRAW_FAILURE = 1022
    /**
     * 提现失败（到铜币）
     */
    const val XNB_WITHDRAW_FAILURE = 1023

    // 支出
    /**
     * 余额支付
     */
    const val YUE_PAY = 1000
    /**
     * 微信提现
     */
    const val WECHAT_WITHDRAW = 1030
    /**
     * 支付宝提现
     */
    const val ALI_WITHDRAW = 1031
    /**
     * 银行提现
     */
    const val BANK_WITHDRAW = 1032
    /**
     * 铜币提现
     */
    const val XNB_WITHDRAW = 1033
    /**
     * 微信转账
     */
    const val WECHAT_TRANSFER = 1040
    /**
     * 支付宝转账
     */
    const val ALI_TRANSFER = 1041
    /**
     * 银行转账
     */
    const val BANK_TRANSFER = 1042
    /**
     * 铜币转账
     */
    const val XNB_TRANSFER = 1043
}
