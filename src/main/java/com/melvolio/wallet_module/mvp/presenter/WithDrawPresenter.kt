/*
 * Loads a list of BankBean entries and submits three money movements: a withdrawal to a bank, a
 * red-envelope-to-balance transfer and an integral-to-balance transfer. Every call builds a
 * WalletService request through RetrofitManager, subscribes with one consumer for the response and
 * one for errors, and registers the subscription with addSubScription. The bank list uses the
 * content loading state, while the three submissions use showLoading and dismissLoading. Only
 * bankList and addWithdrawal treat the lost-token code separately.
 */
package com.melvolio.wallet_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.wallet_module.api.WalletService
import com.melvolio.wallet_module.bean.BankBean
import com.melvolio.wallet_module.mvp.contract.WithDrawContract
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class WithDrawPresenter : BaseRxPresenter<WithDrawContract.View>(),WithDrawContract.Presenter {
    override fun bankList() {
        // The bank list waits in the full-content loading state, which only the success branch
        // replaces by calling showContent.
        mView?.showLoadingContent()
        val disposable: Disposable = RetrofitManager.create(WalletService::class.java)
            .bankList()
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<MutableList<BankBean>>> {
                when (it.errno) {
                    StatusCode.Success -> {
                        mView?.bankList(it.data)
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

    override fun addWithdrawal(bankId: String, tradePassword: String, type: String, worth: String) {
        mView?.showLoading("")
        // All four values, including the trade password, go into the request as strings under
        // these keys; renaming a key changes the request.
        val map = mapOf("bankId" to bankId,"tradePassword" to tradePassword,"type" to type,"worth" to worth)
        val disposable: Disposable = RetrofitManager.create(WalletService::class.java)
            .addWithdrawal(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<String>> {
                when (it.errno) {
                    StatusCode.Success -> {
                        mView?.addWithdrawal()
                        mView?.dismissLoading() }
                    // 501: token expired
                    StatusCode.LOSTTOKEN ->{ mView?.tokenFailure()}
                    else ->  {
                        // A rejected withdrawal clears loading and also calls dismissKeyBoard,
                        // which the success branch does not do.
                        mView?.showErrorMsg(it.errmsg)
                        mView?.dismissLoading()
                        mView?.dismissKeyBoard()
                    }
                }
            }, Consumer {
                // A thrown error skips the errno branches, so neither dismissLoading nor
                // dismissKeyBoard is called from this method.
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }

    override fun redEnvelopeToBalance(amount: String,tradePassword:String) {
        mView?.showLoading("")
        // Takes the same two fields as integralToBalance; only the service endpoint and the
        // success callback differ.
        val map = mapOf("amount" to amount,"tradePassword" to tradePassword)
        val disposable: Disposable = RetrofitManager.create(WalletService::class.java)
            .redEnvelopeToBalance(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<String>> {
                // No lost-token case here: an expired-token errno is handled like any other
                // failure and shown through errmsg.
                when (it.errno) {
                    StatusCode.Success -> {
                        mView?.redEnvelopeToBalance()
                        mView?.dismissLoading() }
                    else ->  {
                        mView?.showErrorMsg(it.errmsg)
                        mView?.dismissLoading()
                        mView?.dismissKeyBoard()
                    }
                }
            }, Consumer {
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }

    override fun integralToBalance(amount: String,tradePassword:String) {
        mView?.showLoading("")
        val map = mapOf("amount" to amount,"tradePassword" to tradePassword)
        val disposable: Disposable = RetrofitManager.create(WalletService::class.java)
            .integralToBalance(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<String>> {
                // Same branching as redEnvelopeToBalance, ending in integralToBalance on success.
                when (it.errno) {
                    StatusCode.Success -> {
                        mView?.integralToBalance()
                        mView?.dismissLoading() }
                    else ->  {
                        mView?.showErrorMsg(it.errmsg)
                        mView?.dismissLoading()
                        mView?.dismissKeyBoard()
                    }
                }
            }, Consumer {
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }

}
