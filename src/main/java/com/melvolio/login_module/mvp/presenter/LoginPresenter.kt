/*
 * Sends the login request and routes its outcome to the attached view. Each call builds a form
 * map, obtains a LoginService from RetrofitManager, applies RxManage's shared transformer and
 * subscribes. The resulting Disposable is passed to addSubScription on the base presenter. A
 * response whose errno differs from StatusCode.Success shows its errmsg, and a thrown error goes
 * to ExceptionHandle.
 */
package com.melvolio.login_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.login_module.api.LoginService
import com.melvolio.login_module.mvp.contract.LoginContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoginPresenter: BaseRxPresenter<LoginContract.View>(), LoginContract.Presenter {



    override fun login(username: String, password: String) {
        // Every view call goes through the safe-call operator, so with no view attached the
        // loading, error and result calls are silently skipped.
        mView?.showLoading("")
        // Values are sent exactly as given; empty or blank strings are not checked here.
        val params = mapOf("username" to username, "password" to password)

        val subscribe: Disposable
            = RetrofitManager.create(LoginService::class.java)
            .login(params)
            .compose(RxManage.rxSchedulerSingleHelper())  //转换
            .subscribe(Consumer {
                if(it.errno != StatusCode.Success)
                {
                    mView?.dismissLoading()
                    mView?.showErrorMsg(it.errmsg)
                }else{
                    // On success the view callback runs before the loading indicator is dismissed,
                    // while on failure the indicator is dismissed before the error message is
                    // shown.
                    mView?.login(it.data)
                    mView?.dismissLoading()
                }

            }, Consumer {
                ExceptionHandle.handleException(it, mView)

            })
        addSubScription(subscribe)
    }


}
