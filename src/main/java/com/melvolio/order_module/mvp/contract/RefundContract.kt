/*
 * Pairs a presenter that submits an order's after-sale request with free-text content with its
 * view callback.
 */
package com.melvolio.order_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

/**
 * Describe: 订单申请售后
 */

interface RefundContract {

    interface Presenter : IBasePresenter<View> {

        fun refund(orderId: String, refundContent: String)
    }

    interface View : IBaseView {

        fun refund()
    }
}
