/*
 * Shows a user's group-buy orders as four tabs, each a GroupOrderFragment built for one
 * GroupOrderType, hosted in a ViewPager that is bound to a tab layout. The router path opens it,
 * and the "position" Intent extra chooses which tab is visible first.
 */
package com.melvolio.group_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.GroupRouterTable
import androidx.fragment.app.Fragment
import com.melvolio.base_lib.adapter.TabLayoutAdapter
import com.melvolio.base_lib.base.BaseTitleActivity
import com.melvolio.group_module.R
import com.melvolio.group_module.common.GroupOrderType
import com.melvolio.group_module.fragment.GroupOrderFragment
import kotlinx.android.synthetic.main.group_activity_order.*

@Route(path = GroupRouterTable.Router_Group_Order)
class GroupOrderActivity : BaseTitleActivity() {

    private lateinit var tagList: List<String>
    private lateinit var fragmentList: List<Fragment>
    private lateinit var adapter: TabLayoutAdapter

    override fun getLayoutId(): Int {
        return R.layout.group_activity_order
    }

    override fun initData() {
        // Titles are handed to TabLayoutAdapter together with fragmentList, so keep both lists the
        // same length and in the same order.
        tagList = listOf("全部", "待付款","待开奖", "已开奖")
        fragmentList = mutableListOf(
            GroupOrderFragment.newInstance(GroupOrderType.Order_ALL),
            GroupOrderFragment.newInstance(GroupOrderType.Order_PAYMENT),
            GroupOrderFragment.newInstance(GroupOrderType.Order_WAIT_LOTTERY),
            GroupOrderFragment.newInstance(GroupOrderType.Order_FINISH_LOTTERY)
        )
        adapter = TabLayoutAdapter(supportFragmentManager,fragmentList,tagList)
        vp_order.adapter = adapter
        // Setting the limit to the page count (4) keeps every tab's fragment alive while switching
        // tabs.
        vp_order.offscreenPageLimit = fragmentList.size
        tl_order.setViewPager(vp_order)
        // A missing extra gives 0. A value outside 0..3 matches no branch, so the pager stays on
        // its first page. For example, position 2 opens the third tab.
        when (intent.getIntExtra("position", 0)) {
            0 -> {
                vp_order.currentItem = 0
            }
            1 -> {
                vp_order.currentItem = 1
            }
            2 -> {
                vp_order.currentItem = 2
            }
            3 -> {
                vp_order.currentItem = 3
            }
        }
    }

    override fun setTitle(): String {
        return "拼团订单"
    }

}
