/*
 * Bill response holding recharge and pay strings plus one page of BillAccountBean entries.
 */
package com.melvolio.wallet_module.bean

import com.melvolio.network_lib.bean.BaseListBean

data class BaseBillAccountBean(
    val recharge: String,
    val pay: String,
    val page: BaseListBean<BillAccountBean>
)
