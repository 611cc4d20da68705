/*
 * Routes for the shop's web screens. startWebActivity passes the page address as the String extra
 * "url", and startAgreeMentActivity passes an Int under "type".
 */
package com.melvolio.common_lib.arouter

import com.alibaba.android.arouter.launcher.ARouter

object ShopH5RouterTable {

    const val ROUTER_WEB_MAIN = "/shop/web_main"
    const val ROUTER_AGREEMENT = "/shop/agreement"

    const val PATH_FRAGMENT_SHOP_H5 = "/shop/shopfragment"

    fun startWebActivity(url:String){
        ARouter.getInstance().build(ROUTER_WEB_MAIN).withString("url",url).navigation()
    }

    fun startAgreeMentActivity(type:Int){
        ARouter.getInstance().build(ROUTER_AGREEMENT).withInt("type",type).navigation()
    }
}
