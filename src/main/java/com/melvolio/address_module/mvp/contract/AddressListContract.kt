/*
 * Pairs a view that shows fetched addresses and drops a row by position with a presenter that
 * loads the list and deletes an address by id.
 */
package com.melvolio.address_module.mvp.contract

import com.melvolio.address_module.bean.AddressBean
import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

interface AddressListContract {
    interface View : IBaseView {
        fun  addresslist(responseBean: List<AddressBean>)
        fun deleteaddress(position: Int)
    }

    interface Presenter : IBasePresenter<View> {
        fun addresslist()
        fun deleteaddress(id: Int , position: Int)
    }
}
