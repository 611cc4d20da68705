/*
 * Pairs a group-detail screen with its presenter. Each presenter request is keyed by a rules id or
 * an activity id, and its list result comes back through the view callback of the same name.
 */
package com.melvolio.group_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.group_module.bean.GroupTeamBean
import com.melvolio.group_module.bean.LastRecordBean

interface GroupDetailContract {

    interface View : IBaseView {
        fun lastActivityList(responseBean: List<LastRecordBean>)
        fun userOrderList(responseBean: List<GroupTeamBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun lastActivityList(rulesId:Int)
        fun userOrderList(activityId:String)
    }

}
