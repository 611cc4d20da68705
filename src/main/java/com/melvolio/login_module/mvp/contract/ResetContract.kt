/*
 * Declares the reset MVP pair: the presenter takes a password, mobile and code, and both view
 * callbacks carry no data and only signal success.
 */
package com.melvolio.login_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView

interface ResetContract {

    interface View: IBaseView {

        fun Reset()

        fun getResetCode()


    }

    interface Presenter: IBasePresenter<ResetContract.View> {

        fun Reset(password: String,mobile: String,code: String)


        fun getresetCode(mobile: String)


    }
}
