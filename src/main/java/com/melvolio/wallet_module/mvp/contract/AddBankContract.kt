/*
 * Defines the add-bank exchange: the presenter sends six card and account fields, and the view's
 * no-argument addbank is its success callback.
 */
package com.melvolio.wallet_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

interface AddBankContract {

    interface View : IBaseView {

        fun addbank()

    }


    interface Presenter : IBasePresenter<View> {

        fun addbank(
            bankName: String,
            bankNo: String,
            mobile: String,
            treeBankName: String,
            accountName: String,
            tradePassword: String
        )

    }
}
