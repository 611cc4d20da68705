/*
 * Route paths for the group module, with helpers that open its screens. startGroupMainActivity
 * passes id and position as Int extras under the keys "id" and "postion". startGroupOrderActivity
 * sends position under "position", with a default of 0.
 */
package com.melvolio.common_lib.arouter

import com.alibaba.android.arouter.launcher.ARouter

object GroupRouterTable {

    //group相关路由地址
    const val Router_Group_Main = "/group/group_main"
    const val Router_Group_WinRecord = "/group/winrecord"
    const val Router_Group_Order = "/group/order"

    fun startGroupMainActivity(id:Int,position:Int){
        ARouter.getInstance().build(Router_Group_Main)
            .withInt("id",id)
            .withInt("postion",position)
            .navigation()
    }


    fun startGroupOrderActivity(position: Int = 0){
        ARouter.getInstance().build(Router_Group_Order).withInt("position",position)
            .navigation()
    }


    fun startWinRecordActivity(){
        ARouter.getInstance().build(Router_Group_WinRecord).navigation()
    }
}
