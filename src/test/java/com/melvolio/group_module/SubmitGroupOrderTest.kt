/*
 * Exercises submitting and paying for a group order from the item detail and submit screens:
 * balance, points and WeChat payments, a wrong or unset trade password, and a missing address.
 * Each test checks both the screen the app opens next and the backend's order and account state.
 * The order is created on the server before a payment method is chosen, so failed payments still
 * leave an unpaid order behind.
 */
package com.melvolio.group_module

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.melvolio.group_module.activity.SubmitGroupOrderActivity
import com.melvolio.group_module.activity.GroupOrderActivity
import com.melvolio.group_module.activity.PaySuccessActivity
import com.example.keyboard_lib.PasswordEditText
import com.melvolio.mine_module.activity.ModfiyTpwActivity
import com.melvolio.stubserver.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SubmitGroupOrderTest : GroupHarness() {

    /** Item detail, submit with the default address, pay by balance, pay success, the order paid in the tabs. */
    @Test
    fun detailSubmitAndPayWithBalance() {
        val me = loginAs()
        addressOf(me)
        val detail = openDetail()
        assertTrue(texts(detail).containsAll(listOf("304不锈钢保温杯", "¥20.0", "¥39.00", "可拼团人数:3", "拼团人数:3", "3人成团，满员即开奖", "5", "去参团")))
        tap(detail.window.decorView, R.id.tv_go_group)
        val submit = next(SubmitGroupOrderActivity::class.java)
        // The address arrives after the screen opens, so the tests wait for its name before
        // tapping pay.
        waitUntil("default address") { submit.findViewById<TextView>(R.id.tv_name).text == "张三" }
        assertTrue(texts(submit).containsAll(listOf("13800000000", "304不锈钢保温杯", "¥20.0")))

        tap(submit.window.decorView, R.id.tv_pay)
        // Tapping pay creates the order before any payment method is picked, so the order exists
        // even when payment later fails.
        waitUntil("order created") { group.orders.size == 1 }
        payWith(submit, R.id.ll_yue_pay)
        typePassword("123456")
        waitUntil("paid") { group.orders[0].status == 1 }
        // The 500.00 balance minus the 20 price.
        assertEquals("480.00", me.money[Account.BALANCE]!!.toPlainString())

        val success = next(PaySuccessActivity::class.java)
        // Reaching pay success finishes both the submit screen and the item detail screen.
        assertTrue(submit.isFinishing && detail.isFinishing)
        tap(success.window.decorView, R.id.tv_finish)
        val orders = next(GroupOrderActivity::class.java)
        // Leaving pay success opens the order list on page 0.
        assertEquals(0, orders.findViewById<ViewPager>(R.id.vp_order).currentItem)
        val list = orderTab(orders, 0)
        waitUntil("order list") { list.adapter!!.itemCount == 1 }
        assertTrue(texts(row(list, 0)).containsAll(listOf("已支付,拼团中", "实付款：", "¥20.0", "20元区")))
    }

    /** A wrong trade password is refused and opens the unpaid tab; the order stays unpaid and the balance untouched. */
    @Test
    fun wrongPasswordOpensUnpaidTab() {
        addressOf(loginAs())
        val submit = openSubmit()
        waitUntil("default address") { submit.findViewById<TextView>(R.id.tv_name).text == "张三" }
        tap(submit.window.decorView, R.id.tv_pay)
        payWith(submit, R.id.ll_yue_pay)
        typePassword("654321")
        waitUntil("refused") { toast() == "交易密码错误" }
        val orders = next(GroupOrderActivity::class.java)
        // A refused password still leaves the payment flow, but it opens the list on page 1 rather
        // than page 0.
        assertEquals(1, orders.findViewById<ViewPager>(R.id.vp_order).currentItem)
        assertEquals(0, group.orders[0].status)
        // The account is fetched again by mobile, since this test did not keep the one loginAs
        // returned.
        assertEquals("500.00", backend.byMobile("13800000000")!!.money[Account.BALANCE]!!.toPlainString())
    }

    /** Without a trade password the points payment is refused, the keyboard cleared and the set-password screen opened. */
    @Test
    fun unsetPasswordOpensSettingScreen() {
        val me = loginAs()
        // With no trade password set, the points payment is refused even though a password is
        // typed.
        me.tradePassword = null
        addressOf(me)
        val submit = openSubmit()
        waitUntil("default address") { submit.findViewById<TextView>(R.id.tv_name).text == "张三" }
        tap(submit.window.decorView, R.id.tv_pay)
        payWith(submit, R.id.ll_jf_pay)
        typePassword("123456")
        waitUntil("refused") { toast() == "请先设置交易密码" }
        // The password field in the latest dialog is emptied after the refusal.
        assertEquals("", find(ShadowDialog.getLatestDialog()!!.window!!.decorView, PasswordEditText::class.java)!!.text.toString())
        next(ModfiyTpwActivity::class.java)
        assertEquals(0, group.orders[0].status)
        assertEquals("200.00", me.money[Account.INTEGRAL]!!.toPlainString())
    }

    /** A WeChat payment gets pay parameters but never completes here: the order stays unpaid, no success screen. */
    @Test
    fun wechatPaymentStaysUnpaid() {
        addressOf(loginAs())
        val submit = openSubmit()
        waitUntil("default address") { submit.findViewById<TextView>(R.id.tv_name).text == "张三" }
        tap(submit.window.decorView, R.id.tv_pay)
        payWith(submit, R.id.ll_wechat_pay)
        // Nothing completes a WeChat payment here, so the test waits a fixed second and then
        // checks that nothing changed and no screen was started.
        later(1000)
        assertEquals(0, group.orders[0].status)
        assertEquals("500.00", backend.byMobile("13800000000")!!.money[Account.BALANCE]!!.toPlainString())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Paying without an address is stopped on the screen before any order is made. */
    @Test
    fun submitWithoutAddressAsksForOne() {
        loginAs()
        val submit = openSubmit()
        tap(submit.window.decorView, R.id.tv_pay)
        // The toast is read without waiting, because the missing address stops the tap before any
        // order is made.
        assertEquals("请选择收货地址", toast())
        assertTrue(group.orders.isEmpty())
    }
}
