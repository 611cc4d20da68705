/*
 * Pairs an Alipay info fetch, whose result may be null, with an account and real-name update that
 * reaches the view without data.
 */
package com.melvolio.wallet_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.wallet_module.bean.AliPayBean

interface AlipayContract {

    interface View : IBaseView {

        fun getAliPayInfo(responseBean: AliPayBean?)

        fun modifyAlipayInfo()
    }


    interface Presenter : IBasePresenter<View> {
        fun getAliPayInfo()

        fun modifyAlipayInfo(account: String, realName: String)

    }
}
