/*
 * One goods entry of OrderBean.goodsList, with quantity, price and specifications.
 */
package com.melvolio.order_module.bean

data class GoodBean(
    val goodsName: String,
    val id: Int,
    val number: Int,
    val picUrl: String,
    val price: Double,
    val specifications: List<String>
)
