package com.melvolio.login_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.login_module.bean.LoginResponseBean

interface LoginContract {

    interface View: IBaseView {

        /**
         * Called only after the server returns a zero errno. The data passed on may still be null.
         */
        fun login(responseBean: LoginResponseBean?)

    }

    interface Presenter: IBasePresenter<LoginContract.View> {


        fun login( username: String, password:String)

    }
}
