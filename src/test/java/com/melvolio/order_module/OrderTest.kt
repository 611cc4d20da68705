/*
 * Drives the order screens end to end under Robolectric against StubServer and asserts both what
 * the UI shows and the order and account state held in OrderRoutes. The helpers work in a fixed
 * sequence. They open OrderActivity through the router on a given tab, select a ViewPager page and
 * take its OrderFragment, and lay out that fragment's RecyclerView so every row is bound. They
 * then tap row buttons, the pay-type popup and the password keyboard dialog. Replies come from
 * another thread and reach the UI through the main looper, so every test waits with waitUntil
 * before asserting.
 */
package com.melvolio.order_module

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melvolio.base_lib.adapter.TabLayoutAdapter
import com.melvolio.base_lib.ext.lastClickTime
import com.melvolio.common_lib.arouter.service.OrderRouterTable
import com.melvolio.order_module.activity.LogisticsActivity
import com.melvolio.order_module.activity.OrderActivity
import com.melvolio.order_module.activity.RefundActivity
import com.melvolio.order_module.adapter.OrderAdapter
import com.melvolio.order_module.fragment.OrderFragment
import com.melvolio.order_module.popup.PayTypePopup
import com.melvolio.ptl_shop_android.AppHarness
import com.melvolio.stubserver.Account
import com.melvolio.stubserver.OrderRoutes
import com.melvolio.stubserver.money
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrderTest : AppHarness() {

    /**
     * Matches on the first goods entry's name only and returns null once the backend no longer
     * holds the order, which is how a deletion is detected.
     */
    private fun order(goods: String) = OrderRoutes.state(backend).orders.firstOrNull { it.goods[0]["goodsName"] == goods }

    private fun status(goods: String) = order(goods)?.status

    /**
     * Reads the account that loginAs logs in by default and formats the chosen purse with money,
     * so assertions compare strings such as "500.00".
     */
    private fun purse(kind: String) = money(backend.byMobile("13800000000")!!.money.getValue(kind))

    /** 我的订单 as the mine tab's shortcut opens it, on the given tab. */
    private fun openOrders(tab: Int): OrderActivity {
        loginAs()
        // The router only records a started intent; next() then creates and resumes OrderActivity
        // from that intent.
        OrderRouterTable.startOrderMainActivity(tab)
        return next(OrderActivity::class.java)
    }

    /** Selects the tab as a user would and gives its fragment. */
    private fun tab(a: OrderActivity, i: Int): OrderFragment {
        val pager = a.findViewById<ViewPager>(R.id.vp_order)
        // Setting currentItem selects the page the same way a tab tap does, so that page's
        // fragment is the one that loads.
        pager.currentItem = i
        // The cast throws if the adapter's item at i is not an OrderFragment.
        return (pager.adapter as TabLayoutAdapter).getItem(i) as OrderFragment
    }

    /**
     * Lists the first goods name of each order in adapter order, so tests comparing against a list
     * also check the ordering.
     */
    private fun goods(f: OrderFragment) = (list(f).adapter as OrderAdapter).data.map { it.goodsList[0].goodsName }

    /** The tab's list, laid out tall enough for every row. */
    private fun list(f: OrderFragment) = lay(f.requireView().findViewById(R.id.rv_order))

    private fun lay(rv: RecyclerView) = rv.apply {
        // A fixed 1080 by 4000 layout gives the RecyclerView room to bind a holder for every row,
        // because findViewHolderForAdapterPosition returns null for rows that were never bound.
        val tall = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), tall); layout(0, 0, 1080, 4000)
    }

    /**
     * If the goods name is absent, indexOf gives -1, no holder is found and the !! throws.
     */
    private fun row(f: OrderFragment, goods: String) = list(f).findViewHolderForAdapterPosition(goods(f).indexOf(goods))!!.itemView

    /** A user tap; the screens ignore a second tap within a second, as a user waits that long. */
    private fun tap(v: View) {
        // Clearing the stored click time lets back-to-back taps in a test all count instead of
        // being dropped.
        v.lastClickTime = 0
        assertTrue(v.performClick())
    }

    /**
     * Collects the root and all descendants depth first, parents before children.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Takes the most recently attached PayTypePopup in the window and throws if none is showing.
     */
    private fun popup(a: OrderActivity) = all(a.window.decorView).filterIsInstance<PayTypePopup>().last()

    /** Picks the pay type in the popup of the row's 去支付 and taps 立即支付. */
    private fun payWith(a: OrderActivity, f: OrderFragment, goods: String, type: Int) {
        tap(row(f, goods).findViewById(R.id.tv_zf))
        val p = popup(a)
        // The balance in the popup arrives asynchronously, so the method waits for it before
        // choosing a pay type.
        waitUntil("balance in popup") { p.findViewById<TextView>(R.id.tv_yue).text == "(¥ ${purse(Account.BALANCE)})" }
        assertEquals("(${purse(Account.INTEGRAL)})", p.findViewById<TextView>(R.id.tv_integral).text)
        tap(p.findViewById(type))
        tap(p.findViewById(R.id.tv_pay))
        // A detached popup shows that tapping tv_pay dismissed it.
        assertFalse(p.isAttachedToWindow)
    }

    /** Taps the keys of the trade-password keyboard sheet. */
    private fun typePassword(pwd: String) {
        // The keyboard sheet is expected to be the latest dialog and already showing.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val keys = all(dialog.findViewById(com.example.keyboard_lib.R.id.keyboard))
        // Each character is matched to the first TextView whose text equals it, so pwd should
        // contain only characters shown on the keyboard.
        pwd.forEach { d -> keys.first { it is TextView && it.text.toString() == d.toString() }.performClick() }
    }

    @Test
    fun payUnpaidOrderByBalanceMovesItToAwaitingShipment() {
        val a = openOrders(1)
        val unpaid = tab(a, 1)
        waitUntil("unpaid orders") { goods(unpaid) == listOf("帆布包", "纯棉T恤") }
        // Laying out the list again binds the rows so that texts(a) can see their labels.
        list(unpaid)
        assertTrue(texts(a).containsAll(listOf("待付款", "纯棉T恤", "x2", "¥119.8", "去支付", "取消订单")))

        // WeChat: the billing service gives the pay parameters back, WeChat isn't installed, the order stays unpaid
        payWith(a, unpaid, "纯棉T恤", R.id.ll_wechat_pay)
        // The loading popup disappearing marks the pay-parameter request as answered.
        waitUntil("WeChat pay answered") { all(a.window.decorView).none { it.javaClass.simpleName == "LoadingPopupView" } }
        assertEquals(101, status("纯棉T恤"))
        assertEquals("500.00", purse(Account.BALANCE))

        // Balance pay needs the trade password, so the keyboard sheet must be filled next.
        payWith(a, unpaid, "纯棉T恤", R.id.ll_yue_pay)
        typePassword("123456")
        waitUntil("paid order leaves 待付款") { goods(unpaid) == listOf("帆布包") }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(201, status("纯棉T恤"))
        // Paying the 纯棉T恤 order at ¥119.80 takes the balance from 500.00 to 380.20.
        assertEquals("380.20", purse(Account.BALANCE))

        val toShip = tab(a, 2)
        // The paid order now appears in 待发货 ahead of the order that was already there.
        waitUntil("待发货 list") { goods(toShip) == listOf("纯棉T恤", "保温杯") }
        assertEquals("待发货", row(toShip, "纯棉T恤").findViewById<TextView>(R.id.tv_order_status).text)
    }

    @Test
    fun wrongTradePasswordKeepsOrderUnpaidThenPointsPay() {
        val a = openOrders(1)
        val unpaid = tab(a, 1)
        waitUntil("unpaid orders") { goods(unpaid).size == 2 }
        payWith(a, unpaid, "帆布包", R.id.ll_jf_pay)
        // With a wrong password, the sheet stays open and neither the order status nor the points
        // change.
        typePassword("654321")
        waitUntil("refusal shown") { toast() == "交易密码错误" }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(101, status("帆布包"))
        assertEquals("200.00", purse(Account.INTEGRAL))

        // The delete key is taken to be the first ImageView in the keyboard.
        val delete = all(ShadowDialog.getLatestDialog().findViewById(com.example.keyboard_lib.R.id.keyboard))
            .first { it is android.widget.ImageView }
        // Six deletes clear the six digits already typed before the correct password is entered.
        repeat(6) { delete.performClick() }
        typePassword("123456")
        waitUntil("paid with points") { goods(unpaid) == listOf("纯棉T恤") }
        assertEquals(201, status("帆布包"))
        // Paying with points takes them from 200.00 to 155.00 and leaves the balance at 500.00.
        assertEquals("155.00", purse(Account.INTEGRAL))
        assertEquals("500.00", purse(Account.BALANCE))
    }

    @Test
    fun cancelUnpaidOrderThenDeleteIt() {
        val a = openOrders(0)
        val all = tab(a, 0)
        waitUntil("all orders") { goods(all).size == 5 }
        // cancelled elsewhere; a pull shows it and ends with the list back in place
        order("纯棉T恤")!!.status = 102
        val pull = all.requireView().findViewById<SmartRefreshLayout>(R.id.sm_order)
        // autoRefresh returns true when it starts a refresh.
        assertTrue(pull.autoRefresh())
        waitUntil("pull reloads and ends") {
            // Advancing the main looper clock runs the refresh animation, so the header can close
            // and translationY can return to 0.
            later(200)
            pull.state == RefreshState.None && list(all).translationY == 0f &&
                (list(all).adapter as OrderAdapter).data.first { it.goodsList[0].goodsName == "纯棉T恤" }.orderStatusText == "已取消"
        }
        tap(row(all, "帆布包").findViewById(R.id.tv_qx))
        // 帆布包 is the first row, so data[0] shows whether its cancel has taken effect.
        waitUntil("cancelled") { (list(all).adapter as OrderAdapter).data[0].orderStatusText == "已取消" }
        val cancelled = row(all, "帆布包")
        // A cancelled order no longer shows 去支付.
        assertEquals(View.GONE, cancelled.findViewById<View>(R.id.tv_zf).visibility)
        assertEquals(102, status("帆布包"))

        tap(cancelled.findViewById(R.id.tv_sq))
        // Deleting removes the row from the list and the order from the backend.
        waitUntil("deleted") { goods(all) == listOf("纯棉T恤", "保温杯", "蓝牙耳机", "陶瓷马克杯") }
        assertEquals(null, status("帆布包"))
    }

    @Test
    fun confirmReceiptShowsServerMessageAndEmptiesAwaitingReceipt() {
        val a = openOrders(3)
        val toReceive = tab(a, 3)
        waitUntil("待收货 list") { goods(toReceive) == listOf("蓝牙耳机") }
        tap(row(toReceive, "蓝牙耳机").findViewById(R.id.tv_qrsh))
        waitUntil("confirmed") { goods(toReceive).isEmpty() }
        assertEquals("确认收货成功", toast())
        assertEquals(401, status("蓝牙耳机"))
        // Once the 待收货 list is empty, the only text left under it is the empty-state label.
        assertEquals(listOf("暂无数据"), texts(list(toReceive)))
    }

    @Test
    fun logisticsShowsWaybillAndTimeline() {
        val a = openOrders(3)
        val toReceive = tab(a, 3)
        waitUntil("待收货 list") { goods(toReceive).size == 1 }
        tap(row(toReceive, "蓝牙耳机").findViewById(R.id.tv_ckll))
        val l = next(LogisticsActivity::class.java)
        waitUntil("waybill") { texts(l).contains("运单号:SF1300000001") }
        assertTrue(texts(l).containsAll(listOf("状态:运输中", "快件已到达【上海转运中心】", "商家已发货，顺丰速运已揽收")))

        val rv = lay(l.findViewById(R.id.rv_logistics))
        // Holders for rows 0 to 2 exist only because lay() bound them, and the timeline has at
        // least three entries.
        val rows = (0..2).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
        fun visibility(r: Int, id: Int) = rows[r].findViewById<View>(id).visibility
        // head: no line above, highlighted; foot: no line below
        assertEquals(View.INVISIBLE, visibility(0, R.id.view_top))
        assertEquals(Color.parseColor("#FFFF3F47"), rows[0].findViewById<TextView>(R.id.tv_context).currentTextColor)
        assertEquals(Color.parseColor("#FFCACACA"), rows[1].findViewById<TextView>(R.id.tv_context).currentTextColor)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(visibility(1, R.id.view_top), visibility(1, R.id.view_bottom)))
        assertEquals(View.INVISIBLE, visibility(2, R.id.view_bottom))
    }

    @Test
    fun refundNeedsReasonAndMovesOrderToAfterSale() {
        val a = openOrders(2)
        val toShip = tab(a, 2)
        waitUntil("待发货 list") { goods(toShip) == listOf("保温杯") }
        tap(row(toShip, "保温杯").findViewById(R.id.tv_tk))
        val r = next(RefundActivity::class.java)

        // Submitting without a reason only shows a toast, and the order stays at status 201.
        tap(r.findViewById(R.id.tv_refund))
        assertEquals("请输入退款原因", toast())
        assertEquals(201, status("保温杯"))

        r.findViewById<EditText>(R.id.et_reason).setText("颜色与描述不符")
        tap(r.findViewById(R.id.tv_refund))
        // The refund screen finishes itself once the application succeeds.
        waitUntil("refund applied") { r.isFinishing }
        assertEquals("申请成功", toast())
        assertEquals(202, status("保温杯"))
        // The entered reason is stored on the order as refundContent.
        assertEquals("颜色与描述不符", OrderRoutes.state(backend).orders.first { it.status == 202 }.refundContent)

        // The order moves out of 待发货 and into the 售后 tab as 退款中.
        waitUntil("待发货 reloaded") { goods(toShip).isEmpty() }
        val afterSale = tab(a, 4)
        waitUntil("售后 list") { goods(afterSale) == listOf("保温杯") }
        assertEquals("退款中", row(afterSale, "保温杯").findViewById<TextView>(R.id.tv_order_status).text)
    }
}
