/*
 * Pairs a share-friend request on the presenter with a view callback that receives the resulting
 * InviteBean.
 */
package com.melvolio.mine_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.mine_module.bean.InviteBean

interface InviteContract {
    interface View : IBaseView {
        fun shareFriend(responseBean: InviteBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun shareFriend()
    }
}
