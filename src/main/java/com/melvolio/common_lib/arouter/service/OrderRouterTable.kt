/*
 * Opens the order screen by its ARouter path, passing the tab index as the int extra named id.
 */
package com.melvolio.common_lib.arouter.service

import com.alibaba.android.arouter.launcher.ARouter

object OrderRouterTable {
    const val ROUTER_ORDER_MAIN = "/order/order_main"

    /** position 订单页的tab下标 */
    fun startOrderMainActivity(position: Int) {
        ARouter.getInstance().build(ROUTER_ORDER_MAIN).withInt("id", position).navigation()
    }
}
