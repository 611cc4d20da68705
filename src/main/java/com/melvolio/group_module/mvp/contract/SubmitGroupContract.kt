/*
 * pinOrder creates an order from an activity id and an address id and yields a SubmitOrderBean.
 * payPinOrder takes an order id, a trade password and a PayType code. fail2order and unsetPwd are
 * view-only signals with no presenter request.
 */
package com.melvolio.group_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.group_module.bean.PayOrderBean
import com.melvolio.group_module.bean.SubmitOrderBean

interface SubmitGroupContract {

    interface View : IBaseView {
        fun pinOrder(responseBean: SubmitOrderBean)
        fun payPinOrder(responseBean: PayOrderBean)
        fun fail2order()
        fun unsetPwd()
    }

    interface Presenter : IBasePresenter<View> {
        fun pinOrder(activityId: String, addressId: String)
        fun payPinOrder(id: String,tradePassword: String, payType: Int)
    }

}
