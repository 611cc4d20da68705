/*
 * Fetches the address list and deletes addresses over the network, turning each response into view
 * calls. Each request creates an AddressService through RetrofitManager, applies RxManage's single
 * scheduler helper, and passes the disposable to addSubScription. A response whose errno differs
 * from StatusCode.Success is handled as a failure even though the request itself completed, and
 * thrown errors go to ExceptionHandle with the current view.
 */
package com.melvolio.address_module.mvp.presenter

import com.melvolio.address_module.api.AddressService
import com.melvolio.address_module.bean.BaseAddressBean
import com.melvolio.address_module.mvp.contract.AddressListContract
import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

class AddressListPresenter : BaseRxPresenter<AddressListContract.View>(), AddressListContract.Presenter {
    override fun addresslist() {
        // Full-content loading state: the success branch ends it with showContent, and the errno
        // failure branch only dismisses loading.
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
        addSubScription(disposable)
    }

    override fun deleteaddress(id: Int , position: Int ) {
        mView?.showLoading("")
        // The id goes as a single-entry map, so id 7 becomes {id=7}.
        val param = mapOf("id" to id)
        val disposable = RetrofitManager.create(AddressService::class.java)
            .deleteaddress(param)
            .compose<BaseResponseBean<String>>(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {

                    if (it.errno != StatusCode.Success) {
                        mView?.dismissLoading()
                        mView?.showErrorMsg(it.errmsg)
                    } else {
                        // position is passed back untouched so the view can remove the matching
                        // row; it is never sent to the server.
                        mView?.deleteaddress(position)
                        mView?.dismissLoading()
                    }

                },
                { mView?.dismissLoading();ExceptionHandle.handleException(it, mView) })
        // mView is nullable, so every view call above is skipped once no view is attached.
        addSubScription(disposable)
    }

}
