/*
 * Has the same info() request and UserBean callback shape as MineContract, but is declared as a
 * separate contract.
 */
package com.melvolio.mine_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.mine_module.bean.UserBean

interface UserSettingContract {

    interface View : IBaseView {
        fun info(responseBean: UserBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun info()
    }
}
