/*
 * Immutable data class of user profile fields; being a data class gives it value equality and
 * copy.
 */
package com.melvolio.mine_module.bean

/**
 * Balance, integral and redEnvelope are Strings; gender and historyWinCount are Ints.
 */
data class UserBean(
    val avatar: String,
    val balance: String,
    val coinType: Boolean,
    val gender: Int,
    val historyWinCount: Int,
    val integral: String,
    val isSetTradePwd: Boolean,
    val mobile: String,
    val nickName: String,
    val redEnvelope: String,
    val todayGrouponCount: String
)
