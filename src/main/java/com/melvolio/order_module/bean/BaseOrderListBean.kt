package com.melvolio.order_module.bean

/**
 * Description: 订单列表结果
 */

data class BaseOrderListBean<T>(
    val total: Int, //总数
    val pages: Int, // 页数
    val limit: Int, // 页长
    val page: Int, // 当前页
    val list: List<T> // 返回结果集
)
