/*
 * Runs the red-packet list screen under Robolectric against the server state that the group
 * harness builds. It pages the list to its end and opens one envelope through RedPopup. It then
 * checks the screen, the account's red-envelope purse and the stored orders together.
 */
package com.melvolio.redpacket_module

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melvolio.common_lib.arouter.RedpacketRouterTable
import com.melvolio.group_module.GroupHarness
import com.melvolio.redpacket_module.activity.RedpacketActivity
import com.melvolio.redpacket_module.popup.RedPopup
import com.melvolio.stubserver.Account
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RedpacketTest : GroupHarness() {

    /** The envelope of an order that lost a draw opens, lands in the red-envelope purse, and the row goes. */
    @Test
    fun openTheEnvelopeOfALostOrder() {
        val me = loginAs()
        addressOf(me)
        // Two of these four orders are expected to be losing ones, with isWin 0, to match the two
        // rows waited for below. After one envelope opens, those two orders should hold isGet 1
        // and 0.
        repeat(4) { paidOrder(me, 2) }
        RedpacketRouterTable.startRedpacketActivity()
        val screen = next(RedpacketActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_redpacket_main)
        waitUntil("red packets") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("纯棉毛巾三条装", "抢红包"), texts(row(list, 0)))
        // a pull past the last page ends paging until the list is reloaded
        val pull = screen.findViewById<SmartRefreshLayout>(R.id.sm_redpacket)
        assertTrue(pull.autoLoadMore())
        // The later(500) inside the wait lets the load-more answer arrive before the state is
        // read. RefreshState.None means the layout has gone idle again.
        waitUntil("empty page answered") { later(500); pull.state == RefreshState.None }
        // False here shows that the layout will not start another load-more after the empty page.
        assertFalse(pull.autoLoadMore())

        tap(row(list, 0), R.id.tv_red)
        val popup = find(screen.window.decorView, RedPopup::class.java)!!
        tap(popup, R.id.view_open)
        waitUntil("opened") { popup.findViewById<TextView>(R.id.tv_red).text == "恭喜获得红包 ¥1.50" }
        // 11.50 is the 1.50 from the popup added to the 10.00 that the purse must already hold.
        assertEquals("11.50", me.money[Account.RED_ENVELOPE]!!.toPlainString())
        assertEquals(setOf(0, 1), group.orders.filter { it.isWin == 0 }.map { it.isGet }.toSet())
        waitUntil("row gone") { (list.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        assertTrue(texts(screen).contains("恭喜获得红包 ¥1.50"))
        // Load-more works again, so the list was reloaded after the envelope opened, and that
        // reload ended the stop on paging.
        assertTrue(pull.autoLoadMore())
    }
}
