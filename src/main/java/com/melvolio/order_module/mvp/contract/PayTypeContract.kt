/*
 * Pairs a presenter that fetches money information with no arguments with a view that receives the
 * resulting MoneyBean.
 */
package com.melvolio.order_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.order_module.bean.MoneyBean

/**
 * Describe: 支付类型
 */

interface PayTypeContract {

    interface View: IBaseView {
        fun moneyInfo(responseBean: MoneyBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun moneyInfo()
    }
}
