/*
 * Bottom popup, built on the MVP base popup, that lets the user pick one of four payment methods
 * and reports the choice to a registered listener. On creation it asks its presenter for money
 * info, shows the goods name and discount passed in, and wires the click handlers. moneyInfo fills
 * in the balance and integral labels. Each row click leaves only that row's image selected, and
 * the pay button reads those flags to choose the PayType to report.
 */
package com.melvolio.group_module.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvolio.base_lib.base.mvp.BaseMvpBottomXpopup
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.MoneyBean
import com.melvolio.group_module.common.PayType
import com.melvolio.group_module.mvp.contract.PayTypeContract
import com.melvolio.group_module.mvp.presenter.PayTypePresenter

class PayTypePopup(context: Context, val goodsName: String, val discount: String) :
    BaseMvpBottomXpopup<PayTypeContract.View, PayTypePresenter>(context),
    PayTypeContract.View {
    /**
     * Null until setonClickPayTypeListener is called. Because of the ?. calls, a pay click without
     * a listener still dismisses the popup but reports nothing.
     */
    private var onClickPayTypeListener: OnClickPayTypeListener? = null
    override fun getImplLayoutId(): Int {
        return R.layout.group_popup_paytype
    }

    override fun onCreate() {
        super.onCreate()
        // Called through ?. so nothing is requested when there is no presenter. The override
        // moneyInfo(MoneyBean) below is the view method that shows the returned balances.
        mPresenter?.moneyInfo()
        findViewById<TextView>(R.id.tv_name).text = goodsName
        findViewById<TextView>(R.id.tv_price).text = discount

        findViewById<ImageView>(R.id.img_close).singleClick {
            dismiss()
        }

        // The selection is kept only in the isSelected flags of the four images; the pay button
        // reads them back rather than keeping the choice in a field.
        findViewById<LinearLayout>(R.id.ll_wechat_pay).singleClick {
            findViewById<ImageView>(R.id.img_wechat_pay).isSelected = true
            findViewById<ImageView>(R.id.img_ali_pay).isSelected = false
            findViewById<ImageView>(R.id.img_yue_pay).isSelected = false
            findViewById<ImageView>(R.id.img_jf_pay).isSelected = false
        }

        findViewById<LinearLayout>(R.id.ll_ali_pay).singleClick {
            findViewById<ImageView>(R.id.img_wechat_pay).isSelected = false
            findViewById<ImageView>(R.id.img_ali_pay).isSelected = true
            findViewById<ImageView>(R.id.img_yue_pay).isSelected = false
            findViewById<ImageView>(R.id.img_jf_pay).isSelected = false
        }

        findViewById<LinearLayout>(R.id.ll_yue_pay).singleClick {
            findViewById<ImageView>(R.id.img_wechat_pay).isSelected = false
            findViewById<ImageView>(R.id.img_ali_pay).isSelected = false
            findViewById<ImageView>(R.id.img_yue_pay).isSelected = true
            findViewById<ImageView>(R.id.img_jf_pay).isSelected = false
        }

        findViewById<LinearLayout>(R.id.ll_jf_pay).singleClick {
            findViewById<ImageView>(R.id.img_jf_pay).isSelected = true
            findViewById<ImageView>(R.id.img_wechat_pay).isSelected = false
            findViewById<ImageView>(R.id.img_ali_pay).isSelected = false
            findViewById<ImageView>(R.id.img_yue_pay).isSelected = false
        }
        // If no row has been selected, nothing happens. WeChat reports PayType.Wechat and
        // dismisses. Alipay only shows a toast and leaves the popup open. The yue and jf rows
        // report PayType.YuE or PayType.INTEGRAL and dismiss.
        findViewById<TextView>(R.id.tv_pay).singleClick {
            if (findViewById<ImageView>(R.id.img_wechat_pay).isSelected) {
                onClickPayTypeListener?.onclickPayType(PayType.Wechat)
                dismiss()
            }
            if (findViewById<ImageView>(R.id.img_ali_pay).isSelected) {
                ToastTool.showToast("暂时不支持支付宝支付..")
            } else {
                if (findViewById<ImageView>(R.id.img_yue_pay).isSelected) {
                    onClickPayTypeListener?.onclickPayType(PayType.YuE)
                    dismiss()
                }
                if (findViewById<ImageView>(R.id.img_jf_pay).isSelected) {
                    onClickPayTypeListener?.onclickPayType(PayType.INTEGRAL)
                    dismiss()
                }
            }
        }
    }

    override fun createPresenter(): PayTypePresenter {
        return PayTypePresenter()
    }

    override fun moneyInfo(responseBean: MoneyBean) {
        responseBean.run {
            // For a balance of 12.5 this shows "(¥ 12.5)", and for an integral of 300 it shows
            // "(300)".
            findViewById<TextView>(R.id.tv_yue).setText("(¥ ${balance})")
            findViewById<TextView>(R.id.tv_jf).setText("(${integral})")
        }
    }

    fun setonClickPayTypeListener(listener: OnClickPayTypeListener) {
        this.onClickPayTypeListener = listener
    }

    /**
     * Receives one PayType constant as an Int, for example PayType.YuE when the yue row was
     * selected.
     */
    interface OnClickPayTypeListener {
        fun onclickPayType(index: Int)
    }
}
