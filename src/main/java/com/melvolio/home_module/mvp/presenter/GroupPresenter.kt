/*
 * Fetches groupon records for GroupContract views over RxJava. It shows a loading state, calls
 * HomeService.GetGrouponAndMall with 1 and 99, and routes the answer by errno.
 */
package com.melvolio.home_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.home_module.api.HomeService
import com.melvolio.home_module.mvp.contract.GroupContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

class GroupPresenter : BaseRxPresenter<GroupContract.View>(), GroupContract.Presenter {
    override fun GetGrouponAndMall() {
        mView?.showLoadingContent()
        val subscription = RetrofitManager.create(HomeService::class.java)
            .GetGrouponAndMall(1,99)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe ({
                // Success hands over the groupon records and clears the loading state. LOSTTOKEN
                // and other codes report to the view without calling showContent.
                when (it.errno) {
                    StatusCode.Success -> {
                        mView?.GetGrouponAndMall(it.data.groupon.records.toMutableList())
                        mView?.showContent()
                    }
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        mView?.showErrorMsg(it.errmsg)
                    }
                }
            },{
                // Transport or parsing errors go to ExceptionHandle instead of the errno switch.
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(subscription)
    }
}
