/*
 * Immutable data class pairing an avatar with order, user and bingo values; isWin may be null.
 */
package com.melvolio.group_module.bean

data class GroupTeamBean(val avatar: String,
                         val orderId: Int,val userId: Int,val bingo: String,val isWin: Int?)
