/*
 * One record inside a Groupon page; its prices are kept as strings.
 */
package com.melvolio.home_module.bean

data class HomeGroupBean(
    val createTime: String,
    val id: Int,
    val maxPrice: String,
    val minPrice: String,
    val name: String,
    val picUrl: String
)
