/*
 * Profile data carried in the login response: avatar address and nickname.
 */
package com.melvolio.login_module.bean

data class UserInfo(
    val avatarUrl: String,
    val nickName: String,
)
