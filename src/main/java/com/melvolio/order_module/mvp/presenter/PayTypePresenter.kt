/*
 * Fetches the user's money info from OrderService and routes the reply to the pay-type view.
 * moneyInfo builds the request, applies the shared scheduler transformer and branches on the
 * response errno to one of three view callbacks.
 */
package com.melvolio.order_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.order_module.api.OrderService
import com.melvolio.order_module.mvp.contract.PayTypeContract

class PayTypePresenter : BaseRxPresenter<PayTypeContract.View>(), PayTypeContract.Presenter {

    override fun moneyInfo() {
        val disposable = RetrofitManager.create(OrderService::class.java).moneyInfo()
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe({ bean ->
                    when (bean.errno) {
                        // Only a Success errno hands bean.data to the view; every other code ends
                        // in a token or message callback instead.
                        StatusCode.Success -> mView?.moneyInfo(bean.data)
                        // 501: token is no longer valid
                        StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                        else -> mView?.showErrorMsg(bean.errmsg)
                    }

                }, { e ->
                    ExceptionHandle.handleException(e, mView)
                    // Errors thrown by the request or stream go to ExceptionHandle together with
                    // the view, and then the loading indicator is dismissed.
                    mView?.dismissLoading()
                })
        // The disposable is handed to the base presenter through addSubScription rather than kept
        // here.
        addSubScription(disposable)
    }
}
