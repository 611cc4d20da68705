/*
 * Pairs the presenter's info() request with the view callback that receives the UserBean, as
 * MineFragment uses it.
 */
package com.melvolio.mine_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.mine_module.bean.UserBean

interface MineContract {
    interface View : IBaseView {
        fun info(responseBean: UserBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun info()
    }
}
