package com.melvolio.mine_module.entity

/**
 * Wallet row values, passed straight through from UserBean without parsing.
 */
data class WalletEntity(
    val balance: String,//用户余额
    val integral: String,//用户积分
    val redEnvelope: String//用户红包
)
