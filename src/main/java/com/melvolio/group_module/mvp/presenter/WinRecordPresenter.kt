/*
 * Loads win records page by page for the view, using the same request pattern, errno branching and
 * throwable routing as the other group presenters.
 */
package com.melvolio.group_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.group_module.api.GroupService
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.mvp.contract.WinRecordContract
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.bean.BaseListBean
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class WinRecordPresenter :BaseRxPresenter<WinRecordContract.View>(),WinRecordContract.Presenter{
    override fun winrecord(current: Int, size: Int,refresh:RefreshEnum) {
        // Only RefreshEnum.INIT shows the full-content loading state; all other values request the
        // page without showing one.
        when(refresh){
            RefreshEnum.INIT->mView?.showLoadingContent()
            else -> {}
        }
        // current and size are passed through unchanged, while the third argument to winRecord is
        // always 1, whatever the caller passes.
        val disposable = RetrofitManager.create(GroupService::class.java)
            .winRecord(current, size,1)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<BaseListBean<GroupOrderBean>>> {
                // On success the records list goes to the view and then content is shown;
                // LOSTTOKEN calls tokenFailure, and any other errno shows errmsg.
                when(it.errno){
                    StatusCode.Success->{
                        mView?.winrecord(it.data.records)
                        mView?.showContent()
                    }
                    StatusCode.LOSTTOKEN->{
                        mView?.tokenFailure()
                    }
                    else ->{
                        mView?.showErrorMsg(it.errmsg)
                    }
                }
            },Consumer<Throwable> {
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }

}
