/*
 * Holds the main screen's route and opens it through ARouter without extras.
 */
package com.melvolio.common_lib.arouter

import com.alibaba.android.arouter.launcher.ARouter

object MainRouterTable {

    const val ROUTER_MAIN = "/main/main_router"


    fun startMainActivity(){
        ARouter.getInstance().build(ROUTER_MAIN).navigation()

    }

}
