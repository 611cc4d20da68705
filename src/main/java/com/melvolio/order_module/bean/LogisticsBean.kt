package com.melvolio.order_module.bean

/**
 * Description: 物流
 */

data class LogisticsBean(
    val checkName: String, // 物流信息
    val shipSn: String, // 物流单号
    val trackList: List<TrackBean>
)
