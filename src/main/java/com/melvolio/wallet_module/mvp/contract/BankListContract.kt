/*
 * Declares bank card listing, and deletion of a card by id with a trade password.
 */
package com.melvolio.wallet_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.wallet_module.bean.BankBean

/**
 * desc   : 银行卡列表 contact
 */

interface BankListContract {

    interface View : IBaseView {

        fun bankList(responseBean: List<BankBean>)

        fun deleteBank(position: Int)
    }


    interface Presenter : IBasePresenter<View> {
        fun bankList()

        /**
         * The server receives id and tradePassword; position is only passed back to
         * View.deleteBank on success.
         */
        fun deleteBank(position: Int, id: String, tradePassword: String)

    }
}
