/*
 * Shows a paged list of account bill records with income and expense totals, fetched through
 * AccountBillPresenter. Loading starts in initData, pull-to-refresh goes back to page 1, load-more
 * moves to the next page, and picking a month reloads from page 1. The presenter's
 * getPageListByBill callback reads the shared page field to decide whether to clear the list
 * before it appends records.
 */
package com.melvolio.wallet_module.activity

import android.content.Context
import android.content.Intent

import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.adapter.AccountBillAdapter
import com.melvolio.wallet_module.bean.BaseBillAccountBean
import com.melvolio.wallet_module.mvp.contract.AccountBillContract
import com.melvolio.wallet_module.mvp.presenter.AccountBillPresenter
import com.melvolio.wallet_module.popup.DateSelectPopup
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.wallet_activity_account_bill.*

import java.util.Calendar

/**
 * 账户明细
 */
class AccountBillActivity : BaseTitleMvpActivity<AccountBillContract.View, AccountBillPresenter>(),
    AccountBillContract.View {

    private lateinit var adapter: AccountBillAdapter
    /**
     * Page number sent with each request, starting at 1; the callback treats page 1 as a fresh
     * list.
     */
    private var page = 1
    private val limit = 20
    /**
     * Month filter sent with each request; it stays empty until a month is picked, even though
     * tv_date shows the current month from the start.
     */
    private var date = ""

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, AccountBillActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun setTitle() = getString(R.string.wallet_account)

    override fun getLayoutId() = R.layout.wallet_activity_account_bill

    override fun initData() {

        adapter = AccountBillAdapter(mutableListOf())
        rv_account_bill.adapter = adapter
        tv_recharge.text = getString(R.string.wallet_sr, "0")
        tv_pay.text = getString(R.string.wallet_zc, "0")
        // Calendar counts months from 0, so 1 is added and the result is zero-padded: MONTH 0
        // becomes "01", and MONTH 9 becomes "10".
        val month =
            if (Calendar.getInstance().get(Calendar.MONTH) + 1 < 10) "0${Calendar.getInstance().get(Calendar.MONTH) + 1}"
            else (Calendar.getInstance().get(Calendar.MONTH) + 1).toString()
        tv_date.text = "${Calendar.getInstance().get(Calendar.YEAR)}-$month"
        mPresenter?.getPageListByBill(page, limit, date)
    }

    override fun initListener() {
        super.initListener()
        sm_account.setOnRefreshListener {
            page = 1
            mPresenter?.getPageListByBill(page, limit, date, RefreshEnum.REFRESH)
        }
        sm_account.setOnLoadMoreListener {
            // Advances before requesting, so the first load-more asks for page 2.
            page++
            mPresenter?.getPageListByBill(page, limit, date, RefreshEnum.LOADMORE)
        }
        ll_select_date.singleClick {
            XPopup.Builder(mActivity).asCustom(
                DateSelectPopup(mActivity).apply {
                    setYearMonthListener(object :
                        DateSelectPopup.onYearMonthListener {
                        override fun selectYearMonth(dateSelect: String) {
                            date = dateSelect
                            tv_date.text = dateSelect
                            page = 1
                            mPresenter?.getPageListByBill(page, limit, date, RefreshEnum.INIT)
                        }
                    })
                }
            ).show()
        }
    }

    override fun createPresenter(): AccountBillPresenter {
        return AccountBillPresenter()
    }

    override fun getPageListByBill(responseBean: BaseBillAccountBean) {
        tv_recharge.text = getString(R.string.wallet_sr, responseBean.recharge)
        tv_pay.text = getString(R.string.wallet_zc, responseBean.pay)
        // Page 1 means an initial load, a refresh or a new month, so old records are dropped
        // before the new ones are added.
        if (page == 1) {
            if (adapter.data.isNotEmpty()) {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
            }
        }
        // An empty record list sets the empty layout and adds nothing.
        if (responseBean.page.records.isEmpty()) {
            adapter.setEmptyView(com.melvolio.common_lib.R.layout.layout_empty_view)
        } else {
            adapter.addData(responseBean.page.records)
        }
        // Both finish calls run whichever gesture started the request, each with a 1000 ms delay.
        sm_account.finishRefresh(1000)
        sm_account.finishLoadMore(1000)
    }

}
