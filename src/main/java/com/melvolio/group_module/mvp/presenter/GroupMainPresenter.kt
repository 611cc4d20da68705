/*
 * Loads one page of group items for a price zone and drives the view's loading and content states
 * around that request. The request goes through GroupService with the shared scheduler
 * transformer. The errno then decides whether records are delivered, the token-expiry hook fires
 * or errmsg is shown, and transport errors go to ExceptionHandle.
 */
package com.melvolio.group_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.group_module.api.GroupService
import com.melvolio.group_module.mvp.contract.GroupMainContract
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

class GroupMainPresenter : BaseRxPresenter<GroupMainContract.View>(), GroupMainContract.Presenter {

    override fun groupList(current: Int, size: Int, priceZoneId: Int, refresh: RefreshEnum) {
        // Only an INIT load shows the full loading view; any other RefreshEnum value starts the
        // request with no change to the loading state.
        when (refresh) {
            RefreshEnum.INIT -> {
                mView?.showLoadingContent()
            }
            else -> {}
        }
        val disposable = RetrofitManager.create(GroupService::class.java)
            .groupList(current, size,priceZoneId)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe({ bean ->
                when (bean.errno) {
                    StatusCode.Success -> {
                        // The records come from the nested data.activity.records path. This method
                        // calls showContent only on Success, so the failure branches here do not
                        // switch the view out of loading.
                        mView?.groupList(bean.data.activity.records)
                        mView?.showContent()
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
