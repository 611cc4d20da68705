package com.melvolio.order_module.bean

/**
 * Describe: 物流信息
 */

data class TrackBean(
    val context: String,
    val ftime: String,
    val time: String,

    var isHead: Boolean = false,
    var isFoot: Boolean = false,
)
