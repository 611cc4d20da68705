/*
 * Shows the mine page as one RecyclerView whose rows are all built from a single user-info
 * response. lazyLoad registers one binder per row class on the shared BaseBinderAdapter and
 * attaches it to the list. Resuming, becoming visible and pull-to-refresh each ask the presenter
 * for info(). The info callback then rebuilds the row list, hands it to the adapter and stops the
 * refresh spinner. Rows reach their binders by class, so every class added in info() needs a
 * binder registered in lazyLoad.
 */
package com.melvolio.mine_module.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.MineRouterTable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.melvolio.base_lib.base.mvp.BaseMvpFragment
import com.melvolio.common_lib.util.ViewUtil
import com.melvolio.mine_module.R
import com.melvolio.mine_module.adapter.GroupOrderBinderAdapter
import com.melvolio.mine_module.adapter.OrderBinderAdapter
import com.melvolio.mine_module.adapter.TabBinderAdapter
import com.melvolio.mine_module.adapter.UserBinderAdapter
import com.melvolio.mine_module.adapter.WalletBinderAdapter
import com.melvolio.mine_module.bean.MineTabBean
import com.melvolio.mine_module.bean.UserBean
import com.melvolio.mine_module.entity.GroupOrderEntity
import com.melvolio.mine_module.entity.OrderEntity
import com.melvolio.mine_module.entity.UserEntity
import com.melvolio.mine_module.entity.WalletEntity
import com.melvolio.mine_module.mvp.contract.MineContract
import com.melvolio.mine_module.mvp.presenter.MinePresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Registered under the mine fragment path so it can be looked up through ARouter by that path.
 */
@Route(path = MineRouterTable.PATH_FRAGMENT_MINE)
class MineFragment : BaseMvpFragment<MineContract.View, MinePresenter>(), MineContract.View {
    /**
     * Chooses a binder by the class of each item, so one adapter serves every row type.
     */
    private val adapter: BaseBinderAdapter = BaseBinderAdapter()
    /**
     * Reused across refreshes; info() clears and refills it before passing it to the adapter.
     */
    private val list =
        arrayListOf<Any>()

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_main
    }

    /**
     * For a pager that toggles visibility hints, becoming visible while resumed replays onResume
     * so data reloads, and becoming hidden calls onPause.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isResumed check keeps a hint that arrives before the fragment has resumed from
        // sending a request.
        if (isVisibleToUser && isResumed) {
            onResume()
        } else if (!isVisibleToUser) {
            onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume fetches fresh user data; if mPresenter is null, no request is made.
        mPresenter?.info()
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        ViewUtil.setViewHeightToStatusBar(requireView().findViewById(R.id.view_status), mActivity)
    }

    /**
     * Maps each row class that info() adds to its binder, then attaches the adapter to the list.
     */
    override fun lazyLoad() {
        adapter.addItemBinder(UserEntity::class.java, UserBinderAdapter())
        adapter.addItemBinder(WalletEntity::class.java, WalletBinderAdapter())
        adapter.addItemBinder(OrderEntity::class.java, OrderBinderAdapter())
        adapter.addItemBinder(GroupOrderEntity::class.java, GroupOrderBinderAdapter())
        adapter.addItemBinder(MineTabBean::class.java, TabBinderAdapter())
        requireView().findViewById<RecyclerView>(R.id.rv_mine).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.sm_mine)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    mPresenter?.info()
                }
            })
    }

    /**
     * Creates the presenter that sends the info() requests and delivers the responses.
     */
    override fun createPresenter(): MinePresenter {
        return MinePresenter()
    }

    /**
     * Rebuilds the whole list on each response: one user row, one wallet row, one order row, one
     * group-order row and six tabs make ten rows in that order.
     */
    override fun info(responseBean: UserBean) {
        // Clearing first keeps repeated refreshes from appending duplicate rows.
        if (list.isNotEmpty()) {
            list.clear()
        }
        // UserBean is split into two rows: avatar and nickname go to the user row, and balance,
        // integral and red envelope go to the wallet row.
        list.add(UserEntity(responseBean.avatar, responseBean.nickName))
        list.add(WalletEntity(responseBean.balance, responseBean.integral, responseBean.redEnvelope))
        // Order and group-order rows carry no data and are added only so that their binders
        // render.
        list.add(OrderEntity())
        list.add(GroupOrderEntity())
        // Fixed tab rows; the Int argument runs from 0 through 5 in list order.
        list.addAll(
            mutableListOf(
                MineTabBean("我的拼团", 0, R.mipmap.mine_wdtd),
                MineTabBean("中奖纪录", 1, R.mipmap.mine_zjjl),
                MineTabBean("收货地址", 2, R.mipmap.mine_shdz),
                MineTabBean("绑定银行卡", 3, R.mipmap.mine_bdyhk),
                MineTabBean("分享好友", 4, R.mipmap.mine_fxjl),
                MineTabBean("客服联系中心QQ", 5, R.mipmap.mine_fwzx)
            )
        )
        // Hands the rebuilt list to the adapter in one call.
        adapter.setList(list)
        // Stops the pull-to-refresh spinner once the rows are set.
        requireView().findViewById<SmartRefreshLayout>(R.id.sm_mine).finishRefresh()
    }
}
