package com.melvolio.order_module.common

/**
 * Describe: 订单状态分类
 */

object OrderType {
    /**
     * 全部
     */
    const val ORDER_ALL = 0
    /**
     * 待付款
     */
    const val ORDER_PAYMENT = 1

    /**
     * 待发货
     */
    const val ORDER_WAIT_DELIVER = 2

    /**
     * 待收货
     */
    const val ORDER_WAIT_RECEIVING = 3

    /**
     * 售后
     */
    const val ORDER_AFTER_SALE = 5
}
