/*
 * Same ids and status as PayOrderBean, minus bingo, updateTime and payment fields.
 */
package com.melvolio.group_module.bean

data class SubmitOrderBean(
    val activityId: Int,
    val addTime: String,
    val deleted: Boolean,
    val grouponId: Int,
    val id: Int,
    val orderId: Int,
    val status: Int,
    val userId: Int
)
