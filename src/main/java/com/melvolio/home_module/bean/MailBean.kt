/*
 * One entry of the mall list: a name, picture URL and redirect URL.
 */
package com.melvolio.home_module.bean

data class MailBean(
    val name: String,
    val picUrl: String,
    val redirectUrl: String
)
