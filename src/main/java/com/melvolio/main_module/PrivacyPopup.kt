/*
 * Shows a centered privacy-consent popup and reports the user's choice to a SelectPopupListener,
 * which must be set through setPopupSelect before the popup is shown. Agreeing also stores
 * LoginHelp.isFirst as true. The two link texts open agreement pages with indexes 0 and 1.
 */
package com.melvolio.main_module

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.common_lib.arouter.ShopH5RouterTable

//选择弹窗--隐私一次性触发选择
class PrivacyPopup(context: Context) : CenterPopupView(context) {
    private lateinit var tv_agree: TextView
    private lateinit var tv_cancle: TextView
    /**
     * Stays null until setPopupSelect is called, so clicks before then skip the callback through
     * the safe calls.
     */
    private var mSelectListener: SelectPopupListener? = null
    interface SelectPopupListener {
        fun selectOk()              //同意弹窗
        fun selectCancel()          //不同意弹窗
    }

    //选择弹窗回调
    fun setPopupSelect(listener: SelectPopupListener) {
        mSelectListener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.main_popup_privacy
    override fun onCreate() {
        super.onCreate()
        tv_agree = findViewById(R.id.tv_agree)
        tv_cancle = findViewById(R.id.tv_cancle)
        // 防重复点击：1000ms 内的再次点击被忽略
        tv_cancle.singleClick {
            mSelectListener?.selectCancel()
        }
        tv_agree.singleClick {
            mSelectListener?.selectOk()
            // Set only after the listener has run. SplashActivity reads this flag and skips the
            // popup on later launches while it is true.
            LoginHelp.isFirst = true
        }
        findViewById<TextView>(R.id.tv_userAgreementUrl).singleClick {
            ShopH5RouterTable.startAgreeMentActivity(0)
        }
        findViewById<TextView>(R.id.tv_userPrivacyPolicyUrl).singleClick {
            ShopH5RouterTable.startAgreeMentActivity(1)
        }
    }

}
