/*
 * Password reset: the presenter requests a captcha for a mobile number, then resets with password,
 * mobile and code, and the view callbacks take no arguments.
 */
package com.melvolio.mine_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

interface ModifypwContract {
    interface View : IBaseView {
        fun captcha()
        fun resetpw()
    }

    interface Presenter : IBasePresenter<View> {
        fun captcha(mobile: String)
        fun resetpw(password: String, mobile: String, code: String)
    }
}
