/*
 * Defines the paged group-list exchange: the presenter fetches one page by current, size and price
 * zone id, and the view receives that page's GroupItemBean items.
 */
package com.melvolio.group_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.group_module.bean.GroupItemBean

interface GroupMainContract {

    interface View : IBaseView {
        fun groupList(responseBean: List<GroupItemBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun groupList(current: Int, size: Int,priceZoneId:Int, refresh: RefreshEnum = RefreshEnum.INIT)
    }

}
