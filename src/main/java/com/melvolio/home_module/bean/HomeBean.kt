/*
 * Combines the results of both HomeService calls into one value.
 */
package com.melvolio.home_module.bean

data class HomeBean(
    val group: GroupBean,
    val index: IndexBean
)
