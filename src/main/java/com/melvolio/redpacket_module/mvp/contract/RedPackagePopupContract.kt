/*
 * Pairs the popup view and presenter: the presenter takes an order id and a list position, and
 * hands that same position back to the view along with the returned text.
 */
package com.melvolio.redpacket_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

/**
 * describe:  红包 open
 *
 */
interface RedPackagePopupContract {

    interface View : IBaseView {
        fun addredEnvelope(position: Int,red: String?)
    }

    interface Presenter : IBasePresenter<View> {
        fun addredEnvelope(orderId: String,position:Int)
    }

}
