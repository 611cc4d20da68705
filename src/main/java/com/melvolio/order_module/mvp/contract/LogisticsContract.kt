/*
 * Pairs a presenter that requests express tracking for an order id with a view that receives the
 * resulting LogisticsBean.
 */
package com.melvolio.order_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.order_module.bean.LogisticsBean

/**
 * Describe: 物流
 */

interface LogisticsContract {

    interface View: IBaseView {
        fun getExpressInfo(responseBean:LogisticsBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun getExpressInfo(orderId:String)
    }
}
