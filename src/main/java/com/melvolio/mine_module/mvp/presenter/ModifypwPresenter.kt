/*
 * Resets a password and requests a verification code, reporting each outcome to the view. Each
 * method shows a loading state, sends a map of strings via MineService and branches on errno. Each
 * also sends stream errors to ExceptionHandle and registers its subscription with the base
 * presenter. No state is kept between calls, so the caller supplies the code to resetpw.
 */
package com.melvolio.mine_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.mine_module.api.MineService
import com.melvolio.mine_module.mvp.contract.ModifypwContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class ModifypwPresenter : BaseRxPresenter<ModifypwContract.View>(), ModifypwContract.Presenter {

    override fun resetpw(password: String, mobile: String, code: String) {
        mView?.showLoading("")
        // Keys are password, mobile and code, each mapped from the parameter of the same name.
        val params = mapOf("password" to password,
                "mobile" to mobile,
                "code" to code)
        val subscription = RetrofitManager.create(MineService::class.java)
                .resetpw(params)
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                when (bean.errno) {
                    StatusCode.Success -> {
                        mView?.resetpw()
                        mView?.dismissLoading()
                    }
                    // A lost token calls only tokenFailure, while other failing codes also dismiss
                    // loading before the message is shown.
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
        val params = mapOf(
                "mobile" to mobile,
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
