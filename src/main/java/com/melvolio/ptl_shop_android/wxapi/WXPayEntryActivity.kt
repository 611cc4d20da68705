/*
 * Receives WeChat payment results and passes them to the rest of the app over EventBus. onCreate
 * builds the API handle and hands the launching intent to handleIntent; onNewIntent does the same
 * when the activity is reused, and the SDK then calls onResp. onResp turns a pay response into a
 * WechatPayEvent, shows a toast for the two failure codes, and finishes the activity.
 */
package com.melvolio.ptl_shop_android.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.common_lib.event.WechatPayEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    /**
     * Assigned in onCreate; onNewIntent depends on it already being set.
     */
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent, not the one that first launched the
        // activity.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // The first three codes each post a WechatPayEvent carrying that same code. Any other
        // code posts nothing, but the activity still finishes.
        if (null != resp) {
            // A null response, or one of any other type, leaves the activity open.
            if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        EventBus.getDefault().post(WechatPayEvent(0))
                        finish()
                    }
                    BaseResp.ErrCode.ERR_COMM -> {
                        ToastTool.showToast("支付取消")
                        EventBus.getDefault().post(WechatPayEvent(-1))
                        finish()
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        ToastTool.showToast("支付关闭")
                        EventBus.getDefault().post(WechatPayEvent(-2))
                        finish()
                    }
                }
                finish()
            }
        }
    }
}
