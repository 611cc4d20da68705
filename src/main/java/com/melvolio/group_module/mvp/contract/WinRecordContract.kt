/*
 * The presenter fetches one page of win records by current page and size, with refresh defaulting
 * to INIT, and the view receives the page as GroupOrderBean items.
 */
package com.melvolio.group_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.group_module.bean.GroupOrderBean

interface WinRecordContract {

    interface View : IBaseView {
        fun winrecord(responseBean: List<GroupOrderBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun winrecord(current: Int, size: Int, refresh: RefreshEnum = RefreshEnum.INIT)
    }

}
