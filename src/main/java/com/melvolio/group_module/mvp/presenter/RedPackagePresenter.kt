/*
 * Adds a red envelope to an order: it shows a loading dialog, sends the orderId to
 * GroupService.addredEnvelope, and reports the returned String to the view together with the
 * caller's list position.
 */
package com.melvolio.group_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.group_module.api.GroupService
import com.melvolio.group_module.mvp.contract.RedPackageContract
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class RedPackagePresenter : BaseRxPresenter<RedPackageContract.View>(),RedPackageContract.Presenter{
    /**
     * position is used only in the success callback and is never part of the request.
     */
    override fun addredEnvelope(orderId: String,position: Int) {
        mView?.showLoading("")
        val disposable = RetrofitManager.create(GroupService::class.java)
            .addredEnvelope(orderId)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<String>> {
                when(it.errno){
                    StatusCode.Success->{
                        // On success the view gets position and the returned string before the
                        // dialog closes; on any other errno except LOSTTOKEN, the dialog closes
                        // first and errmsg is shown after it.
                        mView?.addredEnvelope(position,it.data)
                        mView?.dismissLoading()
                    }
                    StatusCode.LOSTTOKEN->{
                        mView?.tokenFailure()
                    }
                    else->{
                        mView?.dismissLoading()
                        mView?.showErrorMsg(it.errmsg)
                    }
                }
            },Consumer<Throwable> {
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }

}
