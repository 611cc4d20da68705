/*
 * The presenter requests money information with no arguments, and the view receives it as a
 * MoneyBean.
 */
package com.melvolio.group_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.group_module.bean.MoneyBean

interface PayTypeContract {

    interface View : IBaseView {
        fun moneyInfo(responseBean: MoneyBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun moneyInfo()
    }

}
