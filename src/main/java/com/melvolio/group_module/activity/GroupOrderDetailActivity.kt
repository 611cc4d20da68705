/*
 * A deprecated group-detail screen built on the MVP base: createPresenter supplies its presenter,
 * and initData attaches a GroupInviteAdapter to the invite RecyclerView. That adapter is backed by
 * a new, empty list of GroupTeamBean.
 */
package com.melvolio.group_module.activity

import android.content.Context
import android.content.Intent
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.group_module.R
import com.melvolio.group_module.adapter.GroupInviteAdapter
import com.melvolio.group_module.mvp.contract.GroupOrderDetailContract
import com.melvolio.group_module.mvp.presenter.GroupOrderDetailPresenter
import kotlinx.android.synthetic.main.group_activity_group_order_detail.*

@Deprecated("废弃")
class GroupOrderDetailActivity : BaseTitleMvpActivity<GroupOrderDetailContract.View, GroupOrderDetailPresenter>() {

    private lateinit var inviteAdapter: GroupInviteAdapter

    companion object {
        /**
         * The Intent carries no extras, so the screen gets no order data from its caller.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, GroupOrderDetailActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.group_activity_group_order_detail
    }

    override fun initData() {
        val list = ArrayList<com.melvolio.group_module.bean.GroupTeamBean>()
        inviteAdapter = GroupInviteAdapter(list)
        rv_invite.adapter = inviteAdapter
    }

    // Each call returns a new presenter instance.
    override fun createPresenter(): GroupOrderDetailPresenter {
        return GroupOrderDetailPresenter()
    }

    override fun setTitle(): String {
        return "拼团详情"
    }
}
