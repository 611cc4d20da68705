/*
 * Tests the mine tab and the screens it leads to. These cover the user card and money, every
 * shortcut's target and extras, settings and logout, and setting the trade and login passwords
 * with an SMS code. They also cover the share page with its invite records, the copied customer
 * service number, and an unknown token. row scrolls rows into view, tap returns the intent a click
 * queued, and sendCode reads back the code the backend sent.
 */
package com.melvolio.mine_module

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.common_lib.arouter.MineRouterTable
import com.melvolio.mine_module.activity.InviteRecordActivity
import com.melvolio.mine_module.activity.ModfiyTpwActivity
import com.melvolio.mine_module.activity.ModfiypwActivity
import com.melvolio.mine_module.activity.ShareActivity
import com.melvolio.mine_module.activity.UserSettingActivity
import com.melvolio.ptl_shop_android.AppHarness
import com.melvolio.stubserver.Account
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class MineTest : AppHarness() {
    /**
     * Set by mineTab; the logout test checks that this activity is finished too.
     */
    private lateinit var host: AppCompatActivity

    /** The mine tab as the main screen gets it: the fragment behind its route, shown in an activity. */
    private fun mineTab(): RecyclerView {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ARouter.getInstance().build(MineRouterTable.PATH_FRAGMENT_MINE).navigation() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return host.findViewById(R.id.rv_mine)
    }

    private fun row(rv: RecyclerView, position: Int): View {
        // Rows far down are not laid out until scrolled to, so the wait lets layout bind the
        // holder before it is read.
        rv.scrollToPosition(position)
        waitUntil("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the view and returns where the app went. */
    private fun tap(view: View): Intent {
        view.performClick()
        idle()
        // Fails the test when the click starts nothing; otherwise the intent is taken off the
        // started queue, so the next tap reads its own.
        return shadowOf(app).nextStartedActivity ?: throw AssertionError("nothing started")
    }

    /**
     * Uses the simple class name of the target, so the checks do not depend on the module package.
     */
    private fun Intent.target() = component!!.className.substringAfterLast('.')

    private fun type(activity: android.app.Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }

    /** Sends for an SMS code as the user would and returns the code the server sent. */
    private fun sendCode(activity: android.app.Activity, mobile: String): String {
        type(activity, R.id.tv_mobile to mobile)
        activity.findViewById<View>(R.id.tv_send).performClick()
        // The wait passes when the button shows 60s; only then is the code read, and !! fails if
        // the backend has none for that mobile.
        waitUntil("countdown") { activity.findViewById<TextView>(R.id.tv_send).text == "60s" }
        return backend.lastCode(mobile)!!
    }

    @Test
    fun mineTabShowsUserAndMoneyAndOpensEachShortcut() {
        val me = loginAs()
        val rv = mineTab()
        // The card shows the seeded money: balance 500.00, points 200.00 and a third amount of
        // 10.00.
        waitUntil("user card") { texts(host).containsAll(listOf("用户0000", "500.00", "200.00", "10.00")) }
        // A 20 balance credit is made in the backend, so a pull to refresh must then show 500 + 20
        // = 520.00.
        backend.move(me, Account.BALANCE, BigDecimal("20"), 1, "充值")
        host.findViewById<SmartRefreshLayout>(R.id.sm_mine).autoRefresh(0)
        waitUntil("refreshed") { texts(host).contains("520.00") }

        val wallet = row(rv, 1)
        // Each wallet shortcut opens WalletMainActivity with a type and the shown amount: ll_yue
        // gives type 0 and 520.00, ll_red gives type 1 and 10.00, ll_integral gives type 2 and
        // 200.00.
        listOf(R.id.ll_yue to (0 to "520.00"), R.id.ll_integral to (2 to "200.00"), R.id.ll_red to (1 to "10.00")).forEach { (id, want) ->
            val intent = tap(wallet.findViewById(id))
            assertEquals("WalletMainActivity", intent.target())
            assertEquals(want, intent.getIntExtra("type", -1) to intent.getStringExtra("money"))
        }
        val orders = row(rv, 2)
        // The order shortcuts open OrderActivity with the id extra equal to their index, 0 to 4.
        listOf(R.id.tv_all_order, R.id.ll_payment, R.id.ll_deliver, R.id.ll_receiving, R.id.ll_after_sale).forEachIndexed { tab, id ->
            val intent = tap(orders.findViewById(id))
            assertEquals("OrderActivity" to tab, intent.target() to intent.getIntExtra("id", -1))
        }
        val groupOrders = row(rv, 3)
        // The group order shortcuts put their index, 0 to 3, in the position extra instead.
        listOf(R.id.tv_all_order, R.id.ll_dfk, R.id.ll_dkj, R.id.ll_ykj).forEachIndexed { tab, id ->
            val intent = tap(groupOrders.findViewById(id))
            assertEquals("GroupOrderActivity" to tab, intent.target() to intent.getIntExtra("position", -1))
        }
        val tools = listOf("GroupOrderActivity", "WinRecordActivity", "AddressListActivity", "BankListActivity", "ShareActivity")
        // Rows 4 to 8 each open one tool screen, in this order.
        tools.forEachIndexed { i, target -> assertEquals(target, tap(row(rv, 4 + i)).target()) }
    }

    @Test
    fun settingsShowTheUserAndLogOut() {
        loginAs()
        val rv = mineTab()
        waitUntil("user card") { texts(host).contains("用户0000") }
        row(rv, 0).findViewById<View>(R.id.img_setting).performClick()
        val settings = next(UserSettingActivity::class.java)
        waitUntil("user") { texts(settings).containsAll(listOf("个人设置", "13800000000", "用户0000")) }
        assertEquals("ModfiyTpwActivity", tap(settings.findViewById(R.id.ll_setting_tpw)).target())
        assertEquals("ModfiypwActivity", tap(settings.findViewById(R.id.ll_set_pw)).target())

        settings.findViewById<View>(R.id.ll_logout).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否退出登录?", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button first shows the progress text; the token is cleared and the screens
        // closed only after a delay, which is checked after 2000 ms.
        assertTrue(texts(settings).contains("退出中.."))
        later(2000)
        assertEquals("", LoginHelp.token)
        // Logging out finishes both the settings screen and the host that holds the tab.
        assertEquals(true to true, settings.isFinishing to host.isFinishing)
        assertEquals("LoginMainActivity", shadowOf(app).nextStartedActivity.target())
    }

    @Test
    fun setTradePasswordWithTheSmsCode() {
        val me = loginAs()
        MineRouterTable.startSettingTPwActivity()
        val screen = next(ModfiyTpwActivity::class.java)
        val code = sendCode(screen, me.mobile)
        type(screen, R.id.et_v_code to code, R.id.et_tpw to "654321")
        screen.findViewById<View>(R.id.tv_setting).performClick()
        waitUntil("set") { screen.isFinishing }
        assertEquals("设置成功", toast())
        assertEquals("654321", me.tradePassword)
    }

    @Test
    fun tradePasswordRefusesAnEmptyFieldAndAWrongCode() {
        val me = loginAs()
        MineRouterTable.startSettingTPwActivity()
        val screen = next(ModfiyTpwActivity::class.java)
        val code = sendCode(screen, me.mobile)
        type(screen, R.id.et_tpw to "654321")
        screen.findViewById<View>(R.id.tv_setting).performClick()
        // With the code field empty, the tap is stopped on the screen, so the toast is read at
        // once.
        assertEquals("请输入验证码", toast())

        Thread.sleep(1000) // the button ignores a second tap within a second
        // Picks a code that cannot equal the one sent: 111111, or 222222 when 111111 was the code
        // sent.
        type(screen, R.id.et_v_code to (if (code == "111111") "222222" else "111111"))
        screen.findViewById<View>(R.id.tv_setting).performClick()
        waitUntil("refused") { toast() == "验证码错误" }
        assertFalse(screen.isFinishing)
        // The refusal must also clear the loading text, not only show the toast.
        assertFalse(texts(screen).contains("加载中"))
        // The trade password keeps its seeded value, 123456.
        assertEquals("123456", me.tradePassword)
    }

    @Test
    fun changeTheLoginPasswordWithTheSmsCode() {
        val me = loginAs()
        MineRouterTable.startmodifyPwActivity()
        val screen = next(ModfiypwActivity::class.java)
        val code = sendCode(screen, me.mobile)
        type(screen, R.id.et_v_code to code, R.id.et_new_pw to "newpass1", R.id.et_new_pw_again to "newpass2")
        screen.findViewById<View>(R.id.tv_setting).performClick()
        idle()
        // Mismatched new passwords are refused after a single idle, and the login password stays
        // 123456.
        assertEquals("两次输入的密码不一致", toast())
        assertEquals("123456", me.password)
        Thread.sleep(1000) // the button ignores a second tap within a second
        type(screen, R.id.et_new_pw_again to "newpass1")
        screen.findViewById<View>(R.id.tv_setting).performClick()
        waitUntil("changed") { screen.isFinishing }
        assertEquals("设置成功", toast())
        assertEquals("newpass1", me.password)
    }

    @Test
    fun shareShowsTheInviteCodeAndQrAndTheRecordsOfInvitedFriends() {
        val me = loginAs()
        // Registers a friend invited by the user and credits the user, which gives one invite
        // record worth 10.00.
        val friend = backend.register("13900000001", "abc123", me)
        backend.creditInviter(me, friend)
        MineRouterTable.startInviteActivity()
        val share = next(ShareActivity::class.java)
        waitUntil("invite code") { texts(share).contains("邀请码：${me.inviteCode}") }
        val qr = (share.findViewById<ImageView>(R.id.img_qr_code).drawable as BitmapDrawable).bitmap
        // The QR bitmap is generated at 200 by 200 pixels.
        assertEquals(200 to 200, qr.width to qr.height)
        // no WeChat on this host: what the SDK does about it is all that happens, and the page stays
        shadowOf(app).checkActivities(true)
        // With checkActivities on, Robolectric refuses starts that no installed activity resolves.
        // Intents for the absent app are therefore not queued, and the null check below holds.
        share.findViewById<View>(R.id.tv_wx).performClick()
        share.findViewById<View>(R.id.tv_jt).performClick()
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(share.isFinishing)

        val right = share.findViewById<TextView>(R.id.base_right_name)
        // The title bar's right button shows the invite label and leads to the records.
        assertEquals(View.VISIBLE to "邀请好友", right.visibility to right.text.toString())
        right.performClick()
        val records = next(InviteRecordActivity::class.java)
        // The records show the count 1 and the total 10.00. They also show the friend's mobile
        // masked as 139****0001, keeping the first three and last four digits of 13900000001, and
        // the +10.00 points entry.
        waitUntil("records") { texts(records).containsAll(listOf("1", "10.00", "邀请好友139****0001注册", "+10.00积分")) }
    }

    @Test
    fun customerServiceQqIsCopied() {
        loginAs()
        val rv = mineTab()
        waitUntil("user card") { texts(host).contains("用户0000") }
        // Row 9 reveals the customer service QQ inside the tab rather than opening a screen.
        row(rv, 9).performClick()
        waitUntil("qq") { texts(host).contains("QQ:800012345") }
        host.findViewById<View>(R.id.img_copy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the number after the QQ: prefix is copied, and the number is hidden again once
        // copied.
        assertEquals("800012345", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())
        assertFalse(texts(host).contains("QQ:800012345"))
    }

    @Test
    fun mineTabWithAnUnknownTokenOpensLogin() {
        // A token the backend does not know makes the tab clear the token and start login.
        LoginHelp.setToken("expired-token")
        mineTab()
        waitUntil("logged out") { LoginHelp.token == "" }
        assertEquals("LoginMainActivity", shadowOf(app).nextStartedActivity.target())
    }
}
