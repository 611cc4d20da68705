/*
 * Holds the message screen's route. startMessageMainActivity navigates there through ARouter and
 * passes no extras.
 */
package com.melvolio.common_lib.arouter

import com.alibaba.android.arouter.launcher.ARouter

object MessageRouterTable {
    const val ROUTER_MESSAGE_MAIN = "/message/message_main"


    fun startMessageMainActivity(){

        ARouter.getInstance().build(ROUTER_MESSAGE_MAIN).navigation()
    }


}
