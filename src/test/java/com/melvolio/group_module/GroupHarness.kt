package com.melvolio.group_module

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melvolio.common_lib.arouter.GroupRouterTable
import com.melvolio.group_module.activity.GroupDetailActivity
import com.melvolio.group_module.activity.GroupMainActivity
import com.melvolio.group_module.activity.GroupOrderActivity
import com.melvolio.group_module.activity.SubmitGroupOrderActivity
import com.melvolio.group_module.fragment.GroupOrderFragment
import com.melvolio.ptl_shop_android.AppHarness
import com.melvolio.stubserver.Account
import com.melvolio.stubserver.Address
import com.melvolio.stubserver.GroupRoutes
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/** Group-buying tests: a user with an address, other members paying through the backend, and screen helpers. */
abstract class GroupHarness : AppHarness() {
    val group get() = GroupRoutes.state(backend)

    fun addressOf(account: Account, name: String = "张三") =
        Address((backend.addresses.maxOfOrNull { it.id } ?: 0) + 1, account.id, name, account.mobile, "上海市浦东新区世纪大道${account.id}号", true)
            .also { backend.addresses += it }

    /** Another member with money, a trade password and an address. */
    fun member(mobile: String): Account = backend.register(mobile, "123456", null).also {
        it.tradePassword = "123456"
        it.money[Account.BALANCE] = BigDecimal("100.00")
        addressOf(it, "李四")
    }

    /** A paid order of the account for the item, made through the backend as its own app would. */
    fun paidOrder(account: Account, itemId: Int) = group.join(account, itemId, backend.addresses.last { it.userId == account.id }.id)
        .also { group.pay(account, it.id, account.tradePassword!!, 0) }

    fun <T : View> find(root: View, cls: Class<T>): T? = when {
        cls.isInstance(root) -> cls.cast(root)
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), cls) }.firstOrNull()
        else -> null
    }

    fun textView(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { textView(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    fun tap(root: View, id: Int) = root.findViewById<View>(id).performClick().also { idle() }

    fun row(list: RecyclerView, position: Int): View {
        idle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Shows the tab of the group orders screen and returns its list. */
    fun orderTab(activity: GroupOrderActivity, index: Int): RecyclerView {
        activity.findViewById<ViewPager>(R.id.vp_order).currentItem = index
        idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<GroupOrderFragment>().first { it.arguments!!.getInt("tagId") == index - 1 }
        return fragment.requireView().findViewById(R.id.rv_order)
    }


    /** The pay popup shown over the activity: picks a pay row and confirms. */
    fun payWith(activity: Activity, rowId: Int) {
        waitUntil("pay popup") { find(activity.window.decorView, com.melvolio.group_module.popup.PayTypePopup::class.java) != null }
        val popup = find(activity.window.decorView, com.melvolio.group_module.popup.PayTypePopup::class.java)!!
        waitUntil("money shown") { popup.findViewById<TextView>(R.id.tv_yue).text.isNotEmpty() }
        tap(popup, rowId)
        tap(popup, R.id.tv_pay)
    }

    /** Types the trade password on the keyboard in the bottom sheet. */
    fun typePassword(password: String) {
        val sheet = ShadowDialog.getLatestDialog()!!.window!!.decorView
        password.forEach { textView(sheet, it.toString())!!.performClick() }
        idle()
    }

    /** Zone 1 as home opens it, then its first item. */
    fun openDetail(): GroupDetailActivity {
        GroupRouterTable.startGroupMainActivity(1, 0)
        val list = next(GroupMainActivity::class.java).findViewById<RecyclerView>(R.id.rv_group_main)
        waitUntil("zone list") { list.adapter!!.itemCount > 0 }
        row(list, 0).performClick()
        return next(GroupDetailActivity::class.java)
    }

    fun openSubmit(): SubmitGroupOrderActivity {
        tap(openDetail().window.decorView, R.id.tv_go_group)
        return next(SubmitGroupOrderActivity::class.java)
    }
}
