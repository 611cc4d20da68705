/*
 * Integer codes for a group order's payment and grouping outcome.
 */
package com.melvolio.group_module.common

object GroupOrderStatus {
    const val Order_unPay = 0//待支付
    const val Order_Paying = 1 //后台支付
    const val Order_Group_Success = 2//拼团成功
    const val Order_Group_Failed = 3//拼团失败
}
