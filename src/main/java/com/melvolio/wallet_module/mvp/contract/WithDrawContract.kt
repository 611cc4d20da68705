/*
 * Declares withdrawal to a bank card, plus conversion of red envelope or integral amounts to
 * balance, each with a trade password. The bank list comes back as a mutable list, and the view
 * also exposes dismissKeyBoard.
 */
package com.melvolio.wallet_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.wallet_module.bean.BankBean

/**
 * desc   : 提现 contact
 */

interface WithDrawContract {

    interface View : IBaseView {

        fun bankList(responseBean: MutableList<BankBean>)

        fun addWithdrawal()

        fun redEnvelopeToBalance()

        fun integralToBalance()

        fun dismissKeyBoard()
    }


    interface Presenter : IBasePresenter<View> {
        fun bankList()

        fun addWithdrawal(bankId: String, tradePassword: String, type: String, worth: String)

        fun redEnvelopeToBalance(amount: String, tradePassword: String)

        fun integralToBalance(amount: String, tradePassword: String)
    }
}
