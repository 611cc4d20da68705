/*
 * Handles one group order rather than a list: cancel, pay, fetch a win result by activity id and
 * choose a win option. Each request has a view callback of the same name; the cancel and winChoose
 * callbacks carry no data.
 */
package com.melvolio.group_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.bean.PayOrderBean

interface GroupOrderDetailContract {

    interface View : IBaseView {
        fun cancelPinOrder()
        fun payPinOrder(responseBean: PayOrderBean)
        fun getwinResult(responseBean:GroupOrderBean)
        fun winChoose()
    }

    interface Presenter : IBasePresenter<View> {
        fun cancelPinOrder(id: String)
        fun payPinOrder(id: String, tradePassword: String, payType: Int)
        fun getwinResult(activityId:String)
        fun winChoose(id: String, type:String)
    }

}
