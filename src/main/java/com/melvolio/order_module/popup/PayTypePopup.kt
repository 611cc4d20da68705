/*
 * Bottom popup that lets the user pick one of four payment methods for a goods item and reports
 * the choice to a listener. On creation it asks PayTypePresenter for the balance and points, which
 * arrive later through moneyInfo and fill in the two amount labels. Each method row marks its own
 * icon selected and clears the other three, so the selection lives only in the icons' isSelected
 * flags. The pay button reads those flags back to decide which PayType constant to send, and then
 * dismisses the popup.
 */
package com.melvolio.order_module.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvolio.base_lib.base.mvp.BaseMvpBottomXpopup
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.order_module.R
import com.melvolio.order_module.bean.MoneyBean
import com.melvolio.order_module.common.PayType
import com.melvolio.order_module.mvp.contract.PayTypeContract
import com.melvolio.order_module.mvp.presenter.PayTypePresenter

/**
 * goodsName and discount are shown verbatim in the name and price labels; discount is not
 * reformatted.
 */
class PayTypePopup(context: Context, val goodsName: String, val discount: String) : BaseMvpBottomXpopup<PayTypeContract.View, PayTypePresenter>(context), PayTypeContract.View {
    override fun createPresenter(): PayTypePresenter = PayTypePresenter()
    override fun getImplLayoutId(): Int {
        return R.layout.order_popup_paytype
    }

    override fun moneyInfo(responseBean: MoneyBean) {
        // For example, a balance of 12.5 and an integral of 300 show as (¥ 12.5) and (300).
        findViewById<TextView>(R.id.tv_yue).text = "(¥ ${responseBean.balance})"
        findViewById<TextView>(R.id.tv_integral).text = "(${responseBean.integral})"
    }

    /**
     * This is optional: if it was never set, choosing a payable method still dismisses the popup,
     * but nobody is notified.
     */
    private var onClickPayTypeListener: OnClickPayTypeListener? = null
    public fun setonClickPayTypeListener(listener: OnClickPayTypeListener) {
        this.onClickPayTypeListener = listener
    }

    override fun onCreate() {
        super.onCreate()
        // The request starts before the labels are bound; its reply can only arrive later through
        // moneyInfo, which sets the balance and points labels.
        mPresenter?.moneyInfo()

        findViewById<TextView>(R.id.tv_name).text = goodsName
        findViewById<TextView>(R.id.tv_price).text = discount
        findViewById<ImageView>(R.id.img_close).singleClick(1000L) {
            dismiss()
        }
        // Each of the four row handlers selects one icon and clears the other three, so exactly
        // one icon is selected after any row click.
        findViewById<LinearLayout>(R.id.ll_wechat_pay).singleClick(1000L) {
            findViewById<ImageView>(R.id.img_wechat_pay).isSelected = true
            findViewById<ImageView>(R.id.img_ali_pay).isSelected = false
            findViewById<ImageView>(R.id.img_yue_pay).isSelected = false
            findViewById<ImageView>(R.id.img_jf_pay).isSelected = false
        }
        findViewById<LinearLayout>(R.id.ll_ali_pay).singleClick(1000L) {
            findViewById<ImageView>(R.id.img_wechat_pay).isSelected = false
            findViewById<ImageView>(R.id.img_ali_pay).isSelected = true
            findViewById<ImageView>(R.id.img_yue_pay).isSelected = false
            findViewById<ImageView>(R.id.img_jf_pay).isSelected = false
        }
        findViewById<LinearLayout>(R.id.ll_yue_pay).singleClick(1000L) {
            findViewById<ImageView>(R.id.img_wechat_pay).isSelected = false
            findViewById<ImageView>(R.id.img_ali_pay).isSelected = false
            findViewById<ImageView>(R.id.img_yue_pay).isSelected = true
            findViewById<ImageView>(R.id.img_jf_pay).isSelected = false
        }
        findViewById<LinearLayout>(R.id.ll_jf_pay).singleClick(1000L) {
            findViewById<ImageView>(R.id.img_wechat_pay).isSelected = false
            findViewById<ImageView>(R.id.img_ali_pay).isSelected = false
            findViewById<ImageView>(R.id.img_yue_pay).isSelected = false
            findViewById<ImageView>(R.id.img_jf_pay).isSelected = true
        }
        findViewById<TextView>(R.id.tv_pay).singleClick(1000L) {
            // The flags are checked in the listed order and the first selected one wins; the when
            // has no else branch, so if none is selected the click does nothing.
            when {
                findViewById<ImageView>(R.id.img_wechat_pay).isSelected -> {
                    onClickPayTypeListener?.onclickPayType(PayType.WECHATPAY)
                    dismiss()
                }
                findViewById<ImageView>(R.id.img_ali_pay).isSelected -> {
                    // This branch only shows a toast and leaves the popup open, so the user must
                    // pick another method.
                    ToastTool.showToast("暂时不支持支付宝支付..")
                }
                findViewById<ImageView>(R.id.img_yue_pay).isSelected -> {
                    onClickPayTypeListener?.onclickPayType(PayType.YuE)
                    dismiss()
                }
                findViewById<ImageView>(R.id.img_jf_pay).isSelected -> {
                    onClickPayTypeListener?.onclickPayType(PayType.INTEGRAL)
                    dismiss()
                }
            }
        }
    }

    /**
     * Receives one of the PayType constants WECHATPAY, YuE or INTEGRAL as index.
     */
    interface OnClickPayTypeListener {
        fun onclickPayType(index: Int)
    }
}
