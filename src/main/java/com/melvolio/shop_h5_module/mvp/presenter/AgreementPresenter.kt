/*
 * Fetches the paperwork link through H5Service and passes the result to the attached view, showing
 * a loading indicator while the request runs.
 */
package com.melvolio.shop_h5_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.shop_h5_module.api.H5Service
import com.melvolio.shop_h5_module.mvp.contract.AgreementContract

class AgreementPresenter :
    BaseRxPresenter<AgreementContract.View>(),
    AgreementContract.Presenter {
    override fun agreement() {
        mView?.showLoading("")
        val disposable = RetrofitManager.create(H5Service::class.java)
            .getPaperworkLink()
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe({
                // A non-success errno shows errmsg as an error, and only a success hands data to
                // the view; loading is dismissed on both paths.
                if (it.errno != StatusCode.Success) {
                    mView?.dismissLoading()
                    mView?.showErrorMsg(it.errmsg)
                } else {
                    mView?.agreement(it.data)
                    mView?.dismissLoading()
                }
            }, { t ->
                ExceptionHandle.handleException(t, mView)
            })
        // Registers the disposable with the base presenter so that it keeps track of this request.
        addSubScription(disposable)
    }
}
