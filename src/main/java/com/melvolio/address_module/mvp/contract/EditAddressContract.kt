/*
 * The presenter takes the address form fields, plus an id string when editing, and the view gets
 * back an integer from the response for save or edit.
 */
package com.melvolio.address_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

interface EditAddressContract {
    interface View : IBaseView {
        fun saveAddress(responseBean: Int)
        fun editAddress(responseBean: Int)
    }
    interface Presenter : IBasePresenter<View> {
        fun saveAddress(addressDetail: String, name: String, tel: String, isDefault : Boolean)
        /**
         * Here id is a String, unlike the Int id used for deletion in the list contract.
         */
        fun editAddress(addressDetail: String, name: String, tel: String, isDefault : Boolean , id: String)
    }
}
