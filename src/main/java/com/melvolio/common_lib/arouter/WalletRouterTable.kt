/*
 * Wallet routes and the type codes sent with them. startWalletActivity puts the type and a money
 * string, empty by default, into the extras.
 */
package com.melvolio.common_lib.arouter

import com.alibaba.android.arouter.launcher.ARouter

object WalletRouterTable {
    // 1：红包 0：余额
    const val RED = 1
    const val YUE = 0
    /**
     * A third type code, beside the two noted above.
     */
    const val INTEGRAL = 2
    const val ROUTER_ALIPAY_MAIN = "/wallet/alipay_main"
    const val Router_Wallet_Main = "/wallet/wallet_main"
    const val Router_Bank_Main = "/wallet/bank_main"
    fun startWalletActivity(type:Int,money:String = "") {
        ARouter.getInstance().build(Router_Wallet_Main).withInt("type", type)
            .withString("money",money).navigation()
    }


    fun startBankActivity(){
        ARouter.getInstance().build(Router_Bank_Main).navigation()
    }


}
