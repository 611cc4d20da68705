package com.melvolio.wallet_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.wallet_module.bean.WalletBean

interface WalletContract {

    interface View : IBaseView {

        /**
         * Each list callback may receive null when the response has no data.
         */
        fun getBalancePageList(responseBean: MutableList<WalletBean>?)

        fun getIntegralList(responseBean: MutableList<WalletBean>?)

        fun getRedEnvelopeList(responseBean: MutableList<WalletBean>?)

    }


    interface Presenter : IBasePresenter<View> {
        /**
         * current and size select the page; refresh defaults to INIT in all three methods.
         */
        fun getBalancePageList(current: Int, size: Int, refresh: RefreshEnum = RefreshEnum.INIT)

        fun getIntegralList(current: Int, size: Int, refresh: RefreshEnum = RefreshEnum.INIT)

        fun getRedEnvelopeList(current: Int, size: Int, refresh: RefreshEnum = RefreshEnum.INIT)
    }
}
