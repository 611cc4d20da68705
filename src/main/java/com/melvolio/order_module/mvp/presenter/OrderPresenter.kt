/*
 * Drives the order screens: the paged order list and the actions on a single order each send one
 * request through OrderService. Every method has the same shape. It shows a loading state, builds
 * a form map from orderId plus any extra field, applies RxManage's scheduler transformer, switches
 * on errno, and passes the disposable to addSubScription so the base presenter can dispose of it.
 * Success calls the matching view callback, UNTOKEN calls showError, other codes show the server's
 * errmsg, and thrown errors go to ExceptionHandle with the view.
 */
package com.melvolio.order_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.order_module.api.OrderService
import com.melvolio.order_module.mvp.contract.OrderContract

class OrderPresenter : BaseRxPresenter<OrderContract.View>(), OrderContract.Presenter {
    /**
     * Only RefreshEnum.INIT shows the full-screen loading view. Every other refresh value reloads
     * without it, so content already on screen stays visible while the request runs.
     */
    override fun orderList(page: Int, limit: Int, showType: Int,refresh: RefreshEnum) {
        when(refresh) {
            RefreshEnum.INIT -> mView?.showLoadingContent()
            else -> {}
        }
        // The service takes showType first and then page and limit, which is not the order of this
        // method's own parameters.
        val disposable = RetrofitManager.create(OrderService::class.java)
            .orderList(showType,page, limit)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe({
                when (it.errno) {
                    StatusCode.Success -> {
                        // Only data.list reaches the view, the items of the requested page;
                        // nothing else from the response is passed on.
                        mView?.orderList(it.data.list)
                        mView?.showContent()
                    }
                    // In this method UNTOKEN leads to the error view rather than to an errmsg
                    // message.
                    StatusCode.UNTOKEN -> mView?.showError()
                    else -> mView?.showErrorMsg(it.errmsg)
                }
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun deleteOrder(orderId: String) {
        mView?.showLoading("")
        // The request body is a single-entry form map keyed "orderId", the same key every action
        // in this presenter uses.
        val map = mapOf(
            "orderId" to orderId
        )
        val disposable = RetrofitManager
            .create(OrderService::class.java)
            .deleteOrder(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {
                    when (it.errno) {
                        StatusCode.Success -> {
                            // The view's deleteOrder callback runs before the loading dialog is
                            // dismissed, so any refresh it starts begins while the dialog is still
                            // up.
                            mView?.deleteOrder()
                            mView?.dismissLoading()
                        }
                        StatusCode.UNTOKEN -> mView?.showError()
                        else -> mView?.showErrorMsg(it.errmsg)
                    }
                }, {
                    ExceptionHandle.handleException(it,mView)
                })
        addSubScription(disposable)
    }

    override fun refund(orderId: String) {
        mView?.showLoading("")
        val map = mapOf(
            "orderId" to orderId
        )
        val disposable = RetrofitManager
            .create(OrderService::class.java)
            .refund(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {
                    when (it.errno) {
                        StatusCode.Success -> {
                            // On success the refund callback runs and then loading is dismissed,
                            // in the same order as delete and cancel.
                            mView?.refund()
                            mView?.dismissLoading()
                        }
                        StatusCode.UNTOKEN -> mView?.showError()
                        else -> mView?.showErrorMsg(it.errmsg)
                    }
                }, {
                    ExceptionHandle.handleException(it,mView)
                })
        addSubScription(disposable)
    }

    override fun balancePay(orderId: String, tradePassword: String) {
        mView?.showLoading("")
        // The trade password is sent as given, next to orderId, in the request map. Nothing here
        // checks that it is empty or formatted.
        val map = mapOf(
            "orderId" to orderId,
            "tradePassword" to tradePassword
        )
        val disposable = RetrofitManager
            .create(OrderService::class.java)
            .balancePay(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {
                    when (it.errno) {
                        StatusCode.Success -> {
                            mView?.balancePay()
                            mView?.dismissLoading()
                        }
                        // UNTOKEN here calls only showError; the integral and third-party payment
                        // methods also dismiss loading in that case.
                        StatusCode.UNTOKEN -> mView?.showError()
                        else -> {
                            // On a failed balance payment, loading is dismissed first and the
                            // server message is shown after it.
                            mView?.dismissLoading()
                            mView?.showErrorMsg(it.errmsg)
                            // Only an exact match of errmsg against this literal triggers
                            // unsetPwd, so any other wording from the server shows the message
                            // without the extra callback.
                            if (it.errmsg == "请先设置交易密码") {
                                mView?.unsetPwd()
                            }
                        }
                    }
                }, {
                    ExceptionHandle.handleException(it,mView)
                })
        addSubScription(disposable)
    }

    override fun cancel(orderId: String) {
        mView?.showLoading("")
        val map = mapOf(
            "orderId" to orderId
        )
        val disposable = RetrofitManager
            .create(OrderService::class.java)
            .cancel(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {
                    when (it.errno) {
                        StatusCode.Success -> {
                            // The cancel callback fires before loading is dismissed, the same
                            // success order as delete and refund.
                            mView?.cancel()
                            mView?.dismissLoading()
                        }
                        StatusCode.UNTOKEN -> mView?.showError()
                        else -> mView?.showErrorMsg(it.errmsg)
                    }
                }, {
                    ExceptionHandle.handleException(it,mView)
                })
        addSubScription(disposable)
    }

    override fun integralPay(orderId: String, tradePassword: String) {
        mView?.showLoading("")
        // The map has the same keys as in balancePay; only the service endpoint differs.
        val map = mapOf(
            "orderId" to orderId,
            "tradePassword" to tradePassword
        )
        val disposable = RetrofitManager
            .create(OrderService::class.java)
            .integralPay(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {
                    when (it.errno) {
                        StatusCode.Success -> {
                            mView?.integralPay()
                            mView?.dismissLoading()
                        }
                        // Unlike balancePay, an UNTOKEN response here also dismisses the loading
                        // dialog after showing the error view.
                        StatusCode.UNTOKEN -> {
                            mView?.showError()
                            mView?.dismissLoading()
                        }
                        else -> {
                            mView?.dismissLoading()
                            mView?.showErrorMsg(it.errmsg)
                            // The same exact string check as in balancePay decides whether
                            // unsetPwd is called after the message.
                            if (it.errmsg == "请先设置交易密码") {
                                mView?.unsetPwd()
                            }
                        }
                    }
                }, {
                    ExceptionHandle.handleException(it,mView)
                })
        addSubScription(disposable)
    }

    override fun weixinPay(orderId: String,tradeType: String) {
        mView?.showLoading("")
        // tradeType is forwarded unchanged with orderId. The presenter neither reads nor checks
        // its value.
        val map = mapOf(
            "orderId" to orderId,
            "tradeType" to tradeType
        )
        val disposable = RetrofitManager
            .create(OrderService::class.java)
            .weixinPay(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {
                    when (it.errno) {
                        StatusCode.Success -> {
                            // The response data is handed to the view as is; the view's weixinPay
                            // is what acts on it.
                            mView?.weixinPay(it.data)
                            mView?.dismissLoading()
                        }
                        StatusCode.UNTOKEN -> {
                            mView?.showError()
                            mView?.dismissLoading()
                        }
                        else -> {
                            mView?.dismissLoading()
                            mView?.showErrorMsg(it.errmsg)
                        }
                    }
                }, {
                    ExceptionHandle.handleException(it,mView)
                })
        addSubScription(disposable)
    }

    override fun aliPay(orderId: String,tradeType: String) {
        mView?.showLoading("")
        // Same request shape as weixinPay: orderId and the forwarded tradeType, sent to the aliPay
        // endpoint.
        val map = mapOf(
            "orderId" to orderId,
            "tradeType" to tradeType
        )
        val disposable = RetrofitManager
            .create(OrderService::class.java)
            .aliPay(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {
                    when (it.errno) {
                        StatusCode.Success -> {
                            // The response data goes to the view's aliPay unchanged, then loading
                            // is dismissed; no step here reads any field of it.
                            mView?.aliPay(it.data)
                            mView?.dismissLoading()
                        }
                        StatusCode.UNTOKEN -> {
                            mView?.showError()
                            mView?.dismissLoading()
                        }
                        else -> {
                            mView?.dismissLoading()
                            mView?.showErrorMsg(it.errmsg)
                        }
                    }
                }, {
                    ExceptionHandle.handleException(it,mView)
                })
        addSubScription(disposable)
    }

    override fun confirm(orderId: String) {
        mView?.showLoading("")
        val map = mapOf(
            "orderId" to orderId
        )
        val disposable = RetrofitManager
            .create(OrderService::class.java)
            .confirm(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {
                    when (it.errno) {
                        StatusCode.Success -> {
                            // On success the server's errmsg is shown as a toast before the view's
                            // confirm callback. In this method the message text serves as the
                            // success notice.
                            ToastTool.showToast(it.errmsg)
                            mView?.confirm()
                            mView?.dismissLoading()
                        }
                        StatusCode.UNTOKEN -> {
                            mView?.showError()
                            mView?.dismissLoading()
                        }
                        else -> {
                            // Non-success responses dismiss loading first and then show errmsg,
                            // with no extra callback for any particular message.
                            mView?.dismissLoading()
                            mView?.showErrorMsg(it.errmsg)
                        }
                    }
                }, {
                    ExceptionHandle.handleException(it,mView)
                })
        addSubScription(disposable)
    }

}
