/*
 * The presenter adds a red envelope for an order id and a row position; the view gets that
 * position and a nullable string.
 */
package com.melvolio.group_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

interface RedPackageContract {

    interface View : IBaseView {
        fun addredEnvelope(position:Int,red: String?)
    }

    interface Presenter : IBasePresenter<View> {
        fun addredEnvelope(orderId: String, position:Int)
    }

}
