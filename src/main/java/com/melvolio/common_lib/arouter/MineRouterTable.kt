/*
 * Defines the mine fragment path and three screen routes. Each route has a starter that builds the
 * path and navigates without extras. The fragment path has no starter here.
 */
package com.melvolio.common_lib.arouter

import com.alibaba.android.arouter.launcher.ARouter

/**
 *@Desc 我的相关页面的路由表
 */
object MineRouterTable {

    const val PATH_FRAGMENT_MINE = "/mine/mine_main"

    const val ROUTER_INVITE_MAIN = "/mine/invite_main"
    const val ROUTER_SETTINGTPW_MAIN = "/mine/settingtpw_main"
    const val ROUTER_MODIFYPW_MAIN = "/mine/modifypw_main"
    fun startInviteActivity(){
        ARouter.getInstance().build(ROUTER_INVITE_MAIN).navigation()
    }
    fun startmodifyPwActivity(){
        ARouter.getInstance().build(ROUTER_MODIFYPW_MAIN).navigation()
    }
    fun startSettingTPwActivity(){
        ARouter.getInstance().build(ROUTER_SETTINGTPW_MAIN).navigation()
    }
}
