/*
 * Sends address form data to the server and passes the integer it returns to the view. Both
 * methods pack their arguments into a map keyed by field name, call AddressService.saveaddress,
 * and treat any errno other than StatusCode.Success as a failure shown through showErrorMsg after
 * loading is dismissed. Each call hands its disposable to addSubScription from BaseRxPresenter.
 */
package com.melvolio.address_module.mvp.presenter

import com.melvolio.address_module.api.AddressService
import com.melvolio.address_module.mvp.contract.EditAddressContract
import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

class EditAddressPresenter : BaseRxPresenter<EditAddressContract.View>(), EditAddressContract.Presenter {

    override fun saveAddress(
        addressDetail: String,
        name: String,
        tel: String,
        isDefault: Boolean
    ) {
        mView?.showLoading("")
        // isDefault is put into the map as a Boolean, not converted to a string.
        val param = mutableMapOf("addressDetail" to addressDetail, "name" to name, "tel" to tel, "isDefault" to isDefault)
        val disposable = RetrofitManager.create(AddressService::class.java)
            .saveaddress(param)
            .compose<BaseResponseBean<Int>>(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {

                    if (it.errno != StatusCode.Success) {
                        mView?.dismissLoading()
                        mView?.showErrorMsg(it.errmsg)
                    } else {

                        // data is the integer from the response, passed on before loading is
                        // dismissed.
                        mView?.saveAddress(it.data)
                        mView?.dismissLoading()
                    }

                },
                { ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }

    override fun editAddress(
        addressDetail: String,
        name: String,
        tel: String,
        isDefault: Boolean,
        id: String
    ) {
        mView?.showLoading("")
        // Same fields as saveAddress plus id, kept as the String the caller passed.
        val param = mutableMapOf("addressDetail" to addressDetail, "name" to name, "tel" to tel, "isDefault" to isDefault , "id" to id)
        // Goes through saveaddress, the same service call as saveAddress, so the extra id entry is
        // the only difference in the request.
        val disposable = RetrofitManager.create(AddressService::class.java)
            .saveaddress(param)
            .compose<BaseResponseBean<Int>>(RxManage.rxSchedulerSingleHelper())
            .subscribe(
                {

                    if (it.errno != StatusCode.Success) {
                        mView?.dismissLoading()
                        mView?.showErrorMsg(it.errmsg)
                    } else {
                        // Reports the returned integer through the view's saveAddress callback.
                        mView?.saveAddress(it.data)
                        mView?.dismissLoading()
                    }

                },
                { ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }


}
