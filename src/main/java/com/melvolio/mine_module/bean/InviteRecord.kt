/*
 * Data class for one invite record; amount, balance and createTime are Strings, while userId is an
 * Int.
 */
package com.melvolio.mine_module.bean

data class InviteRecord(
    val amount: String,
    val balance: String,
    val createTime: String,
    val remark: String,
    val typeName: String,
    val userId: Int,
    val username: String
)
