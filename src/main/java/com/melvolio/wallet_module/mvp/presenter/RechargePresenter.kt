/*
 * Sends a recharge request with an amount and a type and reports the result to the attached view.
 * The presenter shows loading, builds the call through RetrofitManager and WalletService, and then
 * routes the response by its errno. Success hands the returned bean to the view. The lost-token
 * code goes to tokenFailure, and any other code shows the server's errmsg.
 */
package com.melvolio.wallet_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.wallet_module.api.WalletService
import com.melvolio.wallet_module.bean.RechargeResponseBean
import com.melvolio.wallet_module.mvp.contract.RechargeContract
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RechargePresenter : BaseRxPresenter<RechargeContract.View>(),RechargeContract.Presenter {

    override fun addRecharge(amount: String, type: String) {
        // Both values are sent as the strings given, under these keys; renaming a key changes the
        // request's parameters.
        val map = mapOf("amount" to amount,"type" to type)
        mView?.showLoading("")
        val disposable: Disposable = RetrofitManager.create(WalletService::class.java)
            .addRecharge(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<RechargeResponseBean>> {
                // Only the success and generic-failure branches call dismissLoading; the
                // lost-token branch calls tokenFailure alone.
                when (it.errno) {
                    StatusCode.Success -> {
                        mView?.addRecharge(it.data)
                        mView?.dismissLoading()
                    }
                    // 501: token expired
                    StatusCode.LOSTTOKEN ->{ mView?.tokenFailure()}
                    else -> {
                        mView?.showErrorMsg(it.errmsg)
                        mView?.dismissLoading()
                    }
                }
            }, Consumer {
                // Transport or parsing errors skip the errno checks and go straight to
                // ExceptionHandle together with the view.
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }
    
    
}
