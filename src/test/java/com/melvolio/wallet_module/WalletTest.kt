/*
 * Robolectric tests of the wallet screens against the stub server's wallet routes. They cover
 * adding and deleting bank cards, withdrawing, recharging, moving points to the balance, saving an
 * Alipay account, paging records and picking a bill month. Each test logs in, drives the screens
 * by taps, typed text and the trade-password keyboard sheet, and waits on the UI. It then checks
 * the stub account's money, records and cards. The tests expect the logged-in account, found again
 * by mobile 13800000000, to start with a 500.00 balance and 200.00 points.
 */
package com.melvolio.wallet_module

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.melvolio.base_lib.ext.lastClickTime
import com.melvolio.common_lib.arouter.WalletRouterTable
import com.melvolio.ptl_shop_android.AppHarness
import com.melvolio.stubserver.Account
import com.melvolio.stubserver.BankCard
import com.melvolio.stubserver.WalletRoutes
import com.melvolio.wallet_module.activity.AccountBillActivity
import com.melvolio.wallet_module.activity.AddBankActivity
import com.melvolio.wallet_module.activity.AliPayActivity
import com.melvolio.wallet_module.activity.BankListActivity
import com.melvolio.wallet_module.activity.RechrageActivity
import com.melvolio.wallet_module.activity.TransferActivity
import com.melvolio.wallet_module.activity.WalletMainActivity
import com.melvolio.wallet_module.activity.WithdrawActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zyyoona7.picker.DatePickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class WalletTest : AppHarness() {

    /**
     * This getter is evaluated on each access, so it always returns the wallet state of the
     * current backend.
     */
    private val wallet get() = WalletRoutes.state(backend)

    /** A user tap; the screens ignore a second tap within a second, as a user waits that long. */
    private fun tap(view: View) {
        // Zeroing the stored click time makes the screens' one-second repeat-tap guard treat this
        // tap as a first tap. assertTrue fails the test if no click listener ran.
        view.lastClickTime = 0
        assertTrue(view.performClick())
    }

    /**
     * Matches the first TextView under root whose whole text equals the given text. It throws
     * NoSuchElementException when there is none.
     */
    private fun tapText(root: View, text: String) = tap(all(root).first { it is TextView && it.text.toString() == text })

    /**
     * Walks the tree depth-first, parent before children, so root itself is the first element.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun Activity.edit(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * The list is measured and laid out at 1080x1920 before its children are read. The result is
     * the attached row views, which for a long list are only the rows that fit, not the adapter
     * count.
     */
    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).let { rv ->
        rv.measure(exactly(1080), exactly(1920)); rv.layout(0, 0, 1080, 1920)
        (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    /** Taps the keys of the trade-password keyboard sheet that is showing. */
    private fun typePassword(pwd: String) {
        // Relies on the keyboard sheet being the newest dialog. Keys are matched by trimmed text,
        // one digit of pwd at a time.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val keys = all(dialog.findViewById(com.example.keyboard_lib.R.id.keyboard))
        pwd.forEach { d -> keys.first { it is TextView && it.text.toString().trim() == d.toString() }.performClick() }
    }

    /**
     * Unlike next(), this returns the controller so that the caller can drive the lifecycle later.
     * The intent must target cls before the activity is built and set up.
     */
    private fun <T : Activity> started(cls: Class<T>): ActivityController<T> {
        idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** The balance screen as the mine tab opens it; the screens without a caller are started from it. */
    private fun walletMain(): WalletMainActivity {
        // The amount passed in is shown as the current figure, as the later checks on 400.00 and
        // 200.00 expect.
        WalletRouterTable.startWalletActivity(WalletRouterTable.YUE, "500.00")
        return next(WalletMainActivity::class.java)
    }

    /**
     * Reads straight from the stub backend. getValue throws if the account has no purse of that
     * kind.
     */
    private fun balance(kind: String = Account.BALANCE) = backend.byMobile("13800000000")!!.money.getValue(kind)

    @Test
    fun addTwoCardsWithdrawAndSeeBalanceAndBill() {
        loginAs()
        WalletRouterTable.startBankActivity()
        val bankList = started(BankListActivity::class.java)
        // A new user has no cards, so the list first shows its empty text.
        waitUntil("empty card list") { texts(bankList.get()).contains("暂无数据") }
        for ((no, bank) in listOf("6222020200001234" to "工商银行", "6228480400005678" to "农业银行")) {
            tap(bankList.get().findViewById(R.id.tv_add_bank))
            val add = next(AddBankActivity::class.java)
            // Saving with nothing typed is refused with a toast before any password is asked for.
            tap(add.findViewById(R.id.tv_save))
            assertEquals("请输入银行卡卡号", toast())
            add.edit(R.id.et_bankNo, no); add.edit(R.id.et_accountName, "张三"); add.edit(R.id.et_bankname, bank)
            add.edit(R.id.et_zhbankname, "$bank 上海分行"); add.edit(R.id.et_phone, "13800000000")
            tap(add.findViewById(R.id.tv_save))
            // Saving opens the password sheet. The card is added only after the six digits are
            // typed, which is why the test then waits for the screen to finish.
            typePassword("123456")
            waitUntil("card added") { add.isFinishing }
            assertEquals("新增成功", toast())
        }
        // Pausing and resuming stand in for a return from the add screen. The list is expected to
        // fetch the cards again when it resumes.
        bankList.pause().resume()
        waitUntil("two cards") { rows(bankList.get(), R.id.rv_bank).size == 2 }
        assertTrue(texts(bankList.get()).containsAll(listOf("工商银行", "6222020200001234", "农业银行")))

        tap(walletMain().findViewById(R.id.ll_withdraw))
        val withdraw = next(WithdrawActivity::class.java)
        waitUntil("cards to pick") { rows(withdraw, R.id.rv_bank_list).size == 2 }
        // Row 1 is the second card added, 农业银行 ending in 5678, which the record's remark is
        // checked against.
        tap(rows(withdraw, R.id.rv_bank_list)[1])
        withdraw.edit(R.id.et_money, "100")
        tap(withdraw.findViewById(R.id.tv_withdraw))
        typePassword("123456")
        waitUntil("withdrawn") { withdraw.isFinishing }
        assertEquals("提现申请成功", toast())
        // The 500.00 starting balance minus the 100 withdrawn.
        assertEquals(BigDecimal("400.00"), balance())
        val record = backend.byMobile("13800000000")!!.records.last()
        assertEquals(1032, record.type)
        assertTrue(record.remark.contains("5678"))

        // Reopened with 400.00 so that the header matches the new balance. The rows come from the
        // server's records.
        WalletRouterTable.startWalletActivity(WalletRouterTable.YUE, "400.00")
        val records = next(WalletMainActivity::class.java)
        waitUntil("records") { texts(records).contains("-100.00") }
        assertTrue(texts(records).containsAll(listOf("余额", "当前可用余额", "400.00", "银行卡提现", "余额 400.00", "余额支付")))

        AccountBillActivity.startActivity(records)
        val bill = next(AccountBillActivity::class.java)
        waitUntil("bill") { texts(bill).contains("银行卡提现") }
        // The bill writes its totals with ¥ and two decimals, but its rows as a plain double such
        // as -100.0.
        assertTrue(texts(bill).containsAll(listOf("收入 ¥0.00", "支出 ¥100.00", "-100.0")))
    }

    @Test
    fun dragUpShowsEveryBalanceRecordAndBillRow() {
        val me = loginAs()
        // Clearing the records first leaves the 45 system recharges as the only rows, so the page
        // sizes are exact.
        me.records.clear()
        repeat(45) { backend.move(me, Account.BALANCE, BigDecimal.ONE, WalletRoutes.SYSTEM_RECHARGE, "系统充值") }
        val records = walletMain()
        AccountBillActivity.startActivity(records)
        val bill = next(AccountBillActivity::class.java)
        for ((a, layout, list) in listOf(Triple(records, R.id.sm_wallet, R.id.rv_wallet), Triple(bill, R.id.sm_account, R.id.rv_account_bill))) {
            val rv = a.findViewById<RecyclerView>(list)
            // Both lists are expected to load 20 rows per page. With 45 records that gives 20,
            // then 40, then 45 on the last, short page.
            waitUntil("first page") { rv.adapter!!.itemCount == 20 }
            for (shown in listOf(40, 45)) {
                assertTrue(a.findViewById<SmartRefreshLayout>(layout).autoLoadMore())
                // The pauses before and after each page give the load time to finish and the
                // layout time to settle. This matters because the next autoLoadMore must return
                // true.
                later(1000)
                waitUntil("$shown rows") { rv.adapter!!.itemCount == shown }
                later(2000)
            }
        }
    }

    @Test
    fun rechargeWithWechatGivesPayParametersAndCreditsNothing() {
        loginAs()
        tap(walletMain().findViewById(R.id.ll_recharge))
        val recharge = next(RechrageActivity::class.java)
        // With no amount entered, the button only shows a toast.
        tap(recharge.findViewById(R.id.tv_recharge))
        assertEquals("请输入充值金额", toast())
        // Row 3 is the 50 preset, and tapping it copies that amount into the field.
        tap(rows(recharge, R.id.rv_recharge)[3])
        assertEquals("50", recharge.findViewById<EditText>(R.id.et_recharge).text.toString())
        recharge.edit(R.id.et_recharge, "30")
        val selected = rows(recharge, R.id.rv_recharge).map { it.isSelected }
        // Typing 30 by hand moves the selection to the preset row with that amount, index 2.
        assertEquals(listOf(false, false, true, false, false, false), selected)

        tap(recharge.findViewById(R.id.tv_recharge))
        // Each tap on the button opens the pay-method chooser. Alipay is refused with a toast, so
        // the button is tapped again to choose WeChat.
        tapText(recharge.window.decorView, "支付宝")
        assertEquals("暂时不支持支付宝充值", toast())
        tap(recharge.findViewById(R.id.tv_recharge))
        tapText(recharge.window.decorView, "微信")
        // The stub records the recharge request, and the loading view is detached once the pay
        // parameters return. The balance stays at 500.00 because no payment is completed.
        waitUntil("pay parameters back") { wallet.recharges.isNotEmpty() && recharge.xloading!!.parent == null }
        assertEquals(BigDecimal("30"), wallet.recharges.single().amount)
        assertEquals(BigDecimal("500.00"), balance())
        assertFalse(recharge.isFinishing)
    }

    @Test
    fun transferPointsToBalance() {
        loginAs()
        WalletRouterTable.startWalletActivity(WalletRouterTable.INTEGRAL, "200.00")
        val main = next(WalletMainActivity::class.java)
        assertTrue(texts(main).containsAll(listOf("积分", "当前可用积分", "200.00", "转出到余额")))
        tap(main.findViewById(R.id.ll_transfer))
        val transfer = next(TransferActivity::class.java)
        assertTrue(texts(transfer).contains("剩余积分:200.00"))
        tap(transfer.findViewById(R.id.tv_transfer))
        assertEquals("请输入转出金额", toast())
        transfer.edit(R.id.et_money, "50")
        tap(transfer.findViewById(R.id.tv_transfer))
        typePassword("123456")
        waitUntil("transferred") { transfer.isFinishing }
        assertEquals("提交成功", toast())
        // The points screen under the transfer screen is finished as well.
        assertTrue(main.isFinishing)
        assertEquals(BigDecimal("150.00"), balance(Account.INTEGRAL))
        // 50 points move one to one: points go from 200.00 to 150.00 and the balance from 500.00
        // to 550.00.
        assertEquals(BigDecimal("550.00"), balance())
    }

    @Test
    fun deleteCard() {
        val me = loginAs()
        // Cards are put straight into the stub state with ids 7 and 8, so the deletion can be
        // checked by id.
        wallet.cards += BankCard(7, me.id, "工商银行", "6222020200001234", me.mobile, "上海分行", "张三")
        wallet.cards += BankCard(8, me.id, "农业银行", "6228480400005678", me.mobile, "上海分行", "张三")
        WalletRouterTable.startBankActivity()
        val banks = next(BankListActivity::class.java)
        waitUntil("cards") { rows(banks, R.id.rv_bank).size == 2 }
        // Deleting row 0, which is id 7, asks for the trade password. The sheet must be gone once
        // the card is removed.
        tap(rows(banks, R.id.rv_bank)[0].findViewById(R.id.img_delete))
        typePassword("123456")
        waitUntil("card deleted") { rows(banks, R.id.rv_bank).size == 1 }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf(8), wallet.cards.map { it.id })
        assertTrue(texts(banks).contains("农业银行"))
    }

    @Test
    fun saveAlipayAccount() {
        loginAs()
        AliPayActivity.startActivity(walletMain())
        val alipay = next(AliPayActivity::class.java)
        // Lets the screen's start-up work run before the first save is tapped.
        idle()
        tap(alipay.findViewById(R.id.tv_save))
        assertEquals("请输入支付宝账号", toast())
        alipay.edit(R.id.et_id, "zhangsan@example.com")
        alipay.edit(R.id.et_name, "张三")
        tap(alipay.findViewById(R.id.tv_save))
        waitUntil("saved") { alipay.isFinishing }
        assertEquals("设置成功", toast())

        // Opening the route a second time shows that the saved account is fetched and filled in.
        ARouter.getInstance().build(WalletRouterTable.ROUTER_ALIPAY_MAIN).navigation()
        val again = next(AliPayActivity::class.java)
        waitUntil("prefilled") { again.findViewById<EditText>(R.id.et_id).text.toString() == "zhangsan@example.com" }
        assertEquals("张三", again.findViewById<EditText>(R.id.et_name).text.toString())
    }

    @Test
    fun pickMonthInBill() {
        loginAs()
        AccountBillActivity.startActivity(walletMain())
        val bill = next(AccountBillActivity::class.java)
        // The bill opens on the current month, which has no records for a new user.
        waitUntil("this month, empty") { texts(bill).contains("暂无数据") }
        assertTrue(texts(bill).contains("收入 ¥0.00"))

        tap(bill.findViewById(R.id.ll_select_date))
        val picker = bill.window.decorView.findViewById<DatePickerView>(R.id.dpv_year_month)
        // The first two NumberPickers are taken as year, then month. The destructuring throws if
        // there are fewer than two.
        val (year, month) = all(picker).filterIsInstance<NumberPicker>()
        for ((p, v) in listOf(year to 2024, month to 5)) {
            val old = p.value
            p.value = v
            // Setting value does not fire NumberPicker's listener, so the listener is called by
            // hand with the old and new values.
            shadowOf(p).onValueChangeListener.onValueChange(p, old, v)
        }
        tapText(bill.window.decorView, "确定")
        waitUntil("May 2024") { texts(bill).contains("微信充值") }
        // The stub backend is expected to hold May 2024 rows, a 600 WeChat recharge and a 100
        // balance payment, which give these totals.
        assertTrue(texts(bill).containsAll(listOf("2024-05", "收入 ¥600.00", "支出 ¥100.00", "余额支付", "+600.0", "-100.0")))
    }

    @Test
    fun withdrawBeyondBalanceOrWithWrongPasswordIsRefused() {
        val me = loginAs()
        wallet.cards += BankCard(3, me.id, "工商银行", "6222020200001234", me.mobile, "上海分行", "张三")
        tap(walletMain().findViewById(R.id.ll_withdraw))
        val withdraw = next(WithdrawActivity::class.java)
        waitUntil("card") { rows(withdraw, R.id.rv_bank_list).size == 1 }
        // The first case fails on the amount, 1000 against 500, and the second on the password.
        // Each must close the sheet and leave the screen open.
        for ((amount, pwd, msg) in listOf(Triple("1000", "123456", "余额不足"), Triple("100", "654321", "交易密码错误"))) {
            withdraw.edit(R.id.et_money, amount)
            tap(withdraw.findViewById(R.id.tv_withdraw))
            typePassword(pwd)
            waitUntil(msg) { toast() == msg }
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        assertFalse(withdraw.isFinishing)
        // Neither attempt may change the balance or write a withdrawal record.
        assertEquals(BigDecimal("500.00"), balance())
        assertTrue(me.records.none { it.type == 1032 })
    }
}
