/*
 * Centered popup that lets the user open a red packet for one order. Tapping the open area asks
 * the presenter to open it. The presenter then calls back addredEnvelope, which shows the returned
 * text, notifies the listener with the position given at construction, and swaps the closed image
 * for the opened one. The close button dismisses the popup.
 */
package com.melvolio.redpacket_module.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melvolio.base_lib.base.mvp.BaseMvpCenterXpopup
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.redpacket_module.R
import com.melvolio.redpacket_module.mvp.contract.RedPackagePopupContract
import com.melvolio.redpacket_module.mvp.presenter.RedPackagePopupPresenter
import com.lxj.xpopup.util.XPopupUtils

/**
 * describe: 红包 开启
 *
 */
@SuppressLint("ViewConstructor")
class RedPopup(
    context: Context,
    val orderId: String,
    val position: Int = -1
) :
    BaseMvpCenterXpopup<RedPackagePopupContract.View, RedPackagePopupPresenter>(context),
    RedPackagePopupContract.View {

    /**
     * Set only after a successful open; after that, taps on the open area send no further
     * requests.
     */
    private var isOpen = false
    /**
     * Optional; when it is unset, a successful open only updates the popup itself.
     */
    private var listener: OnClickPositionListener? = null
    fun setOnClickPositionListener(listener: OnClickPositionListener) {
        this.listener = listener
    }

    override fun getImplLayoutId(): Int {
        //返回自定义弹窗的布局
        return R.layout.redpacket_popup_main
    }

    override fun onCreate() {
        super.onCreate()
        // 对图片 view 进行监点击监听
        findViewById<View>(R.id.view_open).singleClick {
            if (!isOpen) {
                mPresenter?.addredEnvelope(orderId,position)
            }
        }
        findViewById<ImageView>(R.id.img_close).singleClick {
            dismiss() //关闭弹框
        }
    }

    override fun getMaxWidth(): Int {
        //返回弹窗的最大宽度
        return XPopupUtils.getWindowWidth(context)
    }

    override fun getMaxHeight(): Int {
        //返回弹窗的最大高度
        return XPopupUtils.getWindowHeight(context)
    }

    override fun createPresenter(): RedPackagePopupPresenter {
        return RedPackagePopupPresenter()
    }

    /**
     * The position is the one this popup passed to the presenter, which defaults to -1 when the
     * caller gave none. A null text leaves tv_red unchanged.
     */
    override fun addredEnvelope(position: Int, red: String?) {
        isOpen = true
        if(red != null){
            val redView = findViewById<TextView>(R.id.tv_red)
            redView.text = red
        }
        listener?.onclickPosition(position)
        val beforeView = findViewById<ImageView>(R.id.img_red_before)
        beforeView.visibility = View.GONE
        val afterView = findViewById<ImageView>(R.id.img_red_after)
        afterView.visibility = View.VISIBLE
    }

    interface OnClickPositionListener {
        fun onclickPosition(index: Int)
    }
}
