/*
 * Trade password change: the presenter sends a captcha to a mobile number, then submits the code
 * with the new password, and the view callbacks carry no data.
 */
package com.melvolio.mine_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

interface ModifyTpwContract {
    interface View : IBaseView {
        fun captcha()
        fun updateTradePassword()
    }

    interface Presenter : IBasePresenter<View> {
        fun captcha(mobile: String)
        fun updateTradePassword(code: String, newPwd: String)
    }
}
