/*
 * Lists group-buy items page by page, with an optional feedback banner at the top. initData picks
 * the banner from the "postion" extra, creates the adapter and requests the first page. The
 * refresh and load-more listeners reset or advance the shared current page and ask the presenter
 * again, always passing the "id" extra. groupList receives each page and uses current to decide
 * whether to replace or append, then ends both refresh and load-more states.
 */
package com.melvolio.group_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.GroupRouterTable
import android.view.View

import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.group_module.R
import com.melvolio.group_module.adapter.GroupMainAdapter
import com.melvolio.group_module.bean.GroupItemBean
import com.melvolio.group_module.mvp.contract.GroupMainContract
import com.melvolio.group_module.mvp.presenter.GroupMainPresenter

import kotlinx.android.synthetic.main.group_activity_main.*

/**
 * @desc:拼团
 *
 */
@Route(path = GroupRouterTable.Router_Group_Main)
class GroupMainActivity : BaseTitleMvpActivity<GroupMainContract.View, GroupMainPresenter>()
    , GroupMainContract.View {

    override fun setTitle(): String {
        return getString(R.string.group_main)
    }

    override fun getLayoutId(): Int {
        return R.layout.group_activity_main
    }

    private lateinit var adapter: GroupMainAdapter

    // This 1-based page number is shared between the request side and groupList, which reads it to
    // tell a first page from later ones.
    private var current = 1

    private val size = 10

    override fun initData() {
        // Positions 0 to 2 show the banner with their tier's image and text. Any other value hides
        // it.
        when (intent.getIntExtra("postion",0)) {
            0 -> {
                cl_hk.visibility = View.VISIBLE
                img_title.setImageResource(R.mipmap.group_hk_20)
                tv_fb.text = "每位用户当日参团中奖≥5次，返188积分 >>"
            }
            1 -> {
                cl_hk.visibility = View.VISIBLE
                img_title.setImageResource(R.mipmap.group_hk_50)
                tv_fb.text = "每位用户当日参团中奖≥5次，返388积分 >>"
            }
            2 -> {
                cl_hk.visibility = View.VISIBLE
                img_title.setImageResource(R.mipmap.group_hk_100)
                tv_fb.text = "每位用户当日参团中奖≥5次，返688积分 >>"
            }
            else -> {
                cl_hk.visibility = View.GONE
            }
        }

        // The adapter is created before the first request so groupList has a target when the
        // response arrives.
        adapter = GroupMainAdapter()
        rv_group_main.adapter = adapter
        startNetWork()
    }
    private fun startNetWork(){
        mPresenter?.groupList(current, size, intent.getIntExtra("id",0))
    }


    override fun initListener() {
        super.initListener()
        cl_hk.singleClick(1000L) {
            // Forwards the same position so the feedback screen shows the tier that matches this
            // banner.
            FeedbackActivity.startActivity(mActivity, intent.getIntExtra("postion",0))
        }
        sm_layout.setOnRefreshListener {
            // Resetting to 1 before the request makes groupList treat the response as a fresh
            // first page.
            current = 1
            mPresenter?.groupList(current, size, intent.getIntExtra("id",0),RefreshEnum.REFRESH)
        }
        sm_layout.setOnLoadMoreListener {
            // current is advanced before the request, so after page 1 the next load asks for page
            // 2.
            current ++
            mPresenter?.groupList(current, size, intent.getIntExtra("id",0),RefreshEnum.LOADMORE)
        }
    }


    override fun createPresenter(): GroupMainPresenter {
        return GroupMainPresenter()
    }

    override fun groupList(responseBean: List<GroupItemBean>) {
        // On page 1 the old rows are cleared first, so a refresh replaces the list instead of
        // appending to it.
        if (current == 1){
            if (!adapter.data.isNullOrEmpty()){
                adapter.data.clear()
                adapter.notifyDataSetChanged()
            }
        }
        // The empty view is shown only for an empty first page. An empty later page appends
        // nothing.
        if (current==1 && responseBean.isEmpty()){
            adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
        }else{
            adapter.addData(responseBean)
        }
        // Both are finished whichever gesture started the request, so neither indicator is left
        // running.
        sm_layout.finishRefresh()
        sm_layout.finishLoadMore()
    }

}
