/*
 * Holds one group-purchase record's fields as read-only values that come only from the
 * constructor, and implements Serializable so the whole object can go through Java serialization.
 */
package com.melvolio.group_module.bean

import java.io.Serializable

/**
 * Equality, hashCode and copy cover every constructor property; price and unwinIntegral are
 * Strings while discount, discountMember, returnRed and payMember are Doubles.
 */
data class GroupItemBean(

    val addTime: String,
    val deleted: Boolean,
    val detail: String,
    val discount: Double,
    val discountMember: Double,
    val expireTime: String,
    val goodsId: Int,
    val goodsName: String,
    val id: Int,
    val intro: String,
    val issue: String,
    val picUrl: String,
    val price: String,
    val returnRed: Double,
    val rulesId: Int,
    val startTime: String,
    val status: Int,
    val userId: Int,
    val orderId:Int,
    val payMember:Double,//拼完付款人数
    val isJoin: Boolean,//我是否参团
    val unwinIntegral:String,//成团返积分
) : Serializable
