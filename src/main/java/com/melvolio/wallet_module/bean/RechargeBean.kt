package com.melvolio.wallet_module.bean

/**
 * 充值bean对象
 * @property price 充值金额
 * @property priceName 充值金额描述
 * @property isSelect 是否选中
 */
data class RechargeBean(
    val price: Int,
    val priceName: String,
    var isSelect: Boolean = false,
)
