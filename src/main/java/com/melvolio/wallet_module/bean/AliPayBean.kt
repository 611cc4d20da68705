/*
 * Alipay account number and real name returned by getAliPayInfo.
 */
package com.melvolio.wallet_module.bean

data class AliPayBean(val account: String, val realName: String)
