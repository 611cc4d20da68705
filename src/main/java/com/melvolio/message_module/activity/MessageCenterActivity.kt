/*
 * Shows the message centre as a RecyclerView bound to MessageCenterAdapter inside a
 * pull-to-refresh layout. The title and layout are supplied to the base activity through the
 * overrides.
 */
package com.melvolio.message_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.MessageRouterTable
import androidx.recyclerview.widget.RecyclerView

import com.melvolio.base_lib.base.BaseTitleActivity
import com.melvolio.message_module.R
import com.melvolio.message_module.adapter.MessageCenterAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 消息中心
 */
@Route(path = MessageRouterTable.ROUTER_MESSAGE_MAIN)
class MessageCenterActivity : BaseTitleActivity() {

    override fun setTitle(): String {
        return getString(R.string.message_main_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.message_activity_main
    }

    private lateinit var adapter: MessageCenterAdapter
    override fun initData() {
        adapter = MessageCenterAdapter()
        // The adapter gets no items here, so the shared empty-view layout set next is what the
        // list displays.
        findViewById<RecyclerView>(R.id.rv_message).adapter = adapter
        //加载无数据展示数据
        adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
   }

    override fun initListener() {
        super.initListener()
        // Refreshing loads nothing; the listener only ends the refresh indicator right away.
        findViewById<SmartRefreshLayout>(R.id.sm_refresh).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.sm_refresh).finishRefresh()
        }
    }

}
