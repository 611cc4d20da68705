/*
 * Checks the win record list after the current user alone fills a two-member group on item 2.
 * Exactly one of the two orders wins, and the list shows that order's number, item, zone and
 * prices in that order.
 */
package com.melvolio.group_module

import androidx.recyclerview.widget.RecyclerView
import com.melvolio.common_lib.arouter.GroupRouterTable
import com.melvolio.group_module.activity.WinRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WinRecordTest : GroupHarness() {

    /** After a two-member group of the user's own orders draws, the win record lists the one that won. */
    @Test
    fun winRecordListsTheWonOrder() {
        val me = loginAs()
        addressOf(me)
        repeat(2) { paidOrder(me, 2) }
        GroupRouterTable.startWinRecordActivity()
        val records = next(WinRecordActivity::class.java)
        val list = records.findViewById<RecyclerView>(R.id.rv_win_record)
        waitUntil("win records") { list.adapter!!.itemCount == 1 }
        // single fails unless exactly one of the orders won.
        val won = group.orders.single { it.isWin == 1 }
        assertEquals(listOf("订单号：" + won.orderSn, "纯棉毛巾三条装", "20元区", "¥20.0", "¥29.9"), texts(row(list, 0)))
        assertTrue(texts(records).contains("中奖记录"))
    }
}
