/*
 * Walks the unpaid tab of the group order list. Two unpaid orders are created directly in the
 * group state, one is cancelled and the other paid with points. The paid one is then followed to
 * the waiting-for-draw tab and its detail.
 */
package com.melvolio.group_module

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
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
class GroupOrderTest : GroupHarness() {

    /** The unpaid tab from mine; cancel one order, pay the other with points, find it waiting for the draw. */
    @Test
    fun unpaidTabCancelAndPayWithPoints() {
        val me = loginAs()
        val address = addressOf(me)
        group.join(me, 3, address.id)
        group.join(me, 4, address.id)
        GroupRouterTable.startGroupOrderActivity(1)
        val orders = next(GroupOrderActivity::class.java)
        val unpaid = orderTab(orders, 1)
        waitUntil("unpaid orders") { unpaid.adapter!!.itemCount == 2 }
        assertTrue(texts(row(unpaid, 0)).containsAll(listOf("蓝牙耳机", "拼团中,待支付", "未付款：", "取消订单", "去支付")))

        // Row 0 is the later join, orders[1], which is why cancelling it marks orders[1] deleted
        // and leaves orders[0] as the only unpaid row.
        tap(row(unpaid, 0), R.id.tv_cancle_2)
        waitUntil("cancelled") { toast() == "取消成功" }
        assertEquals(1, unpaid.adapter!!.itemCount)
        assertTrue(group.orders[1].deleted)

        tap(row(unpaid, 0), R.id.tv_pay)
        payWith(orders, R.id.ll_jf_pay)
        typePassword("123456")
        waitUntil("paid") { group.orders[0].status == 1 }
        // Points pay the 20 price: 200.00 - 20 = 180.00.
        assertEquals("180.00", me.money[Account.INTEGRAL]!!.toPlainString())
        // After the reload the tab still counts one item, but its data list is empty, so that item
        // is not an order row.
        waitUntil("unpaid tab reloaded") { unpaid.adapter!!.itemCount == 1 && (unpaid.adapter as BaseQuickAdapter<*, *>).data.isEmpty() }

        val waiting = orderTab(orders, 2)
        waitUntil("waiting for the draw") { waiting.adapter!!.itemCount == 1 }
        assertTrue(texts(row(waiting, 0)).containsAll(listOf("家用抽纸24包", "已支付,拼团中")))
        row(waiting, 0).performClick()
        val detail = next(NewGroupOrderDetailActivity::class.java)
        assertTrue(texts(detail).containsAll(listOf("已支付,待开奖", "家用抽纸24包", "张三", "实付款：")))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.include_layout_wait_lottery).visibility)
    }
}
