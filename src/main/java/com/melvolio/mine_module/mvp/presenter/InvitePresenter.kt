/*
 * Loads share data for the invite screen and passes it to the attached view. shareFriend shows a
 * loading state and calls MineService through RetrofitManager. It then branches on the reply's
 * errno: success delivers the data, a lost token calls tokenFailure, and any other code shows the
 * server's message. The subscription goes to the base presenter.
 */
package com.melvolio.mine_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.mine_module.api.MineService
import com.melvolio.mine_module.mvp.contract.InviteContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class InvitePresenter : BaseRxPresenter<InviteContract.View>(), InviteContract.Presenter {


    override fun shareFriend() {
        mView?.showLoadingContent()
        val subscription = RetrofitManager.create(MineService::class.java)
                .shareFriend()
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                when (bean.errno) {
                    // The data is handed over before showContent, so the view already has it when
                    // the content state appears.
                    StatusCode.Success -> {
                        mView?.shareFriend(bean.data)
                        mView?.showContent()
                    }
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        mView?.dismissLoading()
                        mView?.showErrorMsg(bean.errmsg)
                    }
                }

                }, Consumer {
                    // Errors raised by the stream go to ExceptionHandle, unlike nonzero errno
                    // replies.
                    e -> ExceptionHandle.handleException(e, mView)
                })
        addSubScription(subscription)

    }

}
