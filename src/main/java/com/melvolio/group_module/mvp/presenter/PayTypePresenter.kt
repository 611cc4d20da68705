/*
 * Requests money information from GroupService and gives the returned MoneyBean to the view on
 * success, calls tokenFailure on LOSTTOKEN, and shows errmsg for any other errno.
 */
package com.melvolio.group_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.group_module.api.GroupService
import com.melvolio.group_module.bean.MoneyBean
import com.melvolio.group_module.mvp.contract.PayTypeContract
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class PayTypePresenter : BaseRxPresenter<PayTypeContract.View>(),PayTypeContract.Presenter{
    override fun moneyInfo() {
        val disposable = RetrofitManager.create(GroupService::class.java)
            .moneyInfo()
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<MoneyBean>> {
                when(it.errno){
                    StatusCode.Success->{
                        mView?.moneyInfo(it.data)
                    }
                    StatusCode.LOSTTOKEN->{
                        mView?.tokenFailure()
                    }
                    else ->{
                        mView?.showErrorMsg(it.errmsg)
                    }
                }
            },Consumer<Throwable> {
                // On a thrown error, ExceptionHandle receives the throwable and the view first,
                // and dismissLoading is called afterwards; none of the errno branches calls
                // dismissLoading.
                ExceptionHandle.handleException(it,mView)
                mView?.dismissLoading()
            })
        addSubScription(disposable)
    }

}
