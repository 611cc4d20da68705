/*
 * Covers the group order detail screen for an unpaid order, both paying from it as the member who
 * fills a group and cancelling from it. Both tests set up orders directly in the group state and
 * open the unpaid tab through openUnpaidDetail. They then check that state after the detail screen
 * finishes.
 */
package com.melvolio.group_module

import com.melvolio.common_lib.arouter.GroupRouterTable
import com.melvolio.group_module.activity.GroupOrderActivity
import com.melvolio.group_module.activity.NewGroupOrderDetailActivity
import com.melvolio.stubserver.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupOrderDetailTest : GroupHarness() {

    /**
     * Opens the order list at position 1, waits for exactly one row on that tab and opens it, so
     * callers must leave exactly one unpaid order or the wait never passes. The list screen is
     * returned too, so later steps can reuse its other tabs.
     */
    private fun openUnpaidDetail(): Pair<GroupOrderActivity, NewGroupOrderDetailActivity> {
        GroupRouterTable.startGroupOrderActivity(1)
        val orders = next(GroupOrderActivity::class.java)
        val list = orderTab(orders, 1)
        waitUntil("unpaid order") { list.adapter!!.itemCount == 1 }
        row(list, 0).performClick()
        return orders to next(NewGroupOrderDetailActivity::class.java)
    }

    /** The last member pays from the order detail; the full group draws: one winner, the others get points and an envelope to collect. */
    @Test
    fun lastMemberPaysAndTheGroupDraws() {
        val me = loginAs()
        // Two other members pay for item 1 first, which makes the current user's order the third;
        // with item 1's three-member group, that payment fills the group and triggers the draw.
        val others = listOf(member("13900000001"), member("13900000002"))
        others.forEach { paidOrder(it, 1) }
        group.join(me, 1, addressOf(me).id)
        val (orders, detail) = openUnpaidDetail()
        assertTrue(texts(detail).containsAll(listOf("拼团中,待支付", "304不锈钢保温杯", "第1期", "未付款：", "取消订单", "去支付")))

        tap(detail.window.decorView, R.id.tv_pay)
        payWith(detail, R.id.ll_yue_pay)
        typePassword("123456")
        waitUntil("paid and closed") { detail.isFinishing }
        val round = group.orders.filter { it.item.id == 1 }
        assertTrue(round.all { it.status == 2 && it.bingo.isNotEmpty() })
        assertEquals(1, round.count { it.isWin == 1 })
        round.filter { it.isWin == 0 }.forEach {
            assertEquals(0, it.isGet)
            // Losing members are credited 5 points: the current user goes from 200.00 to 205.00,
            // while the two new members end at 5.00.
            assertEquals(if (it.user === me) "205.00" else "5.00", it.user.money[Account.INTEGRAL]!!.toPlainString())
        }
        // The balance payment takes the 20 price off the 500.00 balance.
        assertEquals("480.00", me.money[Account.BALANCE]!!.toPlainString())

        val drawn = orderTab(orders, 3)
        waitUntil("drawn tab") { drawn.adapter!!.itemCount == 1 }
        val mine = group.orders.first { it.user === me }
        assertTrue(texts(row(drawn, 0)).contains(if (mine.isWin == 1) "已中奖" else "未中奖"))
        row(drawn, 0).performClick()
        val drawnDetail = next(NewGroupOrderDetailActivity::class.java)
        // Only a losing order's detail names the winner's mobile, so this check is skipped when
        // the user won.
        if (mine.isWin == 0) assertTrue(texts(drawnDetail).contains("中奖者：" + mine.winnerMobile))
    }

    /** Cancelling an unpaid order from its detail closes the screen and drops it from the list. */
    @Test
    fun cancelFromDetail() {
        val me = loginAs()
        group.join(me, 5, addressOf(me).id)
        val (_, detail) = openUnpaidDetail()
        tap(detail.window.decorView, R.id.tv_cancle_2)
        waitUntil("cancelled") { detail.isFinishing }
        assertEquals("取消成功", toast())
        assertTrue(group.orders[0].deleted)
    }
}
