/*
 * Holds the red packet route. Its one helper navigates there through ARouter without any extras.
 */
package com.melvolio.common_lib.arouter

import com.alibaba.android.arouter.launcher.ARouter

object RedpacketRouterTable {
    const val ROUTER_REDPACKET_MAIN = "/redpacket/redpacket_main"


    /**
     * 启动红包页面
     */
    fun startRedpacketActivity(){
        ARouter.getInstance().build(ROUTER_REDPACKET_MAIN).navigation()
    }
}
