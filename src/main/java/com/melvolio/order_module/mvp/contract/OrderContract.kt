/*
 * Pairs an order presenter with a view that has a callback for each presenter action. Every action
 * except the list request takes an order id.
 */
package com.melvolio.order_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.order_module.bean.OrderBean
import com.melvolio.order_module.bean.PayResultBean

interface OrderContract {

    interface Presenter : IBasePresenter<View> {

        /**
         * showType takes an OrderType value, and page and limit select which slice of orders comes
         * back.
         */
        fun orderList(page:Int, limit:Int, showType:Int, refresh:RefreshEnum)

        fun refund(orderId: String)

        fun cancel(orderId: String)

        fun deleteOrder(orderId: String)

        fun confirm(orderId: String)

        fun balancePay(orderId: String, tradePassword:String)

        fun integralPay(orderId: String, tradePassword:String)

        fun aliPay (orderId: String, tradeType: String="APP")

        fun weixinPay (orderId: String, tradeType: String="APP")
    }

    interface View : IBaseView {
        fun orderList(order: List<OrderBean>)

        fun refund()

        fun cancel()

        fun deleteOrder()

        fun confirm()

        fun balancePay()

        fun unsetPwd()

        fun integralPay()

        /**
         * Both third-party pay callbacks receive PayResultBean, whose Alipay string and WeChat
         * object are each nullable.
         */
        fun aliPay (data: PayResultBean)

        fun weixinPay (data: PayResultBean)
    }
}
