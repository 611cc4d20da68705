/*
 * Holds the token and user profile returned by a login or registration.
 */
package com.melvolio.login_module.bean

data class LoginResponseBean(
    val token: String,
    val userInfo: UserInfo,
)
