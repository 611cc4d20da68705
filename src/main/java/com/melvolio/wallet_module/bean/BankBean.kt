/*
 * A bank card from bankList. Its mutable isSelect defaults to false and drives BankAdapter's
 * selection marker.
 */
package com.melvolio.wallet_module.bean

data class BankBean(
    val accountName: String,
    val bankName: String,
    val bankNo: String,
    val createTime: String,
    val id: String,
    val mobile: String,
    val treeBankName: String,
    val userId: String,
    var isSelect: Boolean = false
)
