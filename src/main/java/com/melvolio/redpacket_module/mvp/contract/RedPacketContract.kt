/*
 * Pairs the red packet list screen with its presenter: the presenter fetches one page by number
 * and size, and the view receives only that page's records.
 */
package com.melvolio.redpacket_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.redpacket_module.bean.RedPacketBean

/**
 * describe:  红包
 *
 */
interface RedPacketContract {

    interface View : IBaseView {
        fun redPacketList(list:List<RedPacketBean>)
    }

    interface Presenter : IBasePresenter<View> {

        /**
         * refresh decides whether the full-screen loading state is shown before the request.
         */
        fun redPacketList(page: Int, limit: Int, refresh: RefreshEnum)
    }

}
