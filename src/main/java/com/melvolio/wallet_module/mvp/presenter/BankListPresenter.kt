/*
 * Loads the user's bank cards and deletes one through WalletService. bankList shows full-page
 * loading and splits results into Success, LOSTTOKEN and other codes. deleteBank shows a loading
 * indicator and sends the id and trade password. On Success it reports back the list position it
 * was given, so the view can locate the row the delete started from.
 */
package com.melvolio.wallet_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.wallet_module.api.WalletService
import com.melvolio.wallet_module.mvp.contract.BankListContract

import io.reactivex.functions.Consumer

/**
 * desc   : 银行卡列表 presenter
 */

class BankListPresenter : BaseRxPresenter<BankListContract.View>(), BankListContract.Presenter {

    override fun bankList() {
        mView?.showLoadingContent()
        val disposable = RetrofitManager.create(WalletService::class.java).bankList(
        )
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer { bean ->
                when (bean.errno) {
                    StatusCode.Success -> {
                        // bean.data goes straight to the view as the full list; no filtering or
                        // sorting is done here.
                        mView?.bankList(bean.data)
                        mView?.showContent()
                    }

                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()

                    else -> mView?.showErrorMsg(bean.errmsg)
                }
            }, Consumer { e ->
                ExceptionHandle.handleException(e, mView)
            })

        addSubScription(disposable)
    }

    /**
     * position never reaches the server; it only travels through the closure to the success
     * callback, so it must still match the row when the response arrives.
     */
    override fun deleteBank(position: Int, id: String, tradePassword: String) {
        mView?.showLoading("")
        val map = mapOf(
            "id" to id,
            "tradePassword" to tradePassword
        )
        val disposable = RetrofitManager.create(WalletService::class.java).deleteBank(
            map
        )
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                    when (bean.errno) {
                        StatusCode.Success -> {
                            mView?.deleteBank(position)
                            mView?.dismissLoading()
                        }

                        else -> {
                            // With no LOSTTOKEN case, an expired token shows up here as an
                            // ordinary error message.
                            mView?.showErrorMsg(bean.errmsg)
                            mView?.dismissLoading()
                        }
                    }
                }, Consumer { e ->
                    ExceptionHandle.handleException(e, mView)
                })

        addSubScription(disposable)
    }

}
