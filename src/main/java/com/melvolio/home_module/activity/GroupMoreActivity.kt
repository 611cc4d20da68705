/*
 * Lists group-buy products in a RecyclerView. initData attaches an empty adapter, then asks the
 * presenter for data. The presenter's GetGrouponAndMall callback fills the list.
 */
package com.melvolio.home_module.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.home_module.R
import com.melvolio.home_module.adapter.HomeGroupAdapter
import com.melvolio.home_module.bean.HomeGroupBean
import com.melvolio.home_module.mvp.contract.GroupContract
import com.melvolio.home_module.mvp.presenter.GroupPresenter

/**
 * 更多超值拼团商品
 */
class GroupMoreActivity : BaseTitleMvpActivity<GroupContract.View, GroupPresenter>(),
    GroupContract.View {
    private lateinit var adapter: HomeGroupAdapter

    override fun setTitle(): String {
        return "超值拼团"
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_group_more
    }

    override fun initData() {
        // The adapter must exist before the request, because the callback writes into it.
        adapter = HomeGroupAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_group).adapter = adapter
        mPresenter?.GetGrouponAndMall()
    }

    override fun createPresenter(): GroupPresenter {
        return GroupPresenter()
    }

    override fun GetGrouponAndMall(group: MutableList<HomeGroupBean>) {
        // Replaces the whole list with the presenter's result instead of appending to it.
        adapter.setList(group)
    }

    companion object {
        fun startActivity(context: Context) {
            // With a non-Activity context, Android needs FLAG_ACTIVITY_NEW_TASK, which this intent
            // does not set.
            context.startActivity(Intent(context, GroupMoreActivity::class.java))
        }
    }
}
