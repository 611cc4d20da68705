/*
 * Holds one banner entry's fields, of which HomeBannerHolder uses only url.
 */
package com.melvolio.group_module.bean

data class GroupHomeBannerBean(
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
