/*
 * One banner record from the index response, with its position and link.
 */
package com.melvolio.home_module.bean

data class BannerBean(
    val addTime: String,
    val content: String,
    val deleted: Boolean,
    val enabled: Boolean,
    val id: Int,
    val link: String,
    val name: String,
    val position: Int,
    val updateTime: String,
    val url: String
)
