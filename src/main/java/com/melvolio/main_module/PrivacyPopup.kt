package com.melvolio.main_module

import android.content.Context
import android.widget.Checkable
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.melvolio.base_lib.ext.lastClickTime
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.common_lib.arouter.ShopH5RouterTable

//选择弹窗--隐私一次性触发选择
class PrivacyPopup(context: Context) : CenterPopupView(context) {
    private lateinit var tv_agree: TextView
    private lateinit var tv_cancle: TextView
    /**
     * Stays null until setPopupSelect is called; clicks are still debounced but then notify
     * nobody.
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
        tv_cancle.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click passes when over 1000 ms have passed since the last accepted click on this
            // view, or when the view is Checkable. E.g. accepted at 0 ms, a click at 800 ms is
            // dropped, one at 1100 ms fires.
            if (currentTimeMillis - tv_cancle.lastClickTime > 1000L || tv_cancle is Checkable) {
                tv_cancle.lastClickTime = currentTimeMillis
                mSelectListener?.selectCancel()
            }
        }
        tv_agree.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tv_agree.lastClickTime > 1000L || tv_agree is Checkable) {
                tv_agree.lastClickTime = currentTimeMillis
                mSelectListener?.selectOk()
                // Set after the callback, so it is still recorded when selectOk finishes the host
                // activity.
                LoginHelp.isFirst = true
            }
        }
        val tv_userAgreementUrl = findViewById<TextView>(R.id.tv_userAgreementUrl)
        tv_userAgreementUrl.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tv_userAgreementUrl.lastClickTime > 1000L || tv_userAgreementUrl is Checkable) {
                tv_userAgreementUrl.lastClickTime = currentTimeMillis
                // Argument 0 opens the agreement page; the privacy policy link below passes 1.
                ShopH5RouterTable.startAgreeMentActivity(0)
            }
        }
        val tv_userPrivacyPolicyUrl = findViewById<TextView>(R.id.tv_userPrivacyPolicyUrl)
        tv_userPrivacyPolicyUrl.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tv_userPrivacyPolicyUrl.lastClickTime > 1000L || tv_userPrivacyPolicyUrl is Checkable) {
                tv_userPrivacyPolicyUrl.lastClickTime = currentTimeMillis
                ShopH5RouterTable.startAgreeMentActivity(1)
            }
        }
    }

}
