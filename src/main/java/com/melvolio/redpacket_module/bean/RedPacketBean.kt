/*
 * One record of the paged red packet list, as the list endpoint returns it.
 */
package com.melvolio.redpacket_module.bean

data class RedPacketBean(
    val id: Int,
    val goodsName:String,
    val isWin:Int
)
