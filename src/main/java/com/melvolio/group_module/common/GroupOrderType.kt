/*
 * Integer categories for order lists, with Order_ALL set to -1.
 */
package com.melvolio.group_module.common

object GroupOrderType {
    const val Order_ALL = -1
    const val Order_PAYMENT = 0//待支付
    const val Order_WAIT_LOTTERY = 1
    const val Order_FINISH_LOTTERY = 2
}
