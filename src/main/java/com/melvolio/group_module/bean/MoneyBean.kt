/*
 * Holds balance, integral and redEnvelope as strings, so parse them before doing arithmetic.
 */
package com.melvolio.group_module.bean

data class MoneyBean(
    val balance: String,
    val integral: String,
    val redEnvelope: String
)
