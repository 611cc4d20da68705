/*
 * Fetches the H5 link and the version info through Retrofit and maps each response's errno to a
 * view callback. Every subscription is handed to addSubScription. Both calls use the same
 * scheduler transformer and pass request errors to ExceptionHandle. Only getH5Link reacts to token
 * loss or to other error codes.
 */
package com.melvolio.main_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.manager.MyActivityManager
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.common_lib.arouter.LoginRouterTable
import com.melvolio.main_module.api.MainService
import com.melvolio.main_module.mvp.contract.MainContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class MainPresenter : BaseRxPresenter<MainContract.View>(), MainContract.Presenter {
    /**
     * 微商城首页配置
     */
    override fun getH5Link() {
        // The Disposable from subscribe is passed to addSubScription so that the base presenter
        // keeps hold of it.
        addSubScription(
            RetrofitManager.create(MainService::class.java)
                .getH5Link()
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                    when (bean.errno) {
                        StatusCode.Success -> mView?.getH5Link(bean.data)
                        //token 失效 跳转登录重新登录
                        StatusCode.LOSTTOKEN, StatusCode.UNTOKEN -> {
                            // On a lost or invalid token, all open activities are removed first,
                            // then the login screen is started, then the stored token is cleared.
                            MyActivityManager.getInstance().removeAllActivity()
                            LoginRouterTable.startLoginActivity()
                            LoginHelp.removeToken()
                        }
                        else -> mView?.showErrorMsg(bean.errmsg)
                    }
                }, Consumer { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        )
    }

    /**
     * 版本更新检测
     */
    override fun checkAppVersion() {
        addSubScription(
            RetrofitManager.create(MainService::class.java)
                .checkAppVersion()
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(Consumer { bean ->
                    if (bean.errno == StatusCode.Success) {
                        // Non-success codes are dropped here, so the view gets neither data nor an
                        // error message for them.
                        mView?.checkAppVersion(bean.data)
                    }
                }, Consumer { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        )
    }
}
