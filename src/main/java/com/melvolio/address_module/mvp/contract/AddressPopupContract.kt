/*
 * A list-loading contract without deletion: the presenter fetches addresses and the view receives
 * them as one list.
 */
package com.melvolio.address_module.mvp.contract

import com.melvolio.address_module.bean.AddressBean
import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

interface AddressPopupContract {
    interface View : IBaseView {
        fun addresslist(responseBean: List<AddressBean>)
    }
    interface Presenter : IBasePresenter<View> {
        fun addresslist()
    }
}
