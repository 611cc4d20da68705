/*
 * Shows a paged list of red packets in a RecyclerView with load-more paging. initData builds the
 * adapter and requests page 1. The load-more listener advances page and requests the next page.
 * redPacketList receives each page's rows: on page 1 it clears the old rows, it appends every
 * page, and it switches load-more off once a later page comes back empty. Tapping an item's tv_red
 * view opens a RedPopup for that item, and the popup's callback reloads the list from page 1.
 */
package com.melvolio.redpacket_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.RedpacketRouterTable
import androidx.recyclerview.widget.RecyclerView

import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.redpacket_module.R
import com.melvolio.redpacket_module.adapter.RedPacketAdapter
import com.melvolio.redpacket_module.bean.RedPacketBean
import com.melvolio.redpacket_module.mvp.contract.RedPacketContract
import com.melvolio.redpacket_module.mvp.presenter.RedPacketPresenter
import com.melvolio.redpacket_module.popup.RedPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Route(path = RedpacketRouterTable.ROUTER_REDPACKET_MAIN)
class RedpacketActivity : BaseTitleMvpActivity<RedPacketContract.View, RedPacketPresenter>(),
    RedPacketContract.View {
    lateinit var adapter: RedPacketAdapter
    /**
     * Page last requested, starting at 1; redPacketList reads it to decide whether to clear rows
     * or stop paging, so it must be set before each request.
     */
    var page = 1
    /**
     * Rows per page asked of the presenter.
     */
    val size = 20
    override fun setTitle() = "秒抢红包"

    override fun getLayoutId() = R.layout.redpacket_activity_main

    override fun initData() {
        adapter = RedPacketAdapter()
        findViewById<RecyclerView>(R.id.rv_redpacket_main).adapter = adapter
        mPresenter?.redPacketList(page, size, RefreshEnum.INIT)
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.sm_redpacket).setOnLoadMoreListener {
            // Advanced before the request, so the first load-more asks for page 2, and page stays
            // advanced even if that page is empty.
            page += 1
            mPresenter?.redPacketList(page, size, RefreshEnum.LOADMORE)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_red -> {
                    // Back presses and taps outside do not close this popup.
                    XPopup.Builder(mActivity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .asCustom(
                            RedPopup(
                                mActivity,
                                adapter.data[position].id.toString(),
                                position
                            ).also {
                                it.setOnClickPositionListener(object :
                                    RedPopup.OnClickPositionListener {
                                    // Reload the list from the first page after the popup action
                                    override fun onclickPosition(index: Int) {
                                        // Resetting to page 1 makes redPacketList clear the
                                        // current rows before adding the reloaded ones, and
                                        // paging starts over.
                                        page = 1
                                        // Re-enabled because an earlier empty page may have
                                        // switched load-more off.
                                        findViewById<SmartRefreshLayout>(R.id.sm_redpacket).setEnableLoadMore(true)
                                        mPresenter?.redPacketList(page, size, RefreshEnum.REFRESH)
                                    }
                                })
                            }
                        ).show()
                }
            }
        }

    }

    override fun createPresenter() = RedPacketPresenter()


    override fun redPacketList(list: List<RedPacketBean>) {
        if (page == 1) {
            if (adapter.data.isNotEmpty()) {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
            }
        }
        // An empty first page shows the shared empty view, and the empty list is still passed to
        // addData.
        if (list.isEmpty() && page == 1) {
            adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
        }
        adapter.addData(list)
        // Called for every page, including page 1, to end the footer's loading state.
        findViewById<SmartRefreshLayout>(R.id.sm_redpacket).finishLoadMore()
        // An empty later page means there is no more data, for example page 3 coming back empty
        // after a full page 2, so load-more is switched off while page stays at 3.
        if (list.isEmpty() && page != 1) {
            findViewById<SmartRefreshLayout>(R.id.sm_redpacket).setEnableLoadMore(false)
        }
    }
}
