package com.melvolio.wallet_module.bean

/**
 * 账户流水bean对象
 * @property amount 金额
 * @property balance 余额
 * @property createTime 时间
 * @property remark 备注
 * @property type 类型
 * @property typeDesc 类型描述
 */
data class BillAccountBean(
    val amount: Double,
    val balance: Int,
    val createTime: String,
    val remark: String,
    val type: Int,
    val typeDesc: String
)
