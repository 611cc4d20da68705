/*
 * Immutable record of one issue, with rule id, start/end times, status and deletion flag.
 */
package com.melvolio.group_module.bean

data class LastRecordBean(
    val addTime: String,
    val bingo: String,
    val deleted: Boolean,
    val endTime: String,
    val id: Int,
    val issue: String,
    val rulesId: Int,
    val startTime: String,
    val status: Int
)
