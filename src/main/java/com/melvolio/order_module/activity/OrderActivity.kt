/*
 * A tabbed order list reached through the ARouter path `ROUTER_ORDER_MAIN`. `initData` builds five
 * tab titles and five `OrderFragment` pages, one for each `OrderType`. It hands them to a
 * `TabLayoutAdapter` on the ViewPager, links the SlidingTabLayout to that pager, and then selects
 * the starting page from the intent's "id" int extra.
 */
package com.melvolio.order_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.service.OrderRouterTable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.melvolio.base_lib.adapter.TabLayoutAdapter
import com.melvolio.base_lib.base.BaseTitleActivity
import com.melvolio.order_module.R
import com.melvolio.order_module.common.OrderType
import com.melvolio.order_module.fragment.OrderFragment

@Route(path = OrderRouterTable.ROUTER_ORDER_MAIN)
class OrderActivity : BaseTitleActivity() {
    private lateinit var tagList: List<String>
    private lateinit var fragmentList: List<Fragment>
    private lateinit var adapter: TabLayoutAdapter

    override fun getLayoutId(): Int {
        return R.layout.order_activity_main
    }

    override fun initData() {

        // The titles are in the same order as the fragments below, so title i labels page i; keep
        // both lists aligned when adding or removing a tab.
        tagList = listOf("全部", "待付款", "待发货", "待收货", "售后/退款")
        fragmentList = mutableListOf(
            OrderFragment.newInstance(OrderType.ORDER_ALL),
            OrderFragment.newInstance(OrderType.ORDER_PAYMENT),
            OrderFragment.newInstance(OrderType.ORDER_WAIT_DELIVER),
            OrderFragment.newInstance(OrderType.ORDER_WAIT_RECEIVING),
            OrderFragment.newInstance(OrderType.ORDER_AFTER_SALE)
        )
        adapter = TabLayoutAdapter(supportFragmentManager, fragmentList, tagList)
        findViewById<ViewPager>(R.id.vp_order).adapter =adapter
        // ViewPager keeps only one neighbour page by default. A limit of 5 keeps every order page
        // alive once created, so switching tabs does not rebuild its fragment.
        findViewById<ViewPager>(R.id.vp_order).offscreenPageLimit =fragmentList.size
        // Bound after the pager has its adapter, so the tabs are built from the five pages.
        findViewById<SlidingTabLayout>(R.id.tl_order).setViewPager(findViewById(R.id.vp_order))
        // The "id" extra is a tab index, not an order id. For example, 2 opens the third tab, the
        // `ORDER_WAIT_DELIVER` page, and the default 0 opens the first. ViewPager clamps
        // out-of-range values to 0..4.
        findViewById<ViewPager>(R.id.vp_order).currentItem =intent.getIntExtra("id",0)

    }

    override fun setTitle(): String {
        return "我的订单"
    }

}
