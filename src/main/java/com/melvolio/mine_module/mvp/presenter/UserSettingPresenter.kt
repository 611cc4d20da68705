/*
 * Loads the user's info for the settings view. info shows a loading-content state first. On a
 * Success errno it passes the data and switches to content, and a lost token goes to tokenFailure.
 * Stream errors go to ExceptionHandle, and the subscription is registered with the base presenter.
 */
package com.melvolio.mine_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.mine_module.api.MineService
import com.melvolio.mine_module.mvp.contract.UserSettingContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class UserSettingPresenter : BaseRxPresenter<UserSettingContract.View>(), UserSettingContract.Presenter {


    override fun info() {
        mView?.showLoadingContent()
        val subscription = RetrofitManager.create(MineService::class.java)
                .info()
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                    when (bean.errno) {
                        StatusCode.Success -> {
                            mView?.info(bean.data)
                            mView?.showContent()
                        }
                        StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                        else -> mView?.showErrorMsg(bean.errmsg)
                    }

                }, Consumer { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(subscription)

    }
}
