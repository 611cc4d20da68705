/*
 * Fetches group-detail data through Retrofit-created GroupService calls and forwards the results
 * to the attached view. Both methods follow the same path: build the request, apply the shared
 * scheduler transformer, then branch on the response errno into success data, token expiry or an
 * error message. Transport failures go to ExceptionHandle, and each resulting disposable is passed
 * to the base presenter's addSubScription.
 */
package com.melvolio.group_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.group_module.api.GroupService
import com.melvolio.group_module.mvp.contract.GroupDetailContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

class GroupDetailPresenter : BaseRxPresenter<GroupDetailContract.View>(), GroupDetailContract.Presenter {
    override fun lastActivityList(rulesId: Int) {
        val disposable = RetrofitManager.create(GroupService::class.java)
            .lastActivityList(rulesId)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe({ bean ->
                when (bean.errno) {
                    // Only Success delivers data; when mView is null, the safe call skips the
                    // result with no other effect.
                    StatusCode.Success -> {
                        mView?.lastActivityList(bean.data)
                    }
                    // token expired
                    StatusCode.LOSTTOKEN -> {
                        mView?.tokenFailure()
                    }
                    else -> {
                        // Any errno other than Success or LOSTTOKEN shows the server's errmsg to
                        // the view.
                        mView?.showErrorMsg(bean.errmsg)
                    }
                }
            }, { e ->
                ExceptionHandle.handleException(e, mView)
            })
        addSubScription(disposable)
    }

    override fun userOrderList(activityId: String) {
        val disposable = RetrofitManager.create(GroupService::class.java)
            .userOrderList(activityId)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe({ bean ->
                when (bean.errno) {
                    StatusCode.Success -> {
                        // Same errno handling as lastActivityList; here data is the GroupTeamBean
                        // list for the given activity id.
                        mView?.userOrderList(bean.data)
                    }
                    // token expired
                    StatusCode.LOSTTOKEN -> {
                        mView?.tokenFailure()
                    }
                    else -> {
                        mView?.showErrorMsg(bean.errmsg)
                    }
                }
            }, { e ->
                ExceptionHandle.handleException(e, mView)
            })
        addSubScription(disposable)
    }
}
