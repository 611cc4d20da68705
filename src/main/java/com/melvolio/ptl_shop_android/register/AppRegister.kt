/*
 * Broadcast receiver that, on every broadcast it receives, creates a WeChat API instance and
 * registers the app ID with it.
 */
package com.melvolio.ptl_shop_android.register

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.tencent.mm.opensdk.openapi.WXAPIFactory

class AppRegister : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        WXAPIFactory.createWXAPI(context, null, false).registerApp("YOUR_WECHAT_APP_ID")
    }
}
