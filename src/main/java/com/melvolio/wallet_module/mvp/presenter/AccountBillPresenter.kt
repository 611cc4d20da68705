/*
 * Loads one page of bill records through WalletService on the helper's schedulers and routes the
 * response by errno. Success hands the data to the view and shows content, LOSTTOKEN reports token
 * failure, and any other code shows the server message. Thrown errors go to ExceptionHandle
 * together with the view.
 */
package com.melvolio.wallet_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.wallet_module.api.WalletService
import com.melvolio.wallet_module.mvp.contract.AccountBillContract

import io.reactivex.functions.Consumer

/**
 * 我的消费账单
 */
class AccountBillPresenter : BaseRxPresenter<AccountBillContract.View>(), AccountBillContract.Presenter {
    override fun getPageListByBill(page: Int, limit: Int, datetime: String,refresh : RefreshEnum) {
        when (refresh){
            // Only a first load shows the full-page loading state; other refresh modes leave the
            // current content visible while the request runs.
            RefreshEnum.INIT ->  mView?.showLoadingContent()
            else -> {}
        }
        val disposable = RetrofitManager.create(WalletService::class.java).getPageListByBill(
            page,
            limit,
            datetime

        )
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                    when (bean.errno) {
                        StatusCode.Success -> {
                            mView?.getPageListByBill(bean.data)
                            mView?.showContent()
                        }

                        StatusCode.LOSTTOKEN -> mView?.tokenFailure()

                        else -> mView?.showErrorMsg(bean.errmsg)
                    }
                }, Consumer { e ->
                    ExceptionHandle.handleException(e, mView)
                })

        // The disposable is handed to addSubScription rather than dropped, so the presenter keeps
        // track of the in-flight request.
        addSubScription(disposable)
    }
}
