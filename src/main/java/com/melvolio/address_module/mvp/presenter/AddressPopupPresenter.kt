/*
 * Loads the address list for a popup the same way the list presenter does, without deletion: one
 * request, errno checked against StatusCode.Success, and the view fed either the list or an error
 * message.
 */
package com.melvolio.address_module.mvp.presenter

import com.melvolio.address_module.api.AddressService
import com.melvolio.address_module.bean.BaseAddressBean
import com.melvolio.address_module.mvp.contract.AddressPopupContract
import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

class AddressPopupPresenter : BaseRxPresenter<AddressPopupContract.View>(), AddressPopupContract.Presenter {
    override fun addresslist() {
        // Uses the full-content loading state rather than a dialog; on success showContent ends
        // it.
        mView?.showLoadingContent()
        val disposable = RetrofitManager.create(AddressService::class.java)
            .addresslist()
            .compose<BaseResponseBean<BaseAddressBean>>(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {

                    if (it.errno != StatusCode.Success) {
                        mView?.dismissLoading()
                        mView?.showErrorMsg(it.errmsg)
                    } else {

                        mView?.addresslist(it.data.list)

                        mView?.showContent()
                    }

                },
                { ExceptionHandle.handleException(it, mView) })
        // Transport or parsing errors go to ExceptionHandle together with the current view, which
        // may be null.
        addSubScription(disposable)
    }

}
