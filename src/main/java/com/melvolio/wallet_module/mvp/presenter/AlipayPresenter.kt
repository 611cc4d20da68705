/*
 * Fetches and updates the Alipay account through WalletService. The fetch uses the full-page
 * loading state, shows content on Success and handles LOSTTOKEN separately. The update uses
 * showLoading, dismisses it on any server response, and has no LOSTTOKEN branch, so that code
 * falls into the error-message path. Both methods send thrown errors to ExceptionHandle and
 * register their disposable with addSubScription.
 */
package com.melvolio.wallet_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.wallet_module.api.WalletService
import com.melvolio.wallet_module.mvp.contract.AlipayContract

import io.reactivex.functions.Consumer

class AlipayPresenter : BaseRxPresenter<AlipayContract.View>(), AlipayContract.Presenter {
    override fun getAliPayInfo() {
        mView?.showLoadingContent()
        val disposable = RetrofitManager.create(WalletService::class.java).getAliPayInfo(
        )
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                    when (bean.errno) {
                        StatusCode.Success -> {
                            // bean.data is passed through as is; the view's parameter is nullable,
                            // so a null result reaches it unchanged.
                            mView?.getAliPayInfo(bean.data)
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

    override fun modifyAlipayInfo(account: String, realName: String) {
        mView?.showLoading("")
        // The two keys account and realName form the whole request body passed to
        // modifyAlipayInfo.
        val map = mapOf(
            "account" to account,
            "realName" to realName
        )
        val disposable = RetrofitManager.create(WalletService::class.java).modifyAlipayInfo(
            map
        )
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                    when (bean.errno) {
                        StatusCode.Success -> {
                            mView?.modifyAlipayInfo()
                            mView?.dismissLoading()
                        }

                        else -> {
                            // Here any errno other than Success, lost token included, shows the
                            // server message and then ends the loading.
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
