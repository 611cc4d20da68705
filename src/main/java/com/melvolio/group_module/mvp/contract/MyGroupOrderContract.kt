/*
 * A deprecated order-list contract: the presenter pages orders and cancels or pays one, and the
 * view receives each result through the method of the same name. Cancelling reports back only the
 * list position passed to the presenter.
 */
package com.melvolio.group_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.bean.PayOrderBean

@Deprecated("废弃")
interface MyGroupOrderContract {

    interface View : IBaseView {
        fun pinOrderList(responseBean: List<GroupOrderBean>)
        fun cancelPinOrder(position:Int)
        fun payPinOrder(responseBean: PayOrderBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun pinOrderList(current: Int, size: Int, refreshEnum: RefreshEnum)
        fun cancelPinOrder(id: String,position:Int)
        fun payPinOrder(id: String, tradePassword: String, payType: Int)
    }

}
