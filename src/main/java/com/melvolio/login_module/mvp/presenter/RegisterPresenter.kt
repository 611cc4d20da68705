/*
 * Drives the registration screen's two network calls and reports their results to the view. Both
 * methods follow the same steps: show loading, build a form map, call LoginService through
 * RetrofitManager, apply RxManage's transformer, subscribe, and register the Disposable with
 * addSubScription. Any errno other than StatusCode.Success dismisses loading and shows errmsg. A
 * thrown error goes to ExceptionHandle together with the view, so whether loading is dismissed on
 * that path depends on that handler.
 */
package com.melvolio.login_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.login_module.api.LoginService
import com.melvolio.login_module.mvp.contract.RegisterContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RegisterPresenter: BaseRxPresenter<RegisterContract.View>(), RegisterContract.Presenter {


    override fun register(code: String, inviteCode: String,mobile: String,pwd:String) {
        mView?.showLoading("")
        // All four values are sent unchanged, including an empty inviteCode; none are validated
        // before the request.
        val params = mapOf("code" to code, "inviteCode" to inviteCode,"mobile" to mobile, "pwd" to pwd)

        val subscribe: Disposable
            = RetrofitManager.create(LoginService::class.java)
            .register(params)
            .compose(RxManage.rxSchedulerSingleHelper())  //转换
            .subscribe(Consumer {
                if(it.errno != StatusCode.Success)
                {
                    mView?.dismissLoading()
                    mView?.showErrorMsg(it.errmsg)
                }else{
                    // The view receives the same data field type that the login flow delivers.
                    mView?.register(it.data)
                    mView?.dismissLoading()
                }

            }, Consumer {
                ExceptionHandle.handleException(it, mView)

            })
        addSubScription(subscribe)
    }

    /**
     * This request needs only the mobile number, so getRegisterCode can be called before the code
     * and password fields are filled in.
     */
    override fun getRegisterCode(mobile: String) {
        mView?.showLoading("")
        val params = mapOf("mobile" to mobile)

        val subscribe: Disposable
            = RetrofitManager.create(LoginService::class.java)
            .getRegisterCode(params)
            .compose(RxManage.rxSchedulerSingleHelper())  //转换
            .subscribe(Consumer {
                if(it.errno != StatusCode.Success)
                {
                    mView?.dismissLoading()
                    mView?.showErrorMsg(it.errmsg)
                }else{
                    // The view is told only that the request succeeded, and the response data is
                    // ignored.
                    mView?.getRegisterCode()
                    mView?.dismissLoading()
                }

            }, Consumer {
                ExceptionHandle.handleException(it, mView)

            })
        addSubScription(subscribe)
    }

}
