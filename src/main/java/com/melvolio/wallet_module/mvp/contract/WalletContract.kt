/*
 * Declares three paged list loads, for balance, integral and red envelope. Each takes a current
 * page, a size and a refresh mode that defaults to INIT, and each has a matching view callback
 * that receives a list of WalletBean.
 */
package com.melvolio.wallet_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.wallet_module.bean.WalletBean

interface WalletContract {

    interface View : IBaseView {

        fun getBalancePageList(responseBean: List<WalletBean>)

        fun getIntegralList(responseBean: List<WalletBean>)

        fun getRedEnvelopeList(responseBean: List<WalletBean>)

    }


    interface Presenter : IBasePresenter<View> {
        fun getBalancePageList(current: Int, size: Int, refresh: RefreshEnum = RefreshEnum.INIT)

        fun getIntegralList(current: Int, size: Int, refresh: RefreshEnum = RefreshEnum.INIT)

        fun getRedEnvelopeList(current: Int, size: Int, refresh: RefreshEnum = RefreshEnum.INIT)
    }
}
