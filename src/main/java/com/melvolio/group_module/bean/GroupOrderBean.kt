/*
 * Holds one group order record in a data class whose properties are all read-only except isGet. It
 * implements Serializable so instances can go through Java object serialization.
 */
package com.melvolio.group_module.bean

import java.io.Serializable

/**
 * Only isGet, isWin, payTime and winnerMobile accept null, so every other property must be
 * supplied non-null. isGet is the one var, so callers can reassign it after construction.
 */
data class GroupOrderBean(
    val activityId: Int,
    val addTime: String,
    val bingo: String,
    val deleted: Boolean,
    val discount: Double,
    val discountMember: Int,
    val goodsName: String,
    val id: Int,
    val intro: String,
    var isGet: Int?,
    val isWin: Int?,
    val issue: String,
    val orderId: Int,
    val picUrl: String,
    val price: Double,
    val returnRed: Double,
    val status: Int,
    val updateTime: String,
    val userBingo: String,
    val userId: Int,
    val address: String,
    val consignee: String,
    val mobile: String,
    val orderSn: String,
    val priceZoneName: String,
    val chooseType: Int,
    val payTime: String?,
    val drawTime: String,
    val integral: String,
    val winnerMobile: String?,
    val unwinIntegral: String,
):Serializable
