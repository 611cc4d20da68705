/*
 * Checks how WeChat's answers reach the app. weChatAnswers sends a PayResp through the SDK's own
 * delivery path, MMessageActV2, to WXPayEntryActivity and builds the started activity with next(),
 * so a test sees which screens the result reaches. The tests assert the toasts shown, which
 * activities finish, that an order paid in the backend leaves the 待付款 tab without RxJava errors,
 * and that WeChat's refresh broadcast resolves to AppRegister.
 */
package com.melvolio.ptl_shop_android

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.melvolio.common_lib.arouter.WalletRouterTable
import com.melvolio.common_lib.arouter.service.OrderRouterTable
import com.melvolio.order_module.activity.OrderActivity
import com.melvolio.ptl_shop_android.register.AppRegister
import com.melvolio.ptl_shop_android.wxapi.WXPayEntryActivity
import com.melvolio.stubserver.Account
import com.melvolio.stubserver.OrderRoutes
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.activity.RechrageActivity
import com.melvolio.wallet_module.activity.WalletMainActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeChatTest : AppHarness() {
    /** What WeChat sends back after a payment, delivered the way its SDK delivers it. */
    private fun weChatAnswers(errCode: Int): WXPayEntryActivity {
        // The response is sent as an Android intent to the app's wxapi.WXPayEntryActivity, so the
        // test relies on that activity being declared in the manifest.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = "${app.packageName}.wxapi.WXPayEntryActivity"
            content = "weixin://sendresp"
            bundle = Bundle().also {
                // errCode is written into the bundle the way PayResp serialises it, so the
                // activity reads it back as a real SDK response.
                PayResp().apply { this.errCode = errCode }.toBundle(it)
                it.putString("wx_token_key", "com.tencent.mm.openapi.token")
            }
        })
        return next(WXPayEntryActivity::class.java)
    }

    @Test
    fun thePayResultReachesThePayingScreen() {
        val account = loginAs()
        WalletRouterTable.startWalletActivity(0, "500.00")
        val wallet = next(WalletMainActivity::class.java)
        wallet.findViewById<View>(R.id.ll_recharge).performClick()
        val recharge = next(RechrageActivity::class.java)

        // errCode -2 shows 支付关闭 and leaves the recharge screen open.
        assertTrue(weChatAnswers(-2).isFinishing)
        assertEquals("支付关闭", toast())
        assertFalse(recharge.isFinishing)
        // A closed payment leaves the balance at 500.00.
        assertEquals("500.00", account.money[Account.BALANCE]!!.toPlainString())

        // errCode 0 shows 充值成功 and finishes both the recharge and wallet screens.
        assertTrue(weChatAnswers(0).isFinishing)
        assertEquals("充值成功", toast())
        assertTrue(recharge.isFinishing)
        assertTrue(wallet.isFinishing)
    }

    @Test
    fun aWeChatOrderPaymentReloadsTheOpenTabAndCrashesNoOther() {
        val thrown = mutableListOf<Throwable>()
        // The handler records errors RxJava cannot deliver, which RxJava would otherwise pass to
        // the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { thrown += it } // on a phone these end the app
        try {
            loginAs()
            OrderRouterTable.startOrderMainActivity(1)
            val orders = next(OrderActivity::class.java)
            waitUntil("unpaid orders") { texts(orders).containsAll(listOf("纯棉T恤", "帆布包")) }
            // WeChat's payment has reached the backend
            OrderRoutes.state(backend).orders.first { it.goods[0]["goodsName"] == "纯棉T恤" }.status = 201

            assertTrue(weChatAnswers(0).isFinishing)
            // The order that stays visible shows the tab reloaded instead of simply emptying.
            waitUntil("paid order leaves 待付款") { !texts(orders).contains("纯棉T恤") && texts(orders).contains("帆布包") }
            // An empty list means no Rx stream failed while the other tabs heard about the
            // payment.
            assertEquals(emptyList<Throwable>(), thrown)
        } finally {
            // Resetting keeps this error handler from affecting later tests.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun weChatsRefreshBroadcastReachesTheRegisterReceiver() {
        // The manifest must resolve WeChat's refresh action to exactly one receiver, AppRegister.
        val receivers = app.packageManager.queryBroadcastReceivers(Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), 0)
        assertEquals(listOf(AppRegister::class.java.name), receivers.map { it.activityInfo.name })
        // Calling onReceive with an empty intent must complete without throwing.
        AppRegister().onReceive(app, Intent())
    }
}
