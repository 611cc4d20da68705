/*
 * Declares the registration MVP pair: the presenter sends registration or code requests for a
 * mobile number, and the view is called back with the response bean after registering, or with no
 * data once a code is requested.
 */
package com.melvolio.login_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.login_module.bean.LoginResponseBean

interface RegisterContract {

    interface View: IBaseView {

        /**
         * Called only after a zero errno.
         */
        fun register(responseBean: LoginResponseBean)

        fun getRegisterCode()

    }

    interface Presenter: IBasePresenter<RegisterContract.View> {

        fun register(code: String, inviteCode:String,mobile: String,pwd:String)

        fun getRegisterCode(mobile: String)

    }
}
