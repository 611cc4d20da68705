/*
 * Submits a refund request for an order and reports the outcome to the refund view. refund shows a
 * loading state, posts the order id and reason as a two-entry map, and maps the response errno to
 * a view callback; stream errors are passed to ExceptionHandle.
 */
package com.melvolio.order_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.order_module.api.OrderService
import com.melvolio.order_module.mvp.contract.RefundContract

class RefundPresenter : BaseRxPresenter<RefundContract.View>(), RefundContract.Presenter {

    override fun refund(orderId: String, refundContent: String) {
        mView?.showLoading("")
        // The keys must be exactly orderId and refundContent; nothing here checks the values, so
        // an empty refundContent is sent as it is.
        val hashMap = mapOf("orderId" to orderId, "refundContent" to refundContent)
        val disposable = RetrofitManager.create(OrderService::class.java).refund(hashMap)
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe({ bean ->
                    when (bean.errno) {
                        // On success the view is told first, and the loading state is dismissed
                        // afterwards.
                        StatusCode.Success -> {
                            mView?.refund()
                            mView?.dismissLoading()
                        }
                        // UNTOKEN maps to the view's generic showError rather than a message, so
                        // bean.errmsg is not shown in this case.
                        StatusCode.UNTOKEN -> mView?.showError()
                        else -> mView?.showErrorMsg(bean.errmsg)
                    }
                }, { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        // The subscription's disposable is registered with the base presenter via addSubScription.
        addSubScription(disposable)

    }
}
