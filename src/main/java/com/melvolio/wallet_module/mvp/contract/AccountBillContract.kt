/*
 * Pairs a bill-page view callback with a presenter request that takes page, limit and datetime.
 */
package com.melvolio.wallet_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.wallet_module.bean.BaseBillAccountBean

/**
 * 我的消费账单
 */

interface AccountBillContract {

    interface View : IBaseView {

        fun getPageListByBill(responseBean: BaseBillAccountBean)

    }


    interface Presenter : IBasePresenter<View> {
        /**
         * The refresh mode defaults to INIT, the only value for which the presenter shows
         * full-page loading.
         */
        fun getPageListByBill(page: Int, limit: Int, datetime: String, refresh : RefreshEnum = RefreshEnum.INIT)
    }

}
