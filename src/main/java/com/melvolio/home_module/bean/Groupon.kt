/*
 * One page of HomeGroupBean records, with the counters current, pages, size and total.
 */
package com.melvolio.home_module.bean

data class Groupon(
    val current: Int,
    val pages: Int,
    val records: List<HomeGroupBean>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
