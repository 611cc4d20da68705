/*
 * Declares the login screen's MVP pair: the presenter takes a username and password, and the view
 * receives the response bean only once the request succeeds.
 */
package com.melvolio.login_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.login_module.bean.LoginResponseBean

interface LoginContract {

    interface View: IBaseView {

        /**
         * Called only after the server returns a zero errno.
         */
        fun login(responseBean: LoginResponseBean)

    }

    interface Presenter: IBasePresenter<LoginContract.View> {


        fun login( username: String, password:String)

    }
}
