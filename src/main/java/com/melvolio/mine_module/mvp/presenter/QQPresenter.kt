/*
 * Fetches the customer-service QQ contact and passes it to the view. getCustomerServiceQQ starts
 * no loading state. On success it only hands over the data, without calling showContent. A lost
 * token goes to tokenFailure, and other codes show the server message.
 */
package com.melvolio.mine_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.mine_module.api.MineService
import com.melvolio.mine_module.mvp.contract.QQContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class QQPresenter : BaseRxPresenter<QQContract.View>(), QQContract.Presenter {

    override fun getCustomerServiceQQ() {
        val subscription = RetrofitManager.create(MineService::class.java)
                .getCustomerServiceQQ()
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                when (bean.errno) {
                    StatusCode.Success -> mView?.getCustomerServiceQQ(bean.data)
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        mView?.dismissLoading()
                        mView?.showErrorMsg(bean.errmsg)
                    }
                }

                }, Consumer { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        // Handing the subscription to addSubScription leaves its tracking to BaseRxPresenter.
        addSubScription(subscription)
    }
}
