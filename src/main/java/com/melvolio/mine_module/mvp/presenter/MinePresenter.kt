/*
 * Fetches the user's info for MineContract's view and hands it over. info sends the request
 * without first showing a loading state. It branches on the reply's errno to deliver the data,
 * report a token failure or show the server's message, and it passes stream errors to
 * ExceptionHandle.
 */
package com.melvolio.mine_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.mine_module.api.MineService
import com.melvolio.mine_module.mvp.contract.MineContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class MinePresenter : BaseRxPresenter<MineContract.View>(), MineContract.Presenter {


    override fun info() {
        val subscription = RetrofitManager.create(MineService::class.java)
                .info()
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                    when (bean.errno) {
                        StatusCode.Success -> {
                            mView?.info(bean.data)
                            mView?.showContent()
                        }
                        // Both UNTOKEN and LOSTTOKEN lead to tokenFailure here, so either code
                        // sends the view down the same path.
                        StatusCode.UNTOKEN, StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                        else -> {
                            mView?.dismissLoading()
                            mView?.showErrorMsg(bean.errmsg)
                        }
                    }

                }, Consumer { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(subscription)
    }
}
