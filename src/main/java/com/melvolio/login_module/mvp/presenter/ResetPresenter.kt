/*
 * Handles the reset screen's two requests and reports their outcome to the view. Each method shows
 * loading, sends a form map through a LoginService from RetrofitManager, applies RxManage's
 * transformer, subscribes, and stores the Disposable with addSubScription. A non-success errno
 * dismisses loading and shows errmsg, and errors are handed to ExceptionHandle. Neither success
 * callback passes response data to the view.
 */
package com.melvolio.login_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.login_module.api.LoginService
import com.melvolio.login_module.mvp.contract.ResetContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ResetPresenter : BaseRxPresenter<ResetContract.View>(), ResetContract.Presenter {
    override fun Reset(password: String, mobile: String, code: String) {
        mView?.showLoading("")
        // The keys differ from registration, which sends this value as pwd; here it goes under
        // password.
        val params = mapOf("mobile" to mobile, "password" to password, "code" to code)
        val subscribe: Disposable
                = RetrofitManager.create(LoginService::class.java)
            .reset(params)
            .compose(RxManage.rxSchedulerSingleHelper())  //转换
            .subscribe(Consumer {
                if (it.errno != StatusCode.Success) {
                    mView?.dismissLoading()
                    mView?.showErrorMsg(it.errmsg)
                } else {
                    // Reset takes no arguments, so any response data is dropped and the view
                    // learns only that the call succeeded.
                    mView?.Reset()
                    mView?.dismissLoading()
                }

            }, Consumer {
                ExceptionHandle.handleException(it, mView)

            })
        addSubScription(subscribe)


    }

    /**
     * The method name is lower-case, unlike Reset, so callers must match that exact spelling.
     */
    override fun getresetCode(mobile: String) {
        mView?.showLoading("")
        val params = mapOf("mobile" to mobile)

        val subscribe: Disposable
                = RetrofitManager.create(LoginService::class.java)
            .getRegisterCode(params)
            .compose(RxManage.rxSchedulerSingleHelper())  //转换
            .subscribe(Consumer {
                if (it.errno != StatusCode.Success) {
                    mView?.dismissLoading()
                    mView?.showErrorMsg(it.errmsg)
                } else {
                    mView?.getResetCode()
                    mView?.dismissLoading()
                }

            }, Consumer {
                ExceptionHandle.handleException(it, mView)

            })
        addSubScription(subscribe)
    }

}
