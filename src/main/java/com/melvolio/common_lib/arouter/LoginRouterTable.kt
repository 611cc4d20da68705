/*
 * Holds the login route and a helper that opens that screen through ARouter with no extras.
 */
package com.melvolio.common_lib.arouter

import com.alibaba.android.arouter.launcher.ARouter

object LoginRouterTable {

    const val ROUTER_LOGIN_MAIN = "/login/login_main"




    fun startLoginActivity(){
        ARouter.getInstance().build(ROUTER_LOGIN_MAIN).navigation()
    }



}
