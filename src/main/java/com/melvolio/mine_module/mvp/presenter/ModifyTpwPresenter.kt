/*
 * Changes the trade password and requests a verification code, reporting each outcome to the view.
 * Both methods show a loading state, send a map of strings through MineService and register the
 * subscription with the base presenter. No state is kept between the two calls, so the caller
 * passes the code value to updateTradePassword itself.
 */
package com.melvolio.mine_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.mine_module.api.MineService
import com.melvolio.mine_module.mvp.contract.ModifyTpwContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class ModifyTpwPresenter : BaseRxPresenter<ModifyTpwContract.View>(), ModifyTpwContract.Presenter {

    override fun updateTradePassword(code: String, newPwd: String) {
        mView?.showLoading("")
        // Request keys are newPwd and code, each taken straight from the parameter of the same
        // name, so an empty string is sent unchanged.
        val params = mapOf("newPwd" to newPwd,
                "code" to code)
        val subscription = RetrofitManager.create(MineService::class.java)
                .updateTradePassword(params)
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                when (bean.errno) {
                    StatusCode.Success -> {
                        mView?.updateTradePassword()
                        mView?.dismissLoading()
                    }
                    // Only LOSTTOKEN counts as a token failure here; any other non-success code,
                    // UNTOKEN included, falls to the error branch.
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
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

    override fun captcha(mobile: String) {
        mView?.showLoading("")
        // The type value is a fixed literal sent with every request from this method; only mobile
        // varies.
        val params = mapOf("mobile" to mobile,
                "type" to "nblql")
        val subscription = RetrofitManager.create(MineService::class.java)
                .captcha(params)
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                if (bean.errno == StatusCode.Success) {
                    mView?.captcha()
                    mView?.dismissLoading()
                } else {
                    mView?.showErrorMsg(bean.errmsg)
                    mView?.dismissLoading()
                }
                }, Consumer { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(subscription)
    }


}
