/*
 * Declares a recharge request of an amount and type, both passed as strings, whose response bean
 * goes back to the view.
 */
package com.melvolio.wallet_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.wallet_module.bean.RechargeResponseBean

/**
 * desc   : 充值 contact
 */

interface RechargeContract {

    interface View : IBaseView {

        fun addRecharge(responseBean: RechargeResponseBean)

    }


    interface Presenter : IBasePresenter<View> {
        fun addRecharge(amount: String, type: String)

    }
}
