/*
 * Shows the user's winning records in a paged list, starting at page 1 with 20 items per page.
 * Each load-more pull advances the page and asks the presenter again. winrecord appends every
 * returned page to the adapter and turns off further loading once a later page comes back empty.
 */
package com.melvolio.group_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.GroupRouterTable
import androidx.recyclerview.widget.RecyclerView
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.group_module.R
import com.melvolio.group_module.adapter.WinRecordAdapter
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.mvp.contract.WinRecordContract
import com.melvolio.group_module.mvp.presenter.WinRecordPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Route(path = GroupRouterTable.Router_Group_WinRecord)
class WinRecordActivity : BaseTitleMvpActivity<WinRecordContract.View, WinRecordPresenter>(),
    WinRecordContract.View {

    /**
     * The page sent to the presenter. It only grows, and winrecord compares it with 1 to tell the
     * first page from later ones.
     */
    private var current = 1
    private val size = 20
    private lateinit var adapter: WinRecordAdapter
    override fun getLayoutId(): Int {
        return R.layout.group_activity_win_record
    }

    override fun initData() {
        adapter = WinRecordAdapter()
        findViewById<RecyclerView>(R.id.rv_win_record)
            .adapter = adapter
        mPresenter?.winrecord(current,size)
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.sm_win_record)
            .setOnLoadMoreListener {
                // The page is advanced before the request, so current already names the page whose
                // result winrecord receives.
                current++
                mPresenter?.winrecord(current,size)
            }
    }

    override fun createPresenter(): WinRecordPresenter {
        return WinRecordPresenter()
    }

    override fun winrecord(responseBean: List<GroupOrderBean>) {
        adapter.addData(responseBean)
        // An empty first page shows the empty view instead of a blank list.
        if(current==1&&responseBean.isEmpty())
            adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
        // Stops the loading indicator for every response, whether empty or not.
        findViewById<SmartRefreshLayout>(R.id.sm_win_record).finishLoadMore()
        // An empty page after the first one means there is nothing more to load
        if(current!=1&&responseBean.isEmpty())
            findViewById<SmartRefreshLayout>(R.id.sm_win_record).setEnableLoadMore(false)
    }

    override fun setTitle(): String {
        return "中奖记录"
    }

}
