/*
 * Holds the avatar and nickname copied from UserBean for the first row of the mine list.
 */
package com.melvolio.mine_module.entity

data class UserEntity(
    val avatar: String,//头像
    val nickName: String//昵称
)
