/*
 * Lists, cancels and pays group orders, and makes win choices on them; each result comes back
 * through the view method of the same name. cancelPinOrder takes a list position and winChoose
 * takes an order bean, and both values reappear as arguments of the matching view callbacks.
 * unsetPwd exists only on the view side, with no presenter request.
 */
package com.melvolio.group_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.bean.PayOrderBean

interface GroupOrderContract {

    interface View : IBaseView {
        fun groupOrderList(responseBean: List<GroupOrderBean>)
        fun cancelPinOrder(position:Int)
        fun payPinOrder(responseBean: PayOrderBean)
        fun winChoose(type:String, bean: GroupOrderBean)
        fun unsetPwd()
    }

    interface Presenter : IBasePresenter<View> {
        fun groupOrderList(current: Int, size: Int, status:Int, refreshEnum: RefreshEnum)
        fun cancelPinOrder(id: String,position:Int)
        fun payPinOrder(id: String, tradePassword: String, payType: Int)
        fun winChoose(id: String, type:String, bean: GroupOrderBean)
    }

}
