/*
 * An order item of OrderService.orderList results, bundling its GoodBean list and HandleOption
 * flags.
 */
package com.melvolio.order_module.bean

data class OrderBean(
    val actualPrice: Double,
    val goodsList: List<GoodBean>,
    val handleOption: HandleOption,
    val id: Int,
    val isGroupin: Boolean,
    val orderSn: String,
    val orderStatus: Int,
    val orderStatusText: String,
    val orderType: Int
)
