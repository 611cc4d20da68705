/*
 * Submits a new bank card to WalletService as a six-field map while a loading indicator shows,
 * then reports the errno outcome to the view. On Success the view is told first and the loading is
 * dismissed afterwards. On any code other than Success or LOSTTOKEN, the server message is shown
 * and the loading is dismissed. Thrown errors go to ExceptionHandle.
 */
package com.melvolio.wallet_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.wallet_module.api.WalletService
import com.melvolio.wallet_module.mvp.contract.AddBankContract

import io.reactivex.functions.Consumer

class AddBankPresenter : BaseRxPresenter<AddBankContract.View>(), AddBankContract.Presenter {
    override fun addbank(
        bankName: String,
        bankNo: String,
        mobile: String,
        treeBankName: String,
        accountName: String,
        tradePassword: String
    ) {
        mView?.showLoading("")
        // The map keys are the field names sent to addBank; each parameter goes in unchanged,
        // tradePassword included.
        val map = mapOf(
            "bankName" to bankName,
            "bankNo" to bankNo,
            "mobile" to mobile,
            "treeBankName" to treeBankName,
            "accountName" to accountName,
            "tradePassword" to tradePassword
        )
        val disposable = RetrofitManager.create(WalletService::class.java).addBank(
            map
        )
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                    when (bean.errno) {
                        StatusCode.Success -> {
                            // addbank is called before showContent and dismissLoading, so the
                            // view's callback runs while the loading is still shown.
                            mView?.addbank()
                            // 隐藏页面缺省图，显示内容。
                            mView?.showContent()
                            mView?.dismissLoading()
                        }

                        StatusCode.LOSTTOKEN -> mView?.tokenFailure()

                        else -> {
                            mView?.showErrorMsg(bean.errmsg)
                            mView?.dismissLoading()
                        }
                    }
                }, Consumer { e ->
                    ExceptionHandle.handleException(e, mView)
                })

        // Registering the disposable with addSubScription keeps the request tracked by the
        // presenter instead of dropping the handle.
        addSubScription(disposable)

    }
}
