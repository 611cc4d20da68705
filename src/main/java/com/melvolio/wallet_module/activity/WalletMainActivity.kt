/*
 * Shows one of three wallet ledgers (balance, red envelope or points), chosen by the "type" int
 * extra. initData sets the header text and the action buttons, then asks the presenter for page
 * one. Each load-more gesture advances `current` and repeats the same presenter call. The
 * presenter answers through one of three view callbacks, and each of them funnels into setData.
 * setData appends rows, shows an empty view or turns load-more off, reading the shared `current`
 * page.
 */
package com.melvolio.wallet_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.WalletRouterTable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.adapter.WalletAdapter
import com.melvolio.wallet_module.bean.WalletBean
import com.melvolio.wallet_module.mvp.contract.WalletContract
import com.melvolio.wallet_module.mvp.presenter.WalletPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Route(path = WalletRouterTable.Router_Wallet_Main)
class WalletMainActivity : BaseTitleMvpActivity<WalletContract.View, WalletPresenter>(), WalletContract.View {
    /**
     * Page size sent with every presenter request, on the first load and on each load-more.
     */
    private val size = 20
    /**
     * One-based page number that is never reset. Each load-more raises it before the request, and
     * setData reads it to tell the first page from later ones.
     */
    private var current = 1
    /**
     * Created in initData, so any callback that reaches setData before initData would fail on the
     * uninitialised property.
     */
    private lateinit var adapter: WalletAdapter

    override fun setTitle(): String {
        // A type matching none of the three constants falls to an empty title.
        return when (intent.getIntExtra("type", 0)) {
            WalletRouterTable.YUE -> "余额"
            WalletRouterTable.RED -> "红包"
            WalletRouterTable.INTEGRAL -> "积分"
            else -> ""
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.wallet_activity_main
    }

    override fun initData() {
        adapter = WalletAdapter()
        findViewById<RecyclerView>(R.id.rv_wallet).adapter = adapter
        findViewById<TextView>(R.id.tv_money).text = intent.getStringExtra("money")
        // An unmatched type sends no request and leaves the tip text and button visibility as the
        // layout defines them.
        when (intent.getIntExtra("type", 0)) {
            WalletRouterTable.YUE -> {
                mPresenter?.getBalancePageList(current, size, RefreshEnum.INIT)
                findViewById<TextView>(R.id.tv_tip).text = "当前可用余额"
                findViewById<LinearLayout>(R.id.ll_recharge).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_withdraw).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_transfer).visibility = View.GONE
            }
            WalletRouterTable.RED -> {
                mPresenter?.getRedEnvelopeList(current, size, RefreshEnum.INIT)
                findViewById<TextView>(R.id.tv_tip).text = "当前可用红包"
                findViewById<LinearLayout>(R.id.ll_recharge).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_withdraw).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_transfer).visibility = View.VISIBLE
            }
            WalletRouterTable.INTEGRAL -> {
                mPresenter?.getIntegralList(current, size, RefreshEnum.INIT)
                findViewById<TextView>(R.id.tv_tip).text = "当前可用积分"
                findViewById<LinearLayout>(R.id.ll_recharge).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_withdraw).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_transfer).visibility = View.VISIBLE

            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.sm_wallet).setOnLoadMoreListener {
            // Incremented before the request, so after the first page the first load-more asks for
            // page 2, and the next for page 3.
            current++
            when (intent.getIntExtra("type", 0)) {
                WalletRouterTable.YUE -> mPresenter?.getBalancePageList(current, size, RefreshEnum.LOADMORE)
                WalletRouterTable.RED -> mPresenter?.getRedEnvelopeList(current, size, RefreshEnum.LOADMORE)
                WalletRouterTable.INTEGRAL -> mPresenter?.getIntegralList(current, size, RefreshEnum.LOADMORE)
            }
        }
        // Each button ignores repeated taps within one second
        findViewById<LinearLayout>(R.id.ll_recharge).singleClick {
            RechrageActivity.startActivity(mActivity)
        }
        findViewById<LinearLayout>(R.id.ll_withdraw).singleClick {
            WithdrawActivity.startActivity(mActivity)
        }
        findViewById<LinearLayout>(R.id.ll_transfer).singleClick {
            // Transfer opens only when the money extra is present, and it passes that string and
            // the type on.
            intent.getStringExtra("money")?.let { money ->
                TransferActivity.startActivity(mActivity, money, intent.getIntExtra("type", 0))
            }
        }
    }
    override fun createPresenter(): WalletPresenter {
        return WalletPresenter()
    }



    override fun getBalancePageList(responseBean: List<WalletBean>) {
        setData(responseBean)
    }

    override fun getIntegralList(responseBean: List<WalletBean>) {
        setData(responseBean)
    }

    override fun getRedEnvelopeList(responseBean: List<WalletBean>) {
        setData(responseBean)
    }

    private fun setData(responseBean: List<WalletBean>) {
        // Rows are appended and never cleared, so each page extends the list.
        adapter.addData(responseBean)
        // Only an empty first page shows the empty view.
        if (current == 1 && responseBean.isEmpty()) {
            adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
        }
        // Called after every response, including the first-page load, which was not started by a
        // load-more gesture.
        findViewById<SmartRefreshLayout>(R.id.sm_wallet).finishLoadMore()
        // For example, if page 3 comes back empty, load-more is turned off. A short page that is
        // not empty leaves it on, so one more empty request is needed to stop it.
        if (current != 1 && responseBean.isEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.sm_wallet).setEnableLoadMore(false)
        }
    }

}
