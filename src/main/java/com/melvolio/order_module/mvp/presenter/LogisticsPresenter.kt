/*
 * Fetches an order's shipping track from OrderService and passes it to the view once the track's
 * ends are marked. getExpressInfo shows a loading state, runs the request through RxManage's
 * scheduler transformer, switches on the response's errno, and registers the subscription with
 * addSubScription so the base presenter can dispose of it.
 */
package com.melvolio.order_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.order_module.api.OrderService
import com.melvolio.order_module.mvp.contract.LogisticsContract

class LogisticsPresenter : BaseRxPresenter<LogisticsContract.View>(), LogisticsContract.Presenter {
    override fun getExpressInfo(orderId: String) {
        mView?.showLoadingContent()
        val disposable = RetrofitManager
            .create(OrderService::class.java)
            .getExpressInfo(orderId)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {
                    // A success response is changed and then delivered. UNTOKEN makes no view call
                    // here. Any other code shows the server's errmsg.
                    when (it.errno) {
                        StatusCode.Success -> {
                            // mark the first and last track entries for the timeline ends
                            if (!it.data.trackList.isNullOrEmpty()) {
                                it.data.trackList[0].isHead = true
                                // With a single entry, index 0 is both ends. For size 1,
                                // trackList[0] gets isHead and isFoot both true, so the view sees
                                // one item that is the start and the end.
                                it.data.trackList[it.data.trackList.size - 1].isFoot = true
                            }
                            // The view receives the same data object that was just changed, so the
                            // head and foot flags are already set when it reads the list.
                            mView?.getExpressInfo(it.data)
                            mView?.showContent()
                        }
                        StatusCode.UNTOKEN -> {}
                        else -> {
                            mView?.showErrorMsg(it.errmsg)
                        }
                    }
                }, {
                    // Network, parsing or other thrown errors skip the errno switch entirely and
                    // go to the shared handler together with the current view.
                    ExceptionHandle.handleException(it,mView)
                })
        addSubScription(disposable)
    }
}
