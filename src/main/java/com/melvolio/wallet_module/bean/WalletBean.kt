/*
 * One wallet record, with amount and balance kept as strings, plus order and user ids.
 */
package com.melvolio.wallet_module.bean

data class WalletBean(
    val amount: String,
    val balance: String,
    val createTime: String,
    val orderId: Long,
    val remark: String,
    val typeName: String,
    val userId: Long,
    val username: String
)
