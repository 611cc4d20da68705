/*
 * Pairs a customer-service QQ request with a view callback whose String result may be null.
 */
package com.melvolio.mine_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

interface QQContract {
    interface View : IBaseView {
        fun getCustomerServiceQQ(responseBean: String?)
    }

    interface Presenter : IBasePresenter<View> {
        fun getCustomerServiceQQ()
    }
}
