/*
 * Drives the group zone screen against the backend. It opens zone 1 through the router, checks the
 * first page and the banner text, triggers a load-more and checks the appended rows, then taps the
 * banner and checks the feedback screen's full text list. Each step waits on adapter counts
 * because the pages arrive after the screen opens.
 */
package com.melvolio.group_module

import androidx.recyclerview.widget.RecyclerView
import com.melvolio.common_lib.arouter.GroupRouterTable
import com.melvolio.group_module.activity.FeedbackActivity
import com.melvolio.group_module.activity.GroupMainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupMainTest : GroupHarness() {

    /** A zone from home lists 10 items, loads the rest, and its banner opens the feedback tier. */
    @Test
    fun zoneListPagesAndFeedbackTier() {
        loginAs()
        GroupRouterTable.startGroupMainActivity(1, 1)
        val main = next(GroupMainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.rv_group_main)
        waitUntil("first page") { list.adapter!!.itemCount == 10 }
        assertTrue(texts(row(list, 0)).containsAll(listOf("304不锈钢保温杯", "0/3人", "¥20.0", "¥39.00")))
        assertTrue(texts(main).contains("每位用户当日参团中奖≥5次，返388积分 >>"))

        main.findViewById<SmartRefreshLayout>(R.id.sm_layout).autoLoadMore()
        later(1000)
        // The second page adds two rows, so the count goes from 10 to 12 and row 11 is the last
        // appended item.
        waitUntil("second page") { list.adapter!!.itemCount == 12 }
        assertTrue(texts(row(list, 11)).contains("折叠晴雨伞"))

        tap(main.window.decorView, R.id.cl_hk)
        val feedback = next(FeedbackActivity::class.java)
        assertEquals(listOf("回馈介绍", "每位用户当日参团中奖≥5次，返388积分 。", "在此拼团区当日中奖≥5次，即可联系客服申请回馈大礼包。次日重新开始计算。"), texts(feedback))
    }
}
