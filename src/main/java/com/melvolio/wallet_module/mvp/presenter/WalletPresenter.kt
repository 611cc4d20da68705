/*
 * Loads three paged lists of WalletBean records for the wallet view through matching WalletService
 * calls. Each method follows the same path: it may show a full-content loading state, requests one
 * page, and on a success errno passes the page's records to the view and switches it back to
 * content. Non-success codes show errmsg, and stream errors go to ExceptionHandle. Only the
 * balance list handles the lost-token code separately.
 */
package com.melvolio.wallet_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.bean.BaseListBean
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.wallet_module.api.WalletService
import com.melvolio.wallet_module.bean.WalletBean
import com.melvolio.wallet_module.mvp.contract.WalletContract
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class WalletPresenter : BaseRxPresenter<WalletContract.View>(),WalletContract.Presenter {
    override fun getBalancePageList(page: Int, limit: Int, refresh: RefreshEnum) {
        // Only the initial load shows the loading state; any other refresh value requests the page
        // without changing what the view displays first.
        when (refresh) {
            RefreshEnum.INIT -> mView?.showLoadingContent()
            else -> {}
        }
        // Page and limit are passed unchanged to the service, so page 2 with limit 10 asks for
        // exactly that page size.
        val disposable: Disposable = RetrofitManager.create(WalletService::class.java)
            .getBalancePageList(page,limit)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<BaseListBean<WalletBean>>> {
                when (it.errno) {
                    StatusCode.Success -> {
                        // Only the records of the BaseListBean page reach the view; other fields
                        // of the page are not passed on.
                        mView?.getBalancePageList(it.data.records)
                        mView?.showContent()
                    }
                    // 501: token expired
                    StatusCode.LOSTTOKEN ->{ mView?.tokenFailure()}
                    else ->  { mView?.showErrorMsg(it.errmsg) }
                }
            }, Consumer {
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }

    override fun getIntegralList(page: Int, limit: Int, refresh: RefreshEnum) {
        when (refresh) {
            RefreshEnum.INIT -> mView?.showLoadingContent()
            else -> {}
        }
        val disposable: Disposable = RetrofitManager.create(WalletService::class.java)
            .getIntegralList(page,limit)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<BaseListBean<WalletBean>>> {
                // There is no LOSTTOKEN branch here, so an expired-token errno falls to else and
                // is shown as its errmsg instead of calling tokenFailure.
                when (it.errno) {
                    StatusCode.Success -> {
                        mView?.getIntegralList(it.data.records)
                        mView?.showContent()
                    }
                    else ->  { mView?.showErrorMsg(it.errmsg) }
                }
            }, Consumer {
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }

    override fun getRedEnvelopeList(page: Int, limit: Int, refresh: RefreshEnum) {
        when (refresh) {
            RefreshEnum.INIT -> mView?.showLoadingContent()
            else -> {}
        }
        val disposable: Disposable = RetrofitManager.create(WalletService::class.java)
            .getRedEnvelopeList(page,limit)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<BaseListBean<WalletBean>>> {
                // Same handling as the integral list, including the absence of a separate
                // lost-token case.
                when (it.errno) {
                    StatusCode.Success -> {
                        mView?.getRedEnvelopeList(it.data.records)
                        mView?.showContent()
                    }
                    else ->  { mView?.showErrorMsg(it.errmsg) }
                }
            }, Consumer {
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }
}
